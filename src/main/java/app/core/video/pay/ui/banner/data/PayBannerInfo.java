package app.core.video.pay.ui.banner.data;

import com.alibaba.fastjson.JSONObject;

/**
 * A pay guide banner shown over the player: its texts, where it leads and how it is tracked.
 */
public class PayBannerInfo {
    public String title;
    public String subTitle;
    /** Text of the bubble over the play button. */
    public String playBubble;
    public String buttonText;
    public String link;
    /** Type of banner the server chose (its "type" or A/B test value). */
    public String bannerType;
    /** How the banner is shown; "1" for the playing and end banners. */
    public String showType;
    public String scm;
    public JSONObject trackInfo;
}
