// Stand-in for de.artifacts.purplekit.PKContentCreator (the maker's PurpleKit model, not available): the tool
// that made a content package, named in its TOC file.
package de.artifacts.purplekit;

public class PKContentCreator extends PKObject {

    private String name;

    private int version;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }
}
