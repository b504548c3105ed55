/*
 * Exposes the view ids of the privacy, content and overlay containers as static fields, one for
 * each container.
 */
package navigation;

import com.raltalor.purple.android.R;

public final class ContainerIds {
    public static int PRIVACY_CONTAINER = R.id.privacy_container;
    public static int contentContainer = R.id.content_container;
    public static int overlayContainer = R.id.overlay_container;

    private ContainerIds() {
    }
}
