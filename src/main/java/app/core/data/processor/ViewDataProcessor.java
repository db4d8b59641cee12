package app.core.data.processor;

import android.view.View;

import com.alibaba.fastjson.JSONObject;

/**
 * Applies a click of a dynamic card to the card's view: a click that asks to hide the card
 * ("hideCard" true) hides its rendered view, and the card's data remembers it ("hidden").
 */
public class ViewDataProcessor implements DataProcessor {
    public final JSONObject cardData;
    public final View renderView;

    public ViewDataProcessor(JSONObject cardData, View renderView) {
        this.cardData = cardData;
        this.renderView = renderView;
    }

    @Override
    public void process(JSONObject data) {
        if (data == null || !data.getBooleanValue("hideCard")) {
            return;
        }
        if (renderView != null) {
            renderView.setVisibility(View.GONE);
        }
        if (cardData != null) {
            cardData.put("hidden", true);
        }
    }
}
