/*
 * Builds the resultCode and resultMsg JSON sent back through the JS bridge. The message comes from
 * a table of four known codes, and an unknown code falls back to the message for -50500.
 */
package danmaku.bridge.dialog;

import android.util.SparseArray;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseResult {
    /**
     * Starts at -50500, so a result whose code is never set reports that code and its message.
     */
    public int resultCode = -50500;

    public SparseArray<String> messages;

    public BaseResult() {
        messages = new SparseArray<>();
        messages.put(0, "Success");
        messages.put(-50500, "未知错误");
        messages.put(-50501, "参数错误");
        messages.put(-50502, "用户未登陆");
    }

    public JSONObject toJson() {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("resultCode", resultCode);
            // For a code missing from the table, such as 12, resultCode stays 12 but resultMsg is
            // the -50500 message.
            jsonObject.put("resultMsg", messages.get(messages.get(resultCode) == null ? -50500 : resultCode));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
}
