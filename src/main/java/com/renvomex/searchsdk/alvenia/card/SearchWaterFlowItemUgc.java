/*
 * Customises a UGC waterfall card by colouring its title and source text, setting render-view
 * padding by component type, and deriving display flags from the item data. Width depends on
 * whether the item is two-column or single. On large screens the default width goes through
 * getResponsiveWidth with 0, so it is always computed rather than passed in. mJsonObject holds the
 * raw data from the latest getDesireRawJson call.
 */
package com.renvomex.searchsdk.alvenia.card;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import app.log3.ColorParser;
import common.collection.ListUtils;
import app.dimen.ResCacheUtil;
import app.dimen.SizeTokens;
import core.app.template.process.event.GaiaXDataEvent;
import app.home.util.HomeUtils;
import app.main.ui.theme.ImageLoader;
import app.responsive.callback.ResponsiveSize;
import app.fold.util.DisplayUtils;
import search.util.SearchUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.vasecommon.alvenia.common.AlveNiaCommonModel;
import com.alibaba.vasecommon.alvenia.common.AlveNiaCommonPresenter;
import com.renvomex.searchsdk.alvenia.SokuAlveniaBaseDistribution;
import com.youku.gaiax.GaiaX;

import java.util.Map;

public class SearchWaterFlowItemUgc extends SokuAlveniaBaseDistribution {
    public static final String TAG = "SearchWaterFlowItem1534";

    private JSONObject mJsonObject;

    @Override
    public Boolean doDataPipelines5(AlveNiaCommonPresenter commonPresenter, Map<GaiaX.g_2, GaiaX.b_2> processors) {
        super.doDataPipelines5(commonPresenter, processors);
        // The base pipeline runs first even when processors is null; in that case nothing is
        // registered.
        if (processors == null) {
            return false;
        }
        // The processor applies only to the views keyed "bottom-title", "center-title", "source"
        // and "source-label".
        processors.put(
                new GaiaX.g_2() {
                    @Override
                    public boolean isRule(String s, View view) {
                        return "bottom-title".equals(s) || "center-title".equals(s) || "source".equals(s) || "source-label".equals(s);
                    }
                }, new GaiaX.b_2() {
                    @Override
                    public Object process(GaiaXDataEvent alveNiaDataEvent) {
                        Object v = alveNiaDataEvent.value;
                        // Values that are not text become an empty string.
                        if (v instanceof CharSequence) {
                            String title = "";
                            title = v.toString();
                            JSONObject bindProfileValue = alveNiaDataEvent.component;
                            // A non-empty recommendTextColor colours the text, with the tertiary
                            // info colour as the fallback if parsing fails; <em> markup is handled
                            // by parseEmWithColor, and otherwise the whole string gets one colour
                            // span.
                            if (bindProfileValue != null && bindProfileValue.containsKey("recommendTextColor") && !TextUtils.isEmpty(bindProfileValue.getString("recommendTextColor"))) {
                                int color = ColorParser.parseColor(bindProfileValue.getString("recommendTextColor"), SearchUtils.getTertiaryInfoColor());
                                if (title.contains("<em>")) {
                                    return ListUtils.parseEmWithColor(title, color);
                                } else {
                                    SpannableString ss = new SpannableString(title);
                                    ss.setSpan(new ForegroundColorSpan(color), 0, title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    return ss;
                                }
                            }
                            // Without a colour, only the <em> markup is processed.
                            return ListUtils.parseEm(title);
                        }
                        return "";
                    }
                });
        return false;
    }


    @Override
    public Boolean doViewInjected(AlveNiaCommonPresenter presenter, GaiaX.m_2 request, View view) {
        return super.doViewInjected(presenter, request, view);
    }

    @Override
    public Boolean doViewUpdated(AlveNiaCommonPresenter presenter, GaiaX.m_2 request, View view) {
        return super.doViewUpdated(presenter, request, view);
    }

    @Override
    public JSONObject getDesireRawJson(AlveNiaCommonPresenter presenter, JSONObject data) {
        // Component type 1102 gets the left and right margin tokens as horizontal padding; every
        // other type has its padding set to zero explicitly.
        if (presenter.getIItem().getComponent().getType() == 1102) {
            presenter.getView().getRenderView().setPadding(SizeTokens.getIntToken(HomeUtils.application, "youku_margin_left"), 0, SizeTokens.getIntToken(HomeUtils.application, "youku_margin_right"), 0);
        } else {
            presenter.getView().getRenderView().setPadding(0, 0, 0, 0);
        }
        mJsonObject = data;
        return super.getDesireRawJson(presenter, data);
    }

    @Override
    public JSONObject translateData(AlveNiaCommonPresenter presenter, JSONObject data) {
        // "sourceImgs" takes priority, and only its first entry is used; if the key exists but the
        // array is null or empty, head1Img stays unset and "sourceImg" is not checked.
        if (data.containsKey("sourceImgs")) {
            JSONArray sourceImgs = data.getJSONArray("sourceImgs");
            if (sourceImgs != null && sourceImgs.size() > 0) {
                data.put("head1Img", sourceImgs.getString(0));
            }
        } else if (data.containsKey("sourceImg")) {
            data.put("head1Img", data.getString("sourceImg"));
        }
        // Two-column items only ever set showCountInfo to true, and only when there is view or
        // bullet-screen count data; showRecommend is never set for them.
        if (isTwoCol(presenter.getIItem())) {
            if (data.containsKey("totalVv") || data.containsKey("bulletScreenCount")) {
                data.put("showCountInfo", true);
            }
        } else {
            // In the single layout recommendDTO wins over the count fields, and publishTime alone
            // is also enough to show count info.
            if (data.containsKey("recommendDTO")) {
                data.put("showRecommend", true);
                data.put("showCountInfo", false);
            } else if (data.containsKey("totalVv") || data.containsKey("bulletScreenCount") || data.containsKey("publishTime")) {
                data.put("showRecommend", false);
                data.put("showCountInfo", true);
            } else {
                data.put("showRecommend", false);
                data.put("showCountInfo", false);
            }
            // On large screens the recommend row is forced off after the choice above, while
            // showCountInfo keeps its value.
            if (DisplayUtils.isLargeScreen(presenter.getActivity())) {
                data.put("showRecommend", false);
            }
        }
        return data;
    }

    @Override
    public Float getDefaultDesireWidth(AlveNiaCommonModel model, Context context) {
        if (DisplayUtils.isLargeScreen(context)) {
            return getResponsiveWidth(model, context, 0);
        }
        return super.getDefaultDesireWidth(model, context);
    }

    @Override
    public Float getResponsiveWidth(AlveNiaCommonModel model, Context context, float width) {
        if (width > 0) {
            return width;
        } else {
            if (isTwoCol(model.getIItem())) {
                ResponsiveSize responsiveSize = ImageLoader.getResponsiveSize(context, 16, 0, 0, SizeTokens.getIntToken(context, "youku_margin_left"), SizeTokens.getIntToken(context, "youku_column_spacing"));
                // The suggested width is used only when it exceeds resourceOffset2; otherwise the
                // width is computed from the shorter display side.
                if (responsiveSize.suggestWidth - ResCacheUtil.getInstance().resourceOffset2 > 0) {
                    return (float) responsiveSize.suggestWidth;
                } else {
                    int column = 3;
                    int co = SizeTokens.getIntToken(context, "youku_column_spacing");
                    int spac = SizeTokens.getIntToken(context, "youku_margin_left");
                    int windowsWidth = Math.min(context.getResources().getDisplayMetrics().widthPixels, context.getResources().getDisplayMetrics().heightPixels);
                    // The integer division truncates before the float conversion; with a shorter
                    // side of 1080, a margin of 36 and spacing of 18 this gives (1080 - 72 - 36) /
                    // 3 - 18 = 306.
                    float wi = (windowsWidth - spac * 2 - co * 2) / column - co;
                    return wi;
                }
            } else {
                int spac = SizeTokens.getIntToken(context, "youku_margin_left");
                // Single-column items take the full screen width minus both margins, for example
                // 1080 - 72 = 1008.
                return model.getScreenWidth() - spac * 2;
            }
        }
    }
}
