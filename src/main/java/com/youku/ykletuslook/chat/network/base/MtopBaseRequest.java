/*
 * Base class for requests sent through the Mtop SDK. It holds the API name, version, ecode flag, a
 * debug value and a map of business parameters. A subclass sets these fields and then, inside
 * doMtopRequest, calls buildRequestParams to merge the base and business parameters and
 * convertMapToDataStr to turn the merged map into the JSON object string sent as request data.
 */
package com.youku.ykletuslook.chat.network.base;

import android.text.TextUtils;

import app.base.device.info.SystemInfo2;

import app.common.helpers.MiscUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.common.ApiID;
import mtopsdk.mtop.domain.IMTOPDataObject;

import net.mtop.callback.MtopCallback;

/**
 * Mtop基础请求类
 */
public abstract class MtopBaseRequest implements IMTOPDataObject {

  /** API接口名称 **/
  public String API_NAME;

  /** API接口版本号 **/
  public String VERSION;

  /** API接口是否需要Ecode,默认为false **/
  public boolean NEED_ECODE = false;

  /** debug标识，默认1 **/
  public String debug = "1";

  /**
   * Business parameters. They are merged last in buildRequestParams, so a key "debug" or
   * "deviceContext" placed here replaces the base value.
   */
  public HashMap<String, Object> ParamsMap = new HashMap<>();

  public HashMap<String, Object> buildRequestParams() {
    HashMap<String, Object> params = new HashMap<>();
    // 构造基础参数
    params.put("debug", debug);
    // Built anew on every call from a fresh SystemInfo2 instance, so each request carries the
    // device context current at send time.
    params.put("deviceContext", new SystemInfo2().toString());
    // 合并业务参数
    params.putAll(ParamsMap);
    return params;
  }

  /**
   * 将键值数据转成DataStr String
   *
   * @param paramsMap 键值对数据
   * @return 转换后的JSONString
   */
  public String convertMapToDataStr(Map<String, Object> paramsMap) {

    StringBuilder buf = MiscUtils.newBuilder("{");

    if (paramsMap != null && !paramsMap.isEmpty()) {
        for (Map.Entry<String, Object> entry : paramsMap
                .entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();
            // An entry with a null key or a null value is skipped whole, so neither its key nor a
            // comma is written.
            if (key != null
                    && value != null) {
                try {
                    buf.append(
                            JSON.toJSONString(key))
                            .append(":");
                    // The branches are tested in order. An empty string becomes a quoted "" and a
                    // value whose text is only digits is written unquoted, so the string "42"
                    // becomes 42. Booleans are written as literals, and anything else goes through
                    // fastjson, so "abc" becomes "abc" in quotes.
                    if (TextUtils
                            .isEmpty(value
                                    .toString())) {
                        buf.append(JSON
                                .toJSONString(value));
                    } else if (TextUtils.isDigitsOnly(value
                            .toString())) {
                        buf.append(value);
                    } else if (Boolean.TRUE
                            .equals(value)) {
                        buf.append(true);
                    } else if (Boolean.FALSE
                            .equals(value)) {
                        buf.append(false);
                    } else if (value instanceof JSONObject) {
                        buf.append(JSON
                                .toJSONString(value));
                    } else {
                        buf.append(JSON
                                .toJSONString(value));
                    }
                    buf.append(",");
                } catch (Throwable e) {
                    MiscUtils.logError(MiscUtils.joinToBuilder("[converMapToDataStr] convert key=", key, ",value=", value),
                            " to dataStr error.",
                            "mtopsdk.ReflectUtil", null, e);
                }
            }
        }
        // 去掉末尾多余的逗号
        int len = buf.length();
        // When every entry was skipped, the buffer holds only the opening brace (length 1) and
        // nothing is removed. For example, {a=1, b=null} gives {"a":1} and an empty map gives {}.
        if (len > 1) {
            buf.deleteCharAt(len - 1);
        }
    }

    buf.append("}");

    return buf.toString();
  }

  /**
   * 使用Mtop SDK发送请求
   * @param paramsMap 键值请求参数
   * @param mtopCallback MtopSDK Callback 回调
   * @return API请求ID
   */
  public abstract ApiID doMtopRequest(HashMap<String, Object> paramsMap, MtopCallback mtopCallback);

}
