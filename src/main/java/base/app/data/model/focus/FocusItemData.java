package base.app.data.model.focus;

import app.anthology.AnthologyMarkSource;
import app.data.ActionBean2;

import com.alibaba.fastjson.JSONObject;

/**
 * One item of the half-screen "focus" (highlights) card: title, subtitle, tag, the badge on its
 * cover (text and style) and its mark, read from the node's data by field name.
 */
public class FocusItemData extends ActionBean2 {
    public String subtitle;
    public String tag;
    public String badgeText;
    public String badgeStyle;
    public JSONObject mark;

    public AnthologyMarkSource.Mark2 getMark() {
        return mark == null ? null : AnthologyMarkSource.Mark2.parseMark(mark);
    }
}
