package app.core.dynamic.gaiax.action.helper.ops;

import androidx.lifecycle.ViewModelStoreOwner;

import com.alibaba.fastjson.JSONObject;

/**
 * Runs one named entry of a card's "Store" op or of its template's "defaultOP" list against the
 * card's data, on the page that hosts the card (null when it is gone).
 */
public interface JsonActionHandler {

    void handle(JSONObject entry, JSONObject data, ViewModelStoreOwner host);
}
