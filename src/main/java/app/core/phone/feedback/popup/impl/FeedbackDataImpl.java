package app.core.phone.feedback.popup.impl;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.core.arch.item.ComponentItem;
import app.core.phone.feedback.popup.FeedbackDataHolder;

/** The feedback texts of a card item: the "feedback" array of its data. */
public class FeedbackDataImpl implements FeedbackDataHolder {

    public final ComponentItem item;

    public FeedbackDataImpl(ComponentItem item) {
        this.item = item;
    }

    @Override
    public List<String> getData() {
        List<String> texts = new ArrayList<>();
        if (item == null || item.getProperty() == null) {
            return texts;
        }
        JSONObject data = item.getProperty().getData();
        JSONArray feedback = data == null ? null : data.getJSONArray("feedback");
        if (feedback != null) {
            for (int i = 0; i < feedback.size(); i++) {
                Object entry = feedback.get(i);
                String text = entry instanceof JSONObject ? ((JSONObject) entry).getString("title") : String.valueOf(entry);
                if (text != null && text.length() > 0) {
                    texts.add(text);
                }
            }
        }
        return texts;
    }
}
