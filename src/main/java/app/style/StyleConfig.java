/*
 * Loads the style token table from the raw token resource once per process and hands each token to
 * the parser singleton for its type. The constructor picks the device type, reads the JSON text
 * and builds a map keyed by token name. It then fills the tokens maps of PixelStyleParser,
 * DimenStyleParser, FloatStyleParser and ColorStyleParser. StyleParser.getValue calls getInstance
 * on first use, so the parsers hold no tokens until some parser is asked for a value.
 */
package app.style;

import android.content.Context;

import com.hihonor.youku.video.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.core.device.api.util.DeviceUtils;
import app.hicar.HiCarHelper;

/**
 * StyleConfig
 *
 */
public class StyleConfig {
    public static final String CODE_TYPE_PHONE = "dev_phone";

    public static final String CODE_TYPE_PAD = "dev_pad";

    public static final String CODE_TYPE_HICAR = "dev_hicar";

    public static volatile StyleConfig instance;

    public final Map<String, StyleToken> tokens;

    /**
     * Used as the key into each token's values map; defaults to phone.
     */
    public String deviceType = CODE_TYPE_PHONE;

    public StyleConfig(Context context) {
        // The first check wins, so a device in that mode gets CODE_TYPE_HICAR even when it is also
        // a pad.
        if (HiCarHelper.isHiCarMode()) {
            deviceType = CODE_TYPE_HICAR;
        } else if (DeviceUtils.isPad()) {
            deviceType = CODE_TYPE_PAD;
        }

        InputStream is = context.getResources().openRawResource(R.raw.token);
        InputStreamReader isr = null;
        try {
            isr = new InputStreamReader(is, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        BufferedReader br = new BufferedReader(isr);
        StringBuffer stringBuffer = new StringBuffer("");
        String line;
        try {
            while (null != (line = br.readLine())) {
                stringBuffer.append(line).append("\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                br.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        String str = stringBuffer.toString();
        // 解析出所有样式
        HashMap<String, StyleToken> tokens = new HashMap<>();
        try {
            // The expected shape is an array of objects, each with a string token, a string type
            // and a value object keyed by device type. Each device type maps to an object of
            // string fields, e.g.
            // {"token":"x","type":"foundation-dimen","value":{"dev_phone":{"value":"12"}}}. The
            // parsers read the value field for the current device type.
            JSONArray json = new JSONArray(str);
            for (int i = 0; i < json.length(); i++) {
                JSONObject obj = json.getJSONObject(i);
                StyleToken token = new StyleToken();
                token.token = obj.getString("token");
                token.type = obj.getString("type");
                token.values = new HashMap<String, HashMap>();
                JSONObject jsonValue = obj.getJSONObject("value");
                Iterator<String> i1 = jsonValue.keys();
                while (i1.hasNext()) {
                    HashMap<String, String> value = new HashMap<>();
                    String k1 = i1.next();
                    JSONObject jsonV = jsonValue.getJSONObject(k1);
                    Iterator<String> i2 = jsonV.keys();
                    while (i2.hasNext()) {
                        String k2 = i2.next();
                        value.put(k2, jsonV.getString(k2));
                    }
                    token.values.put(k1, value);
                }
                // A repeated token name replaces the earlier entry.
                tokens.put(token.token, token);
            }
        } catch (JSONException e) {
            // A malformed entry stops the loop: tokens parsed before it are kept and the rest are
            // dropped.
            e.printStackTrace();
        }
        this.tokens = tokens;

        // Tokens of any other type, including atom-button, container and component, stay only in
        // this map.
        for (StyleToken token : this.tokens.values()) {
            switch (token.type) {
                case "foundation-dimen":
                    PixelStyleParser.getInstance().tokens.put(token.token, token);
                    break;
                case "foundation-font":
                    DimenStyleParser.getInstance().tokens.put(token.token, token);
                    break;
                case "foundation-ratio":
                    FloatStyleParser.getInstance().tokens.put(token.token, token);
                    break;
                case "foundation-color":
                    // ColorStyleParser has no getInstance, so its singleton is created here with
                    // the same double-checked locking.
                    if (null == ColorStyleParser.instance) {
                        synchronized (ColorStyleParser.class) {
                            if (null == ColorStyleParser.instance) {
                                ColorStyleParser.instance = new ColorStyleParser();
                            }
                        }
                    }
                    ColorStyleParser.instance.tokens.put(token.token, token);
                    break;
                case "atom-button":
                case "container":
                case "component":
                default:
                    break;
            }
        }
    }

    /**
     * Only the first call uses the context, to construct the instance; later calls ignore it.
     */
    public static StyleConfig getInstance(Context context) {
        if (null == instance) {
            synchronized (StyleConfig.class) {
                if (null == instance) {
                    instance = new StyleConfig(context);
                }
            }
        }
        return instance;
    }

}
