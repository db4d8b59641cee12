/*
 * Prepares the variety selection card. translateData picks a source logo and sets flags that
 * choose between recommendation and count info. getDesireRawJson sets the render view's side
 * padding by component type. doDataPipelines5 registers a processor for the title and source
 * fields, which colors them when the data carries recommendTextColor and otherwise passes them to
 * buildHighlightText.
 */
package com.renvomex.searchsdk.alvenia.card;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import search.util.SearchUtils;
import app.dimen.SizeTokens;
import common.collection.ListUtils;
import core.app.template.process.event.GaiaXDataEvent;
import app.home.util.HomeUtils;
import app.log3.ColorParser;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.vasecommon.alvenia.common.AlveNiaCommonPresenter;
import com.renvomex.searchsdk.alvenia.SokuAlveniaBaseDistribution;
import com.youku.gaiax.GaiaX;

import java.util.Map;

public class SearchComponentSelectionVariety extends SokuAlveniaBaseDistribution {
    @Override
    public Boolean doDataPipelines5(AlveNiaCommonPresenter presenter, Map<GaiaX.g_2, GaiaX.b_2> customProcessor) {
        super.doDataPipelines5(presenter,customProcessor);
        if(customProcessor==null){
            return false;
        }
        // The rule and processor pair is added after the base pipeline runs; with a null map
        // nothing is added, and the method returns false on both paths.
        customProcessor.put(new GaiaX.g_2() {
            @Override
            public boolean isRule(String currentValue, View alveniaIdView) {
                // Matches only the bottom-title, center-title and source values.
                return "bottom-title".equals(currentValue) || "center-title".equals(currentValue) || "source".equals(currentValue);
            }
        }, new GaiaX.b_2() {
            @Override
            public Object process(GaiaXDataEvent dataEvent) {
                Object value = dataEvent.value;
                // Values that are not text are replaced by an empty string.
                if(value instanceof CharSequence){
                    String content = value.toString();
                    JSONObject translateData = dataEvent.component;
                    if(translateData!=null && translateData.containsKey("recommendTextColor")
                            && !TextUtils.isEmpty(translateData.getString("recommendTextColor"))){
                        // An empty recommendTextColor skips this branch; a non-empty one is parsed
                        // together with the tertiary info color.
                        int textColor = ColorParser.parseColor(translateData.getString("recommendTextColor"),SearchUtils.getTertiaryInfoColor());
                        // Text with em tags gets highlight spans in that color; plain text is
                        // colored over its whole length, so "abc" gets one span from 0 to 3.
                        if(content.contains("<em>")) {
                            return ListUtils.buildHighlightSpan(content, textColor);
                        }else{
                            SpannableString newContent = new SpannableString(content);
                            ForegroundColorSpan styleSpan = new ForegroundColorSpan(textColor);
                            newContent.setSpan(styleSpan, 0, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            return newContent;
                        }
                    }
                    // Without a usable recommendTextColor, the content is highlighted without any
                    // color argument.
                    return ListUtils.buildHighlightText(content);
                }
                return "";
            }
        });
        return false;
    }

    @Override
    public JSONObject getDesireRawJson(AlveNiaCommonPresenter presenter, JSONObject alveNiaRawJson) {
        // Type 1102 gets the left and right margin tokens as horizontal padding; any other type is
        // set to zero, so a view never keeps side padding from an earlier call.
        if (presenter.getIItem().getComponent().getType() == 1102) {
            presenter.getView().getRenderView().setPadding(
                    SizeTokens.getIntToken(HomeUtils.application,"youku_margin_left"),
                    0,
                    SizeTokens.getIntToken(HomeUtils.application,"youku_margin_right"),
                    0);
        } else {
            presenter.getView().getRenderView().setPadding(0, 0, 0, 0);
        }
        return super.getDesireRawJson(presenter, alveNiaRawJson);
    }

    @Override
    public JSONObject translateData(AlveNiaCommonPresenter presenter, JSONObject rawJson) {
        // head1Img comes from the first sourceImgs entry, else sourceImg, else
        // seriesView.infoLogo. An empty sourceImgs array blocks the fallbacks, so sourceImgs []
        // with sourceImg x yields no head1Img.
        if (rawJson.containsKey("sourceImgs")) {
            JSONArray sourceImgs = rawJson.getJSONArray("sourceImgs");
            if (null != sourceImgs && sourceImgs.size() > 0) {
                rawJson.put("head1Img", sourceImgs.getString(0));
            }
        } else if (rawJson.containsKey("sourceImg")) {
            rawJson.put("head1Img", rawJson.getString("sourceImg"));
        } else if (rawJson.containsKey("seriesView")) {
            JSONObject seriesView = rawJson.getJSONObject("seriesView");
            if (seriesView.containsKey("infoLogo")) {
                rawJson.put("head1Img", seriesView.getString("infoLogo"));
            }
        }
        // The source row shows when either a logo or a source name exists.
        if (rawJson.containsKey("head1Img") || rawJson.containsKey("sourceName")) {
            rawJson.put("showSourceView", true);
        } else {
            rawJson.put("showSourceView", false);
        }
        // recommendDTO wins over counts: data with both recommendDTO and totalVv shows only the
        // recommendation, and the two flags are never both true.
        if (rawJson.containsKey("recommendDTO")) {
            rawJson.put("showRecommend", true);
            rawJson.put("showCountInfo", false);
        } else if (rawJson.containsKey("totalVv") || rawJson.containsKey("bulletScreenCount")) {
            rawJson.put("showRecommend", false);
            rawJson.put("showCountInfo", true);
        } else {
            rawJson.put("showRecommend", false);
            rawJson.put("showCountInfo", false);
        }
        return rawJson;
    }
}
