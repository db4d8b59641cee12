package app.detail.data;

import com.youku.onepage.service.detail.action.bean.ActionBean;

/**
 * The detail page's danmaku tab config with its VIP strip ("小黄条"): the strip's text for VIP
 * users, for time-seek play and otherwise, and the action a click on it runs (after delayMillis).
 */
public class DanmuConfigData {
    public String vipUserText;
    public String timeSeekText;
    public String defaultText;
    /** The strip's count down is over: it is no longer shown. */
    public boolean countDownFinished;
    /** The config carries no VIP strip at all. */
    public boolean noVipInfo;
    public ActionBean action;
    /** Wait before the click's action runs, ms. */
    public long delayMillis;
}
