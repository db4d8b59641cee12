package com.youku.phone.reservation.manager.data.reponseBean;

public class RightInfo implements java.io.Serializable {
    public String showType;
    public String toastText;
    /** The media of a "popup" reward. */
    public MediaInfo mediaInfo;
}
