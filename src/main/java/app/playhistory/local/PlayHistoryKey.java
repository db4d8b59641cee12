package app.playhistory.local;

/** The fields that identify one play record in the local store. */
public class PlayHistoryKey {
    public String videoId;
    public Object source;
    public String showId;
    public int tp;
    public Object category;
    public String folderId;
    public Object showKind;
}
