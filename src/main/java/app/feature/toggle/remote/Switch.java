package app.feature.toggle.remote;

import com.taobao.orange.OrangeConfigImpl;

/** Remote switches of the comment features ("planet_switch" config group). */
public class Switch {

    /** Topic names in comments are shown as plain text: "topicSpanDisabled" is "1". */
    public static boolean isTopicSpanDisabled() {
        try {
            return "1".equals(OrangeConfigImpl.a.getConfig("planet_switch", "topicSpanDisabled", "0"));
        } catch (Exception e) {
            return false;
        }
    }
}
