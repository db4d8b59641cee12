/*
 * Label text with its text colour and background colour strings, read from JSON.
 */
package app.child.alvenia.model;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.eastenegg.DebugModule;

public class LabelStyle {
    public String text;
    public String textColor;
    public String bgColor;

    /**
     * Null data gives a null style. A missing key leaves the matching field null.
     */
    public static LabelStyle parse(JSONObject data) {
        LabelStyle style = null;
        if (data != null) {
            style = new LabelStyle();
            style.text = DebugModule.optString(data, "text", null);
            style.textColor = DebugModule.optString(data, "textColor", null);
            style.bgColor = DebugModule.optString(data, "bgColor", null);
        }
        return style;
    }
}
