/*
 * Holds a typed list of navigation nodes that Simple XML reads from XML, and passes it between
 * components as a Parcelable. The type string and the node list are written and read back in the
 * same order.
 */
package com.raltalor.purple.android.commons.bundle;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * A navigation of a {@link ContentBundle} (its table of contents, of type {@code toc}) or of the app menu (type
 * {@code app_menu}): a typed list of {@link NavigationNode}s.
 */
@Root(strict = false)
public class Navigation implements Parcelable {
    public static final Creator<Navigation> CREATOR = new Creator<Navigation>() {
        @Override
        public Navigation createFromParcel(Parcel parcel) {
            return new Navigation(parcel);
        }

        @Override
        public Navigation[] newArray(int size) {
            return new Navigation[size];
        }
    };
    @Attribute(name = "type", required = false)
    private String mType;
    /**
     * Inline list: navigationNode elements appear directly under the navigation with no wrapper,
     * and XML order becomes list order.
     */
    @ElementList(entry = "navigationNode", inline = true, required = false)
    private List<NavigationNode> mNavigationNodes = new ArrayList<NavigationNode>();

    /**
     * used for deserialisation
     */
    public Navigation() {
    }

    private Navigation(Parcel parcel) {
        mType = parcel.readString();
        // Fills the initialized list with nodes built by NavigationNode.CREATOR, matching
        // writeTypedList in writeToParcel.
        parcel.readTypedList(mNavigationNodes, NavigationNode.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public List<NavigationNode> getNavigationNodes() {
        return mNavigationNodes;
    }

    public String getType() {
        return mType;
    }

    /**
     * Copies the given list, so the caller's list can change afterwards without affecting this
     * navigation, while the getter returns the live list.
     */
    public void setNavigationNodes(List<NavigationNode> navigationNodes) {
        mNavigationNodes = new ArrayList<>(navigationNodes);
    }

    public void setType(String type) {
        mType = type;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(mType);
        parcel.writeTypedList(mNavigationNodes);
    }
}
