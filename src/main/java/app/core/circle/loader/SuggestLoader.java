package app.core.circle.loader;

import com.alibaba.fastjson.JSON;
import com.youku.socialcircle.data.SocialSearchSuggestionItemBean;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.MtopResponse;

/**
 * Reads the keywords the social search suggests for a typed text out of the suggest api's answer.
 */
public class SuggestLoader {

    public static class Holder {
        public static final SuggestLoader INSTANCE = new SuggestLoader();
    }

    /**
     * The suggestions of a successful answer (its "data" list), each marked with the typed text so
     * the holder can highlight it; empty for a failed or unreadable answer.
     */
    public List<SocialSearchSuggestionItemBean> parse(MtopResponse response, String query) {
        List<SocialSearchSuggestionItemBean> result = new ArrayList<>();
        if (response == null || !response.isApiSuccess() || response.getDataJsonObject() == null) {
            return result;
        }
        try {
            String data = response.getDataJsonObject().getString("data");
            List<SocialSearchSuggestionItemBean> items = JSON.parseArray(data, SocialSearchSuggestionItemBean.class);
            if (items != null) {
                for (SocialSearchSuggestionItemBean item : items) {
                    if (item != null && item.keyword != null && !item.keyword.isEmpty()) {
                        item.searchContent = query;
                        result.add(item);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
