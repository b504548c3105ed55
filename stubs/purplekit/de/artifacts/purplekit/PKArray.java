// Stand-in for de.artifacts.purplekit.PKArray (the maker's PurpleKit model, not available): the array bean of a
// package file, built from its "data" property.
package de.artifacts.purplekit;

import java.util.ArrayList;
import java.util.List;

public class PKArray extends PKObject {

    private List<Object> data = new ArrayList<>();

    public List<Object> getData() {
        return data;
    }

    public void setData(List<Object> data) {
        this.data = new ArrayList<>(data);
    }

    public int getCount() {
        return data.size();
    }
}
