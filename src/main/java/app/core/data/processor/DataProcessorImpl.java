package app.core.data.processor;

import com.alibaba.fastjson.JSONObject;

/**
 * Applies a click of a dynamic card to the card's data: the click's "data" entries (its new
 * state, e.g. a like or a selection) are put into the card's data, so the next render shows them.
 */
public class DataProcessorImpl implements DataProcessor {
    public final JSONObject cardData;

    public DataProcessorImpl(JSONObject cardData) {
        this.cardData = cardData;
    }

    @Override
    public void process(JSONObject data) {
        if (cardData == null || data == null) {
            return;
        }
        JSONObject changes = data.getJSONObject("data");
        if (changes != null) {
            cardData.putAll(changes);
        }
    }
}
