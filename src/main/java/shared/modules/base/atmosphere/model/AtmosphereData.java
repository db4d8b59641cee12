package shared.modules.base.atmosphere.model;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

/**
 * The campaign atmosphere of the detail page's bottom bar: its background image and colors.
 * When it is not enabled the page drops the bottom bar's atmosphere node (10080).
 */
public class AtmosphereData implements Serializable {
    public String bgImage;
    public String bgColor;
    public String textColor;
    public boolean enabled;

    public boolean isEnabled() {
        return enabled;
    }

    /** Null for a null block; enabled only when the block says "enable":"1". */
    public static AtmosphereData parse(JSONObject object) {
        if (object == null) {
            return null;
        }
        AtmosphereData data = new AtmosphereData();
        data.enabled = "1".equals(object.getString("enable"));
        data.bgImage = object.getString("bgImage");
        data.bgColor = object.getString("bgColor");
        data.textColor = object.getString("textColor");
        return data;
    }
}
