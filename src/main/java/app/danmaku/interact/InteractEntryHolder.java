package app.danmaku.interact;

/**
 * The interaction entry the danmaku panel shows now (its type and sub type, e.g. "3" and "1"),
 * or none; the edit plug-in reports it with its clicks as "type-subType".
 */
public class InteractEntryHolder {
    public Entry entry;

    public static class Entry {
        public String type;
        public String subType;

        public Entry(String type, String subType) {
            this.type = type;
            this.subType = subType;
        }
    }
}
