// Stand-in for de.artifacts.purplekit.PKTOC (the maker's PurpleKit model, not available): a content package's
// table of contents and the tool that made it.
package de.artifacts.purplekit;

import java.util.Arrays;
import java.util.List;

public class PKTOC extends PKObject {

    private final PKTOCEntry[] entries;

    private PKContentCreator contentCreator;

    public PKTOC(PKTOCEntry[] entries) {
        this.entries = entries;
    }

    public List<PKTOCEntry> getEntries() {
        return Arrays.asList(entries);
    }

    public int getCount() {
        return entries.length;
    }

    public PKTOCEntry getEntry(int index) {
        return entries[index];
    }

    public PKTOCEntry findEntryByAlias(String alias) {
        for (PKTOCEntry entry : entries) {
            if (alias != null && alias.equals(entry.getAlias())) {
                return entry;
            }
        }
        return null;
    }

    public PKContentCreator getContentCreator() {
        return contentCreator;
    }

    public void setContentCreator(PKContentCreator contentCreator) {
        this.contentCreator = contentCreator;
    }
}
