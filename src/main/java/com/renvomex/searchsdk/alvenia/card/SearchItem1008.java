/*
 * Builds the button area of a search card in one of three looks chosen by the live status in its
 * liveButton data: a live look with a looping avatar animation, a look that shows a top text over
 * the display name, or otherwise a follow toggle tied to a subscription source. translateData runs
 * on the raw item data first and writes the layout values the template reads, such as button
 * width, left margin and the joined subtitle. doViewInjected and doViewUpdated then rebuild the
 * button views from scratch through addButtonView. toggleFollowState is the one place that paints
 * the follow state and refreshes click tracking. It is called for the initial flag, for sync
 * changes and after a successful click.
 */
package com.renvomex.searchsdk.alvenia.card;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.home.util.HomeUtils;
import youku.player.util.PlayerUtils;
import app.main.middleware.provider.biz.subscribe.AdSource;
import app.main.middleware.provider.biz.subscribe.FollowStatusListener;
import app.main.middleware.provider.biz.subscribe.SubscribeStatusCallback;
import app.core.engine.EventDispatcher;
import search.ut.SearchTrackUtils;
import app.dimen.GlobalConfig2;
import common.collection.ListUtils;
import app.dimen.SizeTokens;
import search.util.SearchUtils;
import app.common.helpers.MiscUtils;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.vasecommon.alvenia.common.AlveNiaCommonPresenter;
import com.hihonor.youku.video.R;
import com.renvomex.searchsdk.alvenia.SokuAlveniaBaseDistribution;
import com.renvomex.searchsdk.new_arch.dto.BlockDTO;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.gaiax.GaiaX;

import java.util.HashMap;

public class SearchItem1008 extends SokuAlveniaBaseDistribution {
    /**
     * Finds the template's "button-area" node, empties it and inflates the button layout into it,
     * so repeated calls on update do not stack buttons. It returns without touching any view when
     * there is no dispatcher. If the node is not a ViewGroup nothing happens. If the item data is
     * null the area is left empty.
     */
    private void addButtonView(final AlveNiaCommonPresenter presenter,
                               GaiaX.m_2 renderRequest, View view) {
        EventDispatcher dispatcher = GaiaX.i().h();
        if (dispatcher == null) {
            return;
        }
        View buttonArea = dispatcher.findView(renderRequest, "button-area");
        if (buttonArea instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) buttonArea;
            group.removeAllViews();

            Context context = view.getContext();
            final JSONObject data = presenter.getIItem().getProperty().getData();
            if (data == null) {
                return;
            }
            JSONObject liveButton = data.getJSONObject("liveButton");
            // getIntValue gives 0 for a missing key, so only an explicit 1 counts as subscribed in
            // the calls below.
            final int subscribeFlag = data.getIntValue("subscribe");
            String areaRightTitle = data.getString("areaRightTitle");
            String liveStatus = null;
            String disPlayName = null;
            String topText = null;
            if (liveButton != null) {
                liveStatus = liveButton.getString("liveStatus");
                disPlayName = liveButton.getString("disPlayName");
                topText = liveButton.getString("topText");
            }
            // 在此根据用户交互状态，初始化背景颜色和文字信息
            float buttonHeight = context.getResources().getDimensionPixelOffset(R.dimen.soku_size_30);
            // The height scales with font mode; for example, a 90 px dimension with a scale of 1.2
            // gives 108 px. The live and top-text looks also use this height as the corner radius,
            // while toggleFollowState uses half of it.
            final int height = (int) (buttonHeight * SizeTokens.getFontModeScale());
            View view2 = LayoutInflater.from(context).inflate(R.layout.button_view_of_1008, group);
            final LinearLayout pgcMoreArea = (LinearLayout) view2.findViewById(R.id.soku_item_b_pgc_more_area);
            ViewGroup.LayoutParams areaParams = pgcMoreArea.getLayoutParams();
            areaParams.height = height;
            pgcMoreArea.setLayoutParams(areaParams);
            final TextView pgcMore = (TextView) view2.findViewById(R.id.soku_item_b_pgc_more);
            final TextView pgcMoreText = (TextView) view2.findViewById(R.id.soku_item_b_pgc_more_text);
            // Hides the top text and clears compound drawables first, because each branch below
            // turns on only the parts it needs.
            pgcMoreText.setVisibility(View.GONE);
            pgcMore.setCompoundDrawables(null, null, null, null);
            // Live status "1" fills the area with cr_5 and shows the display name. If the template
            // has an avatar Lottie node, it plays the live animation on a loop.
            if ("1".equals(liveStatus)) {
                pgcMoreArea.setBackground(getDrawable(context, 0, context.getResources().getColor(R.color.cr_5), height));
                pgcMoreArea.setPadding(context.getResources().getDimensionPixelSize(R.dimen.dim_7), 0,
                        context.getResources().getDimensionPixelSize(R.dimen.dim_7), 0);
                pgcMore.setTextColor(context.getResources().getColor(R.color.cw_1));
                pgcMore.setVisibility(View.VISIBLE);
                pgcMore.setText(disPlayName);

                View lottieView = dispatcher.findView(renderRequest, "avatar-lottie");
                if (lottieView instanceof LottieAnimationView) {
                    LottieAnimationView animationView = (LottieAnimationView) lottieView;
                    animationView.setAnimation(R.raw.search_pgc_live_animation);
                    animationView.loop(true);
                    animationView.playAnimation();
                }
            } else if ("0".equals(liveStatus)) {
                // Live status "0" shows both the top text and the display name on a cb_2 fill with
                // slightly narrower padding.
                pgcMoreArea.setBackground(getDrawable(context, 0, context.getResources().getColor(R.color.cb_2), height));
                pgcMoreArea.setPadding(context.getResources().getDimensionPixelSize(R.dimen.dim_6), 0,
                        context.getResources().getDimensionPixelSize(R.dimen.dim_6), 0);
                pgcMore.setTextColor(context.getResources().getColor(R.color.cw_1));
                pgcMoreText.setVisibility(View.VISIBLE);
                pgcMoreText.setText(topText);
                pgcMore.setVisibility(View.VISIBLE);
                pgcMore.setText(disPlayName);
            } else {
                // Any other live status, including a missing liveButton, falls through to the
                // follow toggle.
                pgcMoreArea.setPadding(context.getResources().getDimensionPixelSize(R.dimen.dim_6), 0,
                        context.getResources().getDimensionPixelSize(R.dimen.dim_6), 0);
                // The trackInfo under action.report is given the current session aaid, channel and
                // engine and is stored as a string on the follow DTO. If either the DTO or the
                // trackInfo is absent, no tracking string is set here.
                BlockDTO dto = data.getObject("followBtnActionDTO", BlockDTO.class);
                JSONObject reportInfo = null;
                if (data.getJSONObject("action") != null && data.getJSONObject("action").getJSONObject("report") != null) {
                    reportInfo = data.getJSONObject("action").getJSONObject("report").getJSONObject("trackInfo");
                }
                if (dto != null && reportInfo != null) {
                    reportInfo.put("aaid", SearchTrackUtils.aaid);
                    reportInfo.put("k", GlobalConfig2.channel);
                    reportInfo.put("engine", SearchTrackUtils.engine);
                    dto.trackInfoStr = reportInfo.toJSONString();
                }
                // Only the visibility chosen here lasts, because toggleFollowState right below
                // always replaces this text with the follow label.
                if (!TextUtils.isEmpty(areaRightTitle)) {
                    pgcMore.setVisibility(View.VISIBLE);
                    pgcMore.setText(areaRightTitle);
                } else {
                    pgcMore.setVisibility(View.GONE);
                }
                final BlockDTO blockDTO = dto;
                // Paints the state from the data flag before the subscribe source is bound, so the
                // first frame already matches the server value.
                toggleFollowState(blockDTO, subscribeFlag == 1, pgcMore, pgcMoreArea, context, height);
                final Context finalContext = context;
                // Sync changes reported by the subscribe source repaint the toggle. The
                // first-trigger and click callbacks do nothing; click results are painted by the
                // callback set in onClick.
                final AdSource.SubscribeSource subscribeSource = PlayerUtils.bindSubscribeSource(context, pgcMoreArea, new FollowStatusListener() {
                    @Override
                    public void isChangedFromSync(boolean follow) {
                        toggleFollowState(blockDTO, follow, pgcMore, pgcMoreArea, finalContext, height);
                    }

                    @Override
                    public void isFirstTimeTriggerFollow(boolean follow) {

                    }

                    @Override
                    public void isChangedFromClick(boolean follow) {
                    }
                });
                String uidEncode = data.getString("uidEncode");
                String userId = data.getString("userId");
                // The subscribe target is uidEncode, falling back to userId when uidEncode is
                // empty.
                PlayerUtils.setSubscribeTargetInfo(subscribeSource, TextUtils.isEmpty(uidEncode) ? userId : uidEncode, subscribeFlag == 1, false);
                pgcMoreArea.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With no network, a toast is shown and no subscribe request is made.
                        if (!ListUtils.isNetworkAvailable()) {
                            ListUtils.showToastRes(R.string.tips_no_network);
                            return;
                        }
                        if (ListUtils.canClick()) {
                            // On success the toggle is repainted with the state returned. On
                            // failure only a toast is shown and the view keeps its current state.
                            PlayerUtils.changeSubscribeStatusWithListener(subscribeSource, new SubscribeStatusCallback() {
                                @Override
                                public void changeSubscribeStatusFailed() {
                                    ListUtils.showToastText("关注状态获取失败");
                                }

                                @Override
                                public void changeSubscribeStatusSuccess(boolean isSubscribe) {
                                    toggleFollowState(blockDTO, isSubscribe, pgcMore, pgcMoreArea, context, height);
                                }
                            });
                        }
                    }
                });
            }
        }
    }

    /**
     * Injection and update both rebuild the whole button area and always report true.
     */
    @Override
    public Boolean doViewInjected(AlveNiaCommonPresenter presenter, GaiaX.m_2 renderRequest, View view) {
        addButtonView(presenter, renderRequest, view);
        return true;
    }

    @Override
    public Boolean doViewUpdated(AlveNiaCommonPresenter presenter, GaiaX.m_2 renderRequest, View view) {
        addButtonView(presenter, renderRequest, view);
        return true;
    }

    /**
     * Returns a drawable with a stroke as wide as soku_size_1, the given stroke and fill colours,
     * and a corner radius in pixels. Passing 0 as strokeColor gives a fully transparent stroke.
     */
    public GradientDrawable getDrawable(Context activity, int strokeColor, int fillColor, int radius) {
        GradientDrawable drawable = MiscUtils.newGradientDrawable(0);
        drawable.setStroke(activity.getResources().getDimensionPixelOffset(R.dimen.soku_size_1), strokeColor);
        drawable.setColor(fillColor);
        drawable.setCornerRadius(radius);
        return drawable;
    }

    /**
     * Sets the label, content description, text colour and background for the given state. The
     * followed look has no stroke; the not-followed look has a border colour and a button fill.
     * Both use half the button height as the corner radius, which gives a pill shape.
     */
    public void toggleFollowState(BlockDTO blockDTO, boolean isSubscribe, TextView pgcMore,
                                  LinearLayout pgcMoreArea, Context context, int height) {
        if (isSubscribe) {
            pgcMore.setText("已关注");
            pgcMore.setContentDescription("已关注");
            pgcMore.setCompoundDrawables(null, null, null, null);
            pgcMore.setTextColor(context.getResources().getColor(R.color.ykn_tertiary_info));
            pgcMoreArea.setBackground(getDrawable(context, 0, context.getResources().getColor(R.color.ykn_seconary_separator), height / 2));
        } else {
            // The label is a leading icon glyph plus text, while the content description holds
            // only the text, so screen readers skip the glyph.
            pgcMore.setText("\ue6d0" + "关注");
            pgcMore.setContentDescription("关注");
            pgcMoreArea.setBackground(getDrawable(context, context.getResources().getColor(R.color.ykn_border_color), context.getResources().getColor(R.color.ykn_button_fill_color), height / 2));
            pgcMore.setTextColor(context.getResources().getColor(R.color.ykn_brand_info));
        }

        // Updates objectTitle in the DTO's tracking to the state just painted and rebinds the auto
        // tracker. A later click then reports the state shown at that moment.
        if (blockDTO != null) {
            blockDTO.updateTrackInfoStr(new HashMap<String, String>() {
                {
                    put("objectTitle", isSubscribe ? "已关注" : "关注");
                }
            });
            AbsPresenter.bindAutoTracker(pgcMoreArea, SearchUtils.buildTrackMap(blockDTO), "default_click_only");
        }
    }

    @Override
    public JSONObject translateData(AlveNiaCommonPresenter presenter, JSONObject jsonObject) {
        JSONObject data = super.translateData(presenter, jsonObject);
        final JSONObject liveButton = data.getJSONObject("liveButton");
        // This default left margin is overwritten by the live and top-text branches below.
        data.put("viewMarginLeft", HomeUtils.pxToDp(GlobalConfig2.appContext, SizeTokens.marginLeft));
        // When liveButton exists but liveStatus is neither "1" nor "0", the follow toggle width is set.
        if (liveButton != null) {
            String liveStatus = liveButton.getString("liveStatus");
            String disPlayName = liveButton.getString("disPlayName");
            String topText = liveButton.getString("topText");
            if ("1".equals(liveStatus)) {
                data.put("isLiving", true);
                data.put("lottiePath", "search_pgc_live_animation");
                // Widths are in dp and scaled by font mode: 86 for live, 138 for status "0" and 62
                // otherwise. For example, a scale of 1.2 gives 103.2 for live. The live and "0"
                // looks also move the left margin 10 dp left.
                data.put("buttonWidth", SizeTokens.getFontModeScale() * 86.0F);
                data.put("viewMarginLeft", HomeUtils.pxToDp(GlobalConfig2.appContext, SizeTokens.marginLeft) - 10.0F);
            } else if ("0".equals(liveStatus)) {
                data.put("isSubscribe", true);
                data.put("buttonWidth", SizeTokens.getFontModeScale() * 138.0F);
                data.put("viewMarginLeft", HomeUtils.pxToDp(GlobalConfig2.appContext, SizeTokens.marginLeft) - 10.0F);
            } else {
                data.put("buttonWidth", SizeTokens.getFontModeScale() * 62.0F);
            }
        } else {
            data.put("buttonWidth", SizeTokens.getFontModeScale() * 62.0F);
        }
        // 增加 subtitle 字段
        String likeCount = data.getString("likeCount");
        String userBrief = data.getString("userBrief");

        // Joins likeCount and userBrief with " · " only when both are present. For example, "1.2k"
        // and "host" give "1.2k · host", while "1.2k" alone gives "1.2k".
        String subtitle = String.format("%s%s%s",
                TextUtils.isEmpty(likeCount) ? "" : likeCount,
                TextUtils.isEmpty(likeCount) || TextUtils.isEmpty(userBrief) ? "" : " · ",
                TextUtils.isEmpty(userBrief) ? "" : userBrief
        );

        // If both parts are empty, no subtitle key is written, so any subtitle already in the data
        // is kept.
        if(!TextUtils.isEmpty(subtitle)){
            data.put("subtitle",subtitle);
        }

        return data;
    }
}
