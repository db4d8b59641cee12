/*
 * Prepares and styles a GaiaX card that has a title and two joined subtitle lines. translateData
 * merges the "subtitle" fields of the "subTitles" and "extendSubtitles" arrays into single
 * strings. It sets the matching "has…" flag only when a merged string is non-empty. On both first
 * render and each update, updateTitle looks up the rendered "title", "episodeTitle" and
 * "describeTitle" nodes. It then sizes their text and widths from title length, system font scale
 * and wide-screen mode. Any exception during styling is printed and swallowed, so a failure stops
 * the remaining steps silently.
 */
package com.youku.newdetail.card.gaiax.distribution;

import android.content.res.Resources;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import detail.util.CommonUtil;
import detail.util.DetailUtil;
import app.base.platform.api.account.LoginHelper;
import c.q0.u2.api.app.stream.ServiceFacade;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.vasecommon.alvenia.common.AlveNiaCommonPresenter;
import com.hihonor.youku.video.R;
import com.youku.gaiax.GaiaX;
import com.youku.newdetail.card.gaiax.DetailGaiaxBaseDistribution;

import lib.ui.dimen.DpUtils;

public class DetailComponent10210 extends DetailGaiaxBaseDistribution {
    /**
     * Placed only between two non-empty parts: entries "A", "" and "B" give "A · B".
     */
    private static final String SEPARATE = " · ";

    private void updateTitle(AlveNiaCommonPresenter alveNiaCommonPresenter, GaiaX.m_2 nodeContext) {
        try {
            GaiaX alveNia = GaiaX.a;
            // Without the GaiaX node-lookup helper no views can be found, so styling is skipped
            // entirely.
            if (GaiaX.i().h() == null) {
                return;
            }
            View titleView = GaiaX.i().h().i(nodeContext, "title");
            if (titleView instanceof TextView) {
                ((TextView) titleView).setTextColor(alveNiaCommonPresenter.getActivity().getResources().getColor(R.color.ykn_primary_info));
                CharSequence text = ((TextView) titleView).getText();
                if (!TextUtils.isEmpty(text)) {
                    // Titles longer than 9 characters get 20dp text and shorter ones 27dp; an
                    // empty title keeps its current size.
                    if (text.length() > 9) {
                        ((TextView) titleView).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20.0f);
                    } else {
                        ((TextView) titleView).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 27.0f);
                    }
                }
            }
            // Sub titles grow with half of the font scale increase
            TextView episodeTitleView = (TextView) GaiaX.i().h().i(nodeContext, "episodeTitle");
            // Only half of the font-scale increase is applied: scale 1.3 gives (0.3 / 2 + 1) × 12
            // = 13.8dp, and scale 1.0 keeps 12dp.
            episodeTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ((ServiceFacade.getFontScale() - 1.0f) / 2.0f + 1.0f) * 12.0f);
            TextView describeTitleView = (TextView) GaiaX.i().h().i(nodeContext, "describeTitle");
            describeTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ((ServiceFacade.getFontScale() - 1.0f) / 2.0f + 1.0f) * 12.0f);
            if (episodeTitleView.getLayoutParams() instanceof ViewGroup.LayoutParams) {
                if (LoginHelper.isWideScreen()) {
                    // On wide screens the episode line spans the measured background width minus
                    // 144dp, ignoring font scale.
                    int backgroundWidth = DetailUtil.measureWidth(GaiaX.i().h().i(nodeContext, "backGroundView"));
                    episodeTitleView.getLayoutParams().width = backgroundWidth - DpUtils.dp2px(144.0f);
                } else {
                    ViewGroup.LayoutParams layoutParams = episodeTitleView.getLayoutParams();
                    float baseWidth = DpUtils.dp2px(235.0f);
                    // Scale 1.3 widens the 235dp base by the same half-increase factor, to 1.15 ×
                    // 235dp in pixels.
                    layoutParams.width = (int) (((ServiceFacade.getFontScale() - 1.0f) / 2.0f + 1.0f) * baseWidth);
                }
            }
            if (describeTitleView.getLayoutParams() instanceof ViewGroup.LayoutParams) {
                ViewGroup.LayoutParams layoutParams = describeTitleView.getLayoutParams();
                float baseWidth = DpUtils.dp2px(235.0f);
                // The describe line is scaled this way on every screen, wide or not.
                layoutParams.width = (int) (((ServiceFacade.getFontScale() - 1.0f) / 2.0f + 1.0f) * baseWidth);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Boolean doViewInjected(AlveNiaCommonPresenter alveNiaCommonPresenter, GaiaX.m_2 nodeContext, View view) {
        // The same styling runs here and after each data update, so rebinding does not leave sizes
        // from the first render.
        updateTitle(alveNiaCommonPresenter, nodeContext);
        return Boolean.TRUE;
    }

    @Override
    public Boolean doViewUpdated(AlveNiaCommonPresenter alveNiaCommonPresenter, GaiaX.m_2 nodeContext, View view) {
        updateTitle(alveNiaCommonPresenter, nodeContext);
        return Boolean.TRUE;
    }

    @Override
    public int getDefaultBottomPadding(Resources resources) {
        return resources.getDimensionPixelOffset(R.dimen.resource_size_9);
    }

    @Override
    public JSONObject translateData(AlveNiaCommonPresenter alveNiaCommonPresenter, JSONObject json) {
        JSONArray subTitles = CommonUtil.getJsonArray(json, "subTitles");
        // A missing or empty array leaves the JSON without the episode fields.
        if (subTitles != null && subTitles.size() > 0) {
            StringBuffer episodeTitle = new StringBuffer();
            for (int i = 0; i < subTitles.size(); i++) {
                Object entry = subTitles.get(i);
                if (entry instanceof JSONObject) {
                    String subtitle = CommonUtil.getStringOrDefault((JSONObject) entry, "subtitle", "");
                    if (!TextUtils.isEmpty(subtitle)) {
                        // Entries that are not objects or have no subtitle are skipped, and the
                        // separator goes in only once something is already collected.
                        if (!TextUtils.isEmpty(episodeTitle)) {
                            episodeTitle.append(SEPARATE);
                        }
                        if (!TextUtils.isEmpty(subtitle)) {
                            episodeTitle.append(subtitle);
                        }
                    }
                }
            }
            if (!TextUtils.isEmpty(episodeTitle)) {
                json.put("hasepisodeTitle", Boolean.TRUE);
                json.put("episodeTitle", episodeTitle);
            }
        }
        JSONArray extendSubtitles = CommonUtil.getJsonArray(json, "extendSubtitles");
        if (extendSubtitles != null && extendSubtitles.size() > 0) {
            StringBuffer describeTitle = new StringBuffer();
            for (int i = 0; i < extendSubtitles.size(); i++) {
                Object entry = extendSubtitles.get(i);
                if (entry instanceof JSONObject) {
                    String subtitle = CommonUtil.getStringOrDefault((JSONObject) entry, "subtitle", "");
                    // Same joining rule as the first loop, written with the two checks combined.
                    if (!TextUtils.isEmpty(describeTitle) && !TextUtils.isEmpty(subtitle)) {
                        describeTitle.append(SEPARATE);
                    }
                    if (!TextUtils.isEmpty(subtitle)) {
                        describeTitle.append(subtitle);
                    }
                }
            }
            if (!TextUtils.isEmpty(describeTitle)) {
                json.put("hasdescribeTitle", Boolean.TRUE);
                json.put("describeTitle", describeTitle);
            }
        }
        // The added fields reach the base translation as part of the JSON.
        return super.translateData(alveNiaCommonPresenter, json);
    }
}
