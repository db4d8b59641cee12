package shared.comic.core.reader.manager;

/**
 * The comic the reader has open.
 */
public class ComicManager {

    /** The open book: its id (empty until the reader opens one). */
    public static class ComicInfo {
        public String bookId = "";
    }

    private static volatile ComicInfo comicInfo = new ComicInfo();

    public static ComicInfo getComicInfo() {
        return comicInfo;
    }

    public static void setComicInfo(ComicInfo info) {
        comicInfo = info == null ? new ComicInfo() : info;
    }
}
