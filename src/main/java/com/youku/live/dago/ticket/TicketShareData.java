package com.youku.live.dago.ticket;

import java.io.Serializable;

/**
 * What the share poster of a live ticket shows and tracks: the room, the ticket's cover and
 * number, the live's video code and the spm and page it was shared from.
 */
public class TicketShareData implements Serializable {
    private String screenId;
    private String liveId;
    private String coverUrl;
    private String ticketNumber;
    private String vid;
    private String spm;
    private String pageName;

    public void setScreenId(String screenId) {
        this.screenId = screenId;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setTicketNumber(String ticketNumber) {
        this.ticketNumber = ticketNumber;
    }

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public void setSpm(String spm) {
        this.spm = spm;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }
}
