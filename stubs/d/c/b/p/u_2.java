// Stand-in for the WindVane web container SDK's bridge result (obfuscated d.c.b.p): the JSON
// object a bridge plugin answers a page with, and its return code.
package d.c.b.p;

import org.json.JSONException;
import org.json.JSONObject;

public class u_2 {
    /** The return code of a successful call. */
    public static final String SUCCESS = "HY_SUCCESS";

    /** The answer's data. */
    public JSONObject e = new JSONObject();
    private String ret = SUCCESS;

    /** Puts a value into the answer. */
    public void a(String key, Object value) {
        try {
            this.e.put(key, value);
        } catch (JSONException ignored) {
            // A null key puts nothing.
        }
    }

    /** Puts a text into the answer. */
    public void b(String key, String value) {
        a(key, value);
    }

    /** Sets the return code, e.g. HY_PARAM_ERR. */
    public void f(String ret) {
        this.ret = ret;
    }

    /** The answer as the page reads it: its data with the return code under "ret". */
    public String toJsonString(String defaultRet) {
        JSONObject json = this.e != null ? this.e : new JSONObject();
        try {
            json.put("ret", SUCCESS.equals(this.ret) && defaultRet != null ? defaultRet : this.ret);
        } catch (JSONException ignored) {
            // "ret" is never null.
        }
        return json.toString();
    }
}
