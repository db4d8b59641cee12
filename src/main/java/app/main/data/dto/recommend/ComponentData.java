package app.main.data.dto.recommend;

import com.alibaba.fastjson.JSONObject;

/**
 * What every detail-page recommend card's data carries: its title, its title type (1 shows the
 * title) and the style key that picks the card's layout style.
 */
public class ComponentData {
    public String title;
    public int type;
    public String styleKey;

    /** Reads title, type and styleKey from the card's data object. */
    public void parseComponentData(JSONObject data) {
        if (data == null) {
            return;
        }
        title = data.getString("title");
        type = data.getIntValue("type");
        styleKey = data.getString("styleKey");
    }
}
