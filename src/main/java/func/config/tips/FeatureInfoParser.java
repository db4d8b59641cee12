package func.config.tips;

import org.json.JSONObject;

/**
 * A play source's function tips (node type 20103), as delivered: the tip texts, actions and
 * switch settings in its data object.
 */
public class FeatureInfoParser {
    public final JSONObject data;

    public FeatureInfoParser(JSONObject data) {
        this.data = data;
        this.tips = FeatureTips.parse(data != null ? data.optJSONObject("tips") : null);
        this.switchAction = SwitchAction.parse(data != null ? data.optJSONObject("switchAction") : null);
    }

    /** The tips of the node's data; a null data gives tips with an empty object. */
    public static FeatureInfoParser parse(JSONObject data) {
        return new FeatureInfoParser(data != null ? data : new JSONObject());
    }

    /** The tip shown at the top of the function panel; null when the data has none. */
    public FeatureTips tips;
    /** The switch (icon button) beside the tip; null when the data has none. */
    public SwitchAction switchAction;

    /** A tip: its text (with colour) and image, and what tapping it does. */
    public static class FeatureTips {
        public String text;
        public String textColor;
        public String imageUrl;
        public FeatureAction action;

        public static FeatureTips parse(JSONObject json) {
            if (json == null) {
                return null;
            }
            FeatureTips tips = new FeatureTips();
            tips.text = json.optString("text", null);
            tips.textColor = json.optString("textColor", null);
            tips.imageUrl = json.optString("imageUrl", null);
            tips.action = FeatureAction.parse(json.optJSONObject("action"));
            return tips;
        }
    }

    /** What tapping a tip does: open url (tracked under spm), with an optional mark (title, icon). */
    public static class FeatureAction {
        public String type;
        public String url;
        public String spm;
        public String markTitle;
        public String markUrl;

        public static FeatureAction parse(JSONObject json) {
            if (json == null) {
                return null;
            }
            FeatureAction action = new FeatureAction();
            action.type = json.optString("type", null);
            action.url = json.optString("url", null);
            action.spm = json.optString("spm", null);
            action.markTitle = json.optString("markTitle", null);
            action.markUrl = json.optString("markUrl", null);
            return action;
        }

        /** The spm the action is tracked under; null without an action. */
        public static String getSpm(FeatureAction action) {
            return action != null ? action.spm : null;
        }
    }

    /** The switch beside a tip: type 1 shows an icon button that opens url (tracked under spm). */
    public static class SwitchAction {
        public int type;
        public String iconUrl;
        public String url;
        public String spm;

        public static SwitchAction parse(JSONObject json) {
            if (json == null) {
                return null;
            }
            SwitchAction action = new SwitchAction();
            action.type = json.optInt("type", 0);
            action.iconUrl = json.optString("iconUrl", null);
            action.url = json.optString("url", null);
            action.spm = json.optString("spm", null);
            return action;
        }
    }
}
