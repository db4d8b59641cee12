/*
 * Handler contract: matches filters a JSON message, and handle applies it.
 */
package app.live.mic.dispatch;

import com.alibaba.fastjson.JSONObject;

public interface MessageHandler<T> {
    boolean matches( JSONObject jsonObject );
    boolean handle( JSONObject jsonObject, T t );
}
