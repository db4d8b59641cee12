package com.youku.cache.commonui.http;

import java.io.Serializable;

/**
 * Titles and subtitles of the download VIP dialog, one pair per benefit shown.
 */
public class VipDialogVO implements Serializable {
    public String vipTitle;
    public String subVipTitle;
    public String soaTitle;
    public String subSoaTitle;
    public String fhdTitle;
    public String subFhdTitle;
    public String hdrTitle;
    public String subHDRTitle;
    public String hbrTitle;
    public String subHbrTitle;
    public String dobyTitle;
    public String subDobyTitle;
    public String dwpTitle;
    public String subDwpTitle;
    public String movieTitle;
    public String subMovieTitle;
    public String pageTitle;
    public String subPageTitle;
}
