/*
 * Builds the follow button of the short-video card. After each view injection or update, it clears
 * the template's follow-view container, inflates a button, and styles it from the userDTO
 * subscribe flag. The button is bound to a subscribe source for the user id, and sync notices and
 * successful clicks both restyle it through toggleFollowState. The card reports a fixed width of
 * 576 dp converted to pixels, whatever width is suggested, and passes raw JSON through
 * untranslated.
 */
package com.renvomex.searchsdk.alvenia.card;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import search.util.SearchUtils;
import app.dimen.ResCacheUtil;
import common.collection.ListUtils;
import app.core.engine.EventDispatcher;
import app.home.util.HomeUtils;
import youku.player.util.PlayerUtils;
import app.main.middleware.provider.biz.subscribe.FollowStatusListener;
import app.main.middleware.provider.biz.subscribe.AdSource;
import app.main.middleware.provider.biz.subscribe.SubscribeStatusCallback;
import app.log3.ColorParser;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.vasecommon.alvenia.base.AlveNiaBasePresenter;
import com.alibaba.vasecommon.alvenia.common.AlveNiaCommonModel;
import com.alibaba.vasecommon.alvenia.common.AlveNiaCommonPresenter;
import com.hihonor.youku.video.R;
import com.renvomex.searchsdk.alvenia.SokuAlveniaBaseDistribution;
import com.youku.gaiax.GaiaX;

/**
 * 短视频组件 <br>
 * 竖排短视频card组件<br>
 */
public class SearchComponentShortVideo extends SokuAlveniaBaseDistribution {

    private void addButtonView(AlveNiaCommonPresenter presenter, GaiaX.m_2 request, View view) {
        GaiaX alveNia = GaiaX.a;
        // Without a dispatcher, the follow-view cannot be looked up and the card gets no button.
        EventDispatcher eventDispatcher = GaiaX.i().h();
        if (eventDispatcher == null) {
            return;
        }
        View followView = eventDispatcher.findView(request, "follow-view");
        // Only a ViewGroup can host the inflated button; any other view, or none, skips the whole
        // setup.
        if (followView instanceof ViewGroup) {
            ViewGroup layout = (ViewGroup) followView;
            // Clearing first matters because doViewInjected and doViewUpdated both call this
            // method; without it, each update would stack another button in the container.
            layout.removeAllViews();
            Context context = view.getContext();
            JSONObject data = presenter.getIItem().getComponent().getProperty().getRawJson().getJSONObject("data");
            // Returning here leaves the container empty, since its children were already removed,
            // whenever data or userDTO is missing.
            if (data == null) {
                return;
            }
            JSONObject userDTO = data.getJSONObject("userDTO");
            if (userDTO == null) {
                return;
            }
            // Only 1 counts as followed; getIntValue yields 0 for a missing flag, which shows the
            // unfollowed state.
            int isSubscribeTemp = userDTO.getIntValue("subscribe");
            LayoutInflater.from(context).inflate(R.layout.button_view_of_1008, layout);
            LinearLayout pgcMoreArea = layout.findViewById(R.id.soku_item_b_pgc_more_area);
            TextView pgcMore = layout.findViewById(R.id.soku_item_b_pgc_more);
            TextView pgcMoreText = layout.findViewById(R.id.soku_item_b_pgc_more_text);
            // The secondary text is hidden and the label's drawables are cleared, so state shows
            // only through the label text, its color and the area background.
            pgcMoreText.setVisibility(View.GONE);
            pgcMore.setCompoundDrawables(null, null, null, null);
            if (null != data.getJSONObject("subscribeDTO")
                    && null != data.getJSONObject("subscribeDTO").getJSONObject("action")) {
                JSONObject jsonObject = data.getJSONObject("subscribeDTO").getJSONObject("action");
                // The subscribe action is merged into the item property when the model holds
                // item-level raw JSON, else into the component property; the click tracker on the
                // button area then uses that action's track params.
                if (presenter.getModel().isItemRawJsonData()) {
                    SearchUtils.mergeActionInfo(presenter.getIItem().getProperty(), jsonObject);
                } else {
                    SearchUtils.mergeActionInfo(presenter.getIItem().getComponent().getProperty(), jsonObject);
                }
                SearchUtils.bindAutoTracker(presenter.getView().getRenderView(), pgcMoreArea, AlveNiaBasePresenter.getTrackParams(data.getJSONObject("subscribeDTO").getJSONObject("action")), "default_click_only");
            }
            pgcMore.setVisibility(View.VISIBLE);
            toggleFollowState(isSubscribeTemp == 1, pgcMore, pgcMoreArea, context);
            // Only sync changes restyle the button here, and the other two notices are ignored;
            // click results come back through the callback set in the click listener below.
            FollowStatusListener followStatusListener = new FollowStatusListener() {
                @Override
                public void isChangedFromClick(boolean success) {

                }

                @Override
                public void isChangedFromSync(boolean success) {
                    toggleFollowState(success, pgcMore, pgcMoreArea, context);
                }

                @Override
                public void isFirstTimeTriggerFollow(boolean success) {

                }
            };
            AdSource.SubscribeSource subscribeSource = PlayerUtils.bindSubscribeSource(context, pgcMoreArea, followStatusListener);
            // The subscribe target starts with the user id and the current follow state from
            // userDTO.
            PlayerUtils.setSubscribeTargetInfo(subscribeSource, userDTO.getString("userId"), isSubscribeTemp == 1, false);
            pgcMoreArea.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no network, a toast is shown and no request is made; when not logged
                    // in, the click does nothing.
                    if (!ListUtils.isNetworkAvailable()) {
                        ListUtils.showToastRes(R.string.tips_no_network);
                        return;
                    }
                    if (ListUtils.isLoggedIn()) {
                        PlayerUtils.changeSubscribeStatusWithListener(subscribeSource, new SubscribeStatusCallback() {
                            @Override
                            public void changeSubscribeStatusSuccess(boolean is_subscribed) {
                                // The button is restyled from the state reported back, not from
                                // the state before the click; a failure only shows a toast and
                                // leaves the look unchanged.
                                toggleFollowState(is_subscribed, pgcMore, pgcMoreArea, context);
                            }

                            @Override
                            public void changeSubscribeStatusFailed() {
                                ListUtils.showToast("关注状态获取失败");
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Sets the text size on every call. Followed state gets a rounded outline in the tertiary info
     * color at alpha 78 and clears the label's drawables; unfollowed state restores the follow
     * drawable background and the cb_1 text color.
     */
    public void toggleFollowState(boolean isFollow, TextView followTextView, LinearLayout pgcMoreArea, Context context) {
        followTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.font_size_middle4));
        if (isFollow) {
            followTextView.setText("已关注");
            followTextView.setCompoundDrawables(null, null, null, null);
            followTextView.setTextColor(context.getResources().getColor(R.color.ykn_tertiary_info));
            GradientDrawable reserveDraw = new GradientDrawable();
            reserveDraw.setStroke(context.getResources().getDimensionPixelSize(R.dimen.soku_size_1), ColorParser.withAlpha(context.getResources().getColor(R.color.ykn_tertiary_info), 78));
            reserveDraw.setShape(GradientDrawable.RECTANGLE);
            reserveDraw.setCornerRadius(ResCacheUtil.getInstance().resourceOffset15);
            pgcMoreArea.setBackground(reserveDraw);
        } else {
            followTextView.setText("关注");
            pgcMoreArea.setBackground(context.getResources().getDrawable(R.drawable.soku_item_follow_btn));
            followTextView.setTextColor(context.getResources().getColor(R.color.cb_1));
        }
    }

    @Override
    public JSONObject translateData(AlveNiaCommonPresenter presenter, JSONObject rawJson) {
        return rawJson;
    }

    @Override
    public Float getResponsiveWidth(AlveNiaCommonModel model, Context context, float suggestWidth) {
        // Ignores suggestWidth and model: 24 * 24 gives 576 dp, which dpToPx converts to pixels
        // for the given context.
        int w = HomeUtils.dpToPx(context, 24 * 24);
        return (float) w;
    }

    @Override
    public Float getDefaultDesireWidth(AlveNiaCommonModel model, Context context) {
        return super.getDefaultDesireWidth(model, context);
    }

    /**
     * Both this and doViewUpdated rebuild the button and return true, so a rebind shows the latest
     * subscribe state.
     */
    @Override
    public Boolean doViewInjected(AlveNiaCommonPresenter presenter, GaiaX.m_2 request, View view) {
        addButtonView(presenter, request, view);
        return true;
    }

    @Override
    public Boolean doViewUpdated(AlveNiaCommonPresenter presenter, GaiaX.m_2 request, View view) {
        addButtonView(presenter, request, view);
        return true;
    }
}
