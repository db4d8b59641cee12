package app.child.alvenia.handler;

import com.alibaba.fastjson.JSONObject;
import com.youku.phone.child.vase.gaiax.ChildSimpleGaiaxPresenter;

/**
 * Handles one named AlveNia event for the given presenter and reports the outcome.
 */
public interface AlveniaEventHandler {
    boolean handle(String eventName, JSONObject paramsMap, ChildSimpleGaiaxPresenter itemPresenter);
}
