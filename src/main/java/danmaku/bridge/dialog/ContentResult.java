/*
 * Extends the base result JSON with the sent text and a finished flag.
 */
package danmaku.bridge.dialog;

import org.json.JSONObject;

public class ContentResult extends BaseResult {
    public String contents;

    public boolean finished;

    @Override
    public JSONObject toJson() {
        JSONObject jsonObject = null;
        try {
            jsonObject = super.toJson();
            // Adds contents and finished after the parent's resultCode and resultMsg; with
            // org.json, a null contents leaves the "contents" key out.
            jsonObject.put("contents", contents);
            jsonObject.put("finished", finished);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
}
