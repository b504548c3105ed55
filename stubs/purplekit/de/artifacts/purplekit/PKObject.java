// Stand-in for de.artifacts.purplekit.PKObject (the maker's PurpleKit model, not available): the base of the
// objects that the bean files of a content package (pages-<id>.xml, TOC-<id>.xml) describe by class name.
package de.artifacts.purplekit;

public class PKObject {

    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
