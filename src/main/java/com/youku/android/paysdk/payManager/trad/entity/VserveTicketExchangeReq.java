package com.youku.android.paysdk.payManager.trad.entity;

import java.io.Serializable;

/** A ticket (voucher) exchanged for a show's episode: the client channel, the ticket code, show and episode. */
public class VserveTicketExchangeReq implements Serializable {
    private String channel;
    private String code;
    private String showId;
    private String subShowId;
    private TicketExchangeMap ticketExchangeMap;

    /** Extra exchange options, e.g. comic_auto_charge "1": later episodes are bought on reading. */
    public static class TicketExchangeMap implements Serializable {
        private String comic_auto_charge;

        public String getComic_auto_charge() {
            return comic_auto_charge;
        }

        public void setComic_auto_charge(String comic_auto_charge) {
            this.comic_auto_charge = comic_auto_charge;
        }
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getShowId() {
        return showId;
    }

    public void setShowId(String showId) {
        this.showId = showId;
    }

    public String getSubShowId() {
        return subShowId;
    }

    public void setSubShowId(String subShowId) {
        this.subShowId = subShowId;
    }

    public TicketExchangeMap getTicketExchangeMap() {
        return ticketExchangeMap;
    }

    public void setTicketExchangeMap(TicketExchangeMap ticketExchangeMap) {
        this.ticketExchangeMap = ticketExchangeMap;
    }
}
