/*
 * Opens in-app URLs. One method appends URL-encoded query parameters and hands the URL to a shared
 * opener. Another routes a URL through Nav, turning https into http outside production. A third
 * builds the parameter map for a vip center weex page and delegates to the first. Both opening
 * methods ignore an empty or null URL.
 */
package kraken.nav;

import android.content.Context;
import android.text.TextUtils;

import app.common.helpers.MiscUtils;
import vip.http.api.EnvMode;

import com.taobao.android.nav.Nav;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class UrlNavigator {

    public static void openUrlWithParams(Context context,String url, Map<String, String> params){
        if(!TextUtils.isEmpty(url)){
            if(params != null && params.size() > 0){
                int index = 0;
                StringBuilder stringBuffer = new StringBuilder(MiscUtils.concat(url,"?"));
                Set<Map.Entry<String, String>> entrySet = params.entrySet();
                for(Map.Entry<String,String> one  : entrySet){
                    if(index != 0){
                        stringBuffer.append("&");
                    }
                    String key = one.getKey();
                    String value = one.getValue();
                    // A null key, or a failed encoding, leaves this null, which StringBuilder
                    // appends as the text "null"; values below behave the same.
                    String encodedKey;
                    if(key != null){
                        try{
                            encodedKey = URLEncoder.encode(key,"utf-8");
                        }catch (UnsupportedEncodingException e){
                            encodedKey = null;
                        }
                    }else{
                        encodedKey = null;
                    }
                    stringBuffer.append(encodedKey);
                    stringBuffer.append("=");
                    String encodedValue;
                    if(value != null){
                        try{
                            encodedValue = URLEncoder.encode(value,"utf-8");
                        }catch (UnsupportedEncodingException e){
                            encodedValue = null;
                        }
                    }else{
                        encodedValue = null;
                    }
                    stringBuffer.append(encodedValue);
                    index ++;
                }
                url = stringBuffer.toString();
            }
            MiscUtils.openUrl(context,null,url);
        }
    }

    public static void openHttpUrl(Context context,String url){
        if(!TextUtils.isEmpty(url)){
            if(!EnvMode.isProduction() && url.startsWith("https")){
                url = url.replaceFirst("https","http");
            }
            new Nav(context).k(url);
        }
    }

    public static void openVipCenterWeex(Context context, String weexJsPath, String weexUrl, String title, String jsonData, String fromPage,
                                         String degradeToH5Url, String pageSystem, String appEnterBackGround){
        // Optional arguments are added only when non-empty, while fromPage is always put, even
        // when null or empty.
        HashMap<String,String> params = new HashMap<>();
        if(!TextUtils.isEmpty(title)){
            params.put("title",title);
        }
        if(!TextUtils.isEmpty(weexJsPath)){
            params.put("weexJsPath", weexJsPath);
        }
        if(!TextUtils.isEmpty(weexUrl)){
            params.put("weexUrl", weexUrl);
        }
        if(!TextUtils.isEmpty(jsonData)){
            params.put("jsonData",jsonData);
        }
        if(!TextUtils.isEmpty(degradeToH5Url)){
            params.put("degradeToH5Url",degradeToH5Url);
        }
        if(!TextUtils.isEmpty(pageSystem)){
            params.put("pageSystem", pageSystem);
        }
        if(!TextUtils.isEmpty(appEnterBackGround)){
            params.put("appEnterBackGround", appEnterBackGround);
        }
        params.put("fromPage", fromPage);
        // The target is a fixed vipcenter weex route, with the params encoded onto it by
        // openUrlWithParams.
        UrlNavigator.openUrlWithParams(context,"exampleapp://vipcenter/weex",params);
    }

}
