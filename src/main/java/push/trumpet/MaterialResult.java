package push.trumpet;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.youku.service.push.bean.LiveTrumpetMsg;

import java.util.List;

/**
 * One trumpet (in-app push banner) as the push json describes it (keys are the field names): the
 * message ids, its style ("5" live), texts and colors, image, link, the pages it may show on
 * (activityNames), its show window (startTime / endTime, epoch seconds) and how long it stays.
 */
public class MaterialResult {
    public String mid;
    public String pushId;
    public String agooKey;
    public String crmScm;
    public String style;

    public String title;
    public String desc;
    public String content;
    public String titleColor;
    public String marqueeColor;
    public boolean hasButton;
    public String buttonText;
    public String buttonColor;
    public boolean showCorner;
    /** The banner slides in from below the top instead of dropping from above. */
    public boolean floatUp;

    public String imageUrl;
    public String linkUrl;

    /** The class names of the activities the trumpet may show on. */
    public List<String> activityNames;
    public long startTime;
    public long endTime;
    /** How long the trumpet stays (ms); the image cycle's period and first delay (ms), and its images. */
    public long durationMillis;
    public int cycleInterval;
    public int cycleDelay;
    /** The images the cover cycles through. */
    public List<String> cycleImages;

    /** What the message carries besides (reported while the trumpet waits for its page). */
    public JSONObject extra = new JSONObject();
    /** A live trumpet in the themed layout (title and marquee colors from the message). */
    public boolean maowan;
    /** The live room of a live trumpet (style "5"). */
    public LiveTrumpetMsg liveMsg;

    /** Reads the trumpet from its json; null when the json is not valid or has no mid. */
    public static MaterialResult parse(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            MaterialResult result = JSON.parseObject(json, MaterialResult.class);
            if (result == null || TextUtils.isEmpty(result.mid)) {
                return null;
            }
            if (result.extra == null) {
                result.extra = new JSONObject();
            }
            return result;
        } catch (Exception e) {
            return null;
        }
    }
}
