/*
 * Handles clicks on a program card in two ways. If the render input carries expandDTO with a
 * positive maxRowCount, the click posts an expand event and clears expandDTO, so later clicks fall
 * through to navigation. Otherwise the action is converted to an Action and one parameter is set
 * in its URL before navigating. When jumpType is 2, that parameter is the jump type. In every
 * other case it is the selected tab index taken from a series component in the same module.
 */
package com.renvomex.searchsdk.alvenia.card;

import android.net.Uri;
import android.view.View;

import app.core.arch.model.ModuleComponent;
import app.core.template.event.gesture.GaiaXEvent;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.vasecommon.alvenia.common.AlveNiaCommonPresenter;
import com.hihonor.youku.video.R;
import com.renvomex.searchsdk.alvenia.SokuAlveniaBaseDistribution;
import com.renvomex.searchsdk.new_arch.dto.Action;
import com.renvomex.searchsdk.new_arch.dto.SearchResultTabSeriesDTO;
import com.youku.gaiax.GaiaX;
import com.youku.kubus.Event;

import java.util.Iterator;
import java.util.Set;

public class SearchItem1103 extends SokuAlveniaBaseDistribution {
    private String appendUrlParameter(String url, String key, String value) {
        Uri originalUri = Uri.parse(url);
        Uri.Builder uriBuilder = originalUri.buildUpon();
        if (!originalUri.getQueryParameterNames().contains(key)) {
            uriBuilder.appendQueryParameter(key, value);
        } else {
            uriBuilder.clearQuery();
            Set<String> keys = originalUri.getQueryParameterNames();
            for (String paramKey : keys) {
                String paramValue = paramKey.equals(key) ? value : originalUri.getQueryParameter(paramKey);
                uriBuilder.appendQueryParameter(paramKey, paramValue);
            }
        }

        return uriBuilder.build().toString();
    }

    @Override
    public Boolean doDispatchEvent(AlveNiaCommonPresenter presenter, GaiaXEvent event) {
        JSONObject action = event.data;
        View view = event.view;
        if (action != null && view != null) {

            // nodeParams carries the render request whose input data holds expandDTO.
            Object eventSource = event.nodeParams;
            if (eventSource instanceof GaiaX.m_2) {
                GaiaX.m_2 renderRequest = (GaiaX.m_2) eventSource;
                JSONObject input = renderRequest.f;
                if (input == null) {
                    input = new JSONObject();
                }
                // Setting expandDTO to null keeps the key, but getJSONObject then returns null, so
                // the next click skips this branch and navigates.
                if (input.containsKey("expandDTO")) {
                    JSONObject expandDTO = input.getJSONObject("expandDTO");
                    if (expandDTO != null) {
                        int maxRowCount = expandDTO.getIntValue("maxRowCount");
                        if (maxRowCount > 0) {
                            Event event2 = new Event("EVENT_EXPAND_THREE_PROGRAM");
                            presenter.getPageContext().getEventBus().post(event2);
                            input.put("expandDTO", null);
                            return true;
                        }
                    }
                }
            }

            Action transAction = action.toJavaObject(Action.class);

            // Navigation happens only when the context, item data, module and component list all
            // exist. Otherwise nothing happens, but the event still counts as handled.
            if (view.getContext() != null && presenter.getIItem() != null && presenter.getIItem().getProperty() != null
                    && presenter.getIItem().getProperty().getData() != null && presenter.getIItem().getModule() != null
                    && presenter.getIItem().getModule().getComponents() != null) {
                int jumpType = presenter.getIItem().getProperty().getData().getIntValue("jumpType");
                // A missing jumpType reads as 0 and takes this path. The first component whose
                // property is a series DTO supplies selectPosition. With no such component, the
                // URL stays unchanged.
                if (jumpType != 2) {
                    Iterator iterator = presenter.getIItem().getModule().getComponents().iterator();
                    while (iterator.hasNext()) {
                        ModuleComponent component = (ModuleComponent) iterator.next();
                        if (component.getProperty() instanceof SearchResultTabSeriesDTO) {
                            SearchResultTabSeriesDTO tabSeriesDTO = (SearchResultTabSeriesDTO) component.getProperty();
                            transAction.value = appendUrlParameter(transAction.value, view.getContext().getString(R.string.url_parameter_quick_look_tag_index), String.valueOf(tabSeriesDTO.selectPosition));
                            break;
                        }
                    }
                } else {
                    // Here the appended value is always "2".
                    transAction.value = appendUrlParameter(transAction.value, view.getContext().getString(R.string.url_parameter_jump_type), String.valueOf(jumpType));
                }
                Action.nav(transAction, view.getContext());
            }

            return true;
        }
        return false;
    }
}
