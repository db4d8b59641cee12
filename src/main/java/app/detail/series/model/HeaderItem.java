package app.detail.series.model;

import app.media.offline.language.model.DownloadTask2;

/**
 * An upcoming episode shown at the head of the cache panel, which the user can book for
 * download (subscribe to) before it is released.
 */
public class HeaderItem implements DownloadTask2 {

    public String category;
    public String releaseDate;
    public String showName;
    public String stage;
    public String thumb;
    public String title;
    public String subTitle;
    public String waistText;
    public String type;
    /** Whether the episode may be booked for download. */
    public boolean preDownFlag;
    /** Whether the user has booked it. */
    public boolean subscribed;
    /** Whether booking it needs no VIP right. */
    public boolean free;
    /** "2" for an episode for members. */
    public String payType;
    public boolean canDownload;
    /** The key of the header row in the list. */
    public String text;

    @Override
    public int getBitType() {
        return 102;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getSecondaryText() {
        return subTitle;
    }

    @Override
    public String getStage() {
        return stage;
    }

    @Override
    public String getWaist() {
        return waistText;
    }

    @Override
    public String getImg() {
        return thumb;
    }
}
