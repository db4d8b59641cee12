/*
 * Binds a star chat card to its item data and handles its clicks and exposure and click reporting.
 * The constructor looks up the child views and sets up the tag image and the avatar frame. Low-end
 * devices get a static frame image and other devices get a looping Lottie animation. bindData
 * reads mCommentItemValue from the presenter, draws the background, title and avatar, and lays out
 * the counters by starChatStatus before reporting exposure. onClick, the reporting methods and
 * appendNumIdToMap all read that shared field, so bindData must have stored a non-null value
 * first.
 */
package com.youku.starchat.view;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.anim.loader.LottieUtils;
import app.format.PlanetUtils;
import app.core.device.api.util.DeviceUtils;
import app.style.helper.IconFontHelper;
import app.login.comment.stats.tracker.ReportTracker;
import core.app.community.common.view.utils.ViewUtils;
import app.common.helpers.MiscUtils;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.hihonor.youku.video.R;
import com.taobao.android.nav.Nav;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.planet.uikitlite.theme.ThemeManager;
import com.youku.planet.v2.CommentItemValue;
import com.youku.resource.widget.YKCircleImageView;
import com.youku.starchat.contract.StarChatItemContract$Presenter;
import com.youku.starchat.contract.StarChatItemContract$View;
import com.youku.uikit.arch.BaseView;

import java.util.HashMap;
import java.util.Map;

public class StarItemView extends BaseView<StarChatItemContract$Presenter> implements StarChatItemContract$View, View.OnClickListener {
    private TUrlImageView starChatTag;
    public CommentItemValue mCommentItemValue;
    private TUrlImageView tivStarChatBg;
    private ConstraintLayout layoutChat;
    private TextView tvHotChatNum;
    private TextView tvHotChatDesc;
    private TextView tvDiscussNum;
    private TextView tvDiscussDesc;
    private TextView tvStarTitle;
    private LottieAnimationView lavAvatarFrame;
    private TUrlImageView lavAvatarFrameForLowDevice;
    private YKCircleImageView ivStarAvatar;
    private View spaceBetween;
    private LinearLayout subTitlePanel;


    public StarItemView(View view) {
        super(view);
        initView(view);
    }

    /**
     * @param positive :是否展现red主题
     */
    private void setButtonText(boolean positive) {
        // Hides the discuss count and shows the discuss label only when buttonText is non-empty,
        // wrapping it in the button-text string resource. When positive is true both labels take
        // color cr_5; otherwise they take the theme's tertiary info color.
        tvDiscussNum.setVisibility(View.GONE);
        final boolean hasButtonText = !TextUtils.isEmpty(mCommentItemValue.buttonText);
        ViewUtils.setVisible(hasButtonText, tvDiscussDesc);
        if (hasButtonText) {
            String txt = ViewUtils.getString(R.string.yk_comment_star_button_text, mCommentItemValue.buttonText);
            tvDiscussDesc.setText(txt);
        }
        int color = positive ? ViewUtils.getColor(R.color.cr_5) : ThemeManager.getInstance().getColor("ykn_tertiaryInfo");
        ViewUtils.setTextColor(color, tvDiscussDesc,tvHotChatDesc);
    }

    @Override
    public void bindData(Object object) {
        // The item comes from the presenter, not from the argument. If it is null the views keep
        // whatever they showed before and no exposure is sent.
        mCommentItemValue = mPresenter.getCommentItemValue();
        if(mCommentItemValue == null){
            return;
        }
        updateStyle();
        sendExpose();
    }

    /**
     * Adds topicid and a fixed topic_style, then copies query parameters from jumpUrl when it is
     * set. For example, a jumpUrl ending in ?obj_id=12&show_id=7 adds video_id=12 and show_id=7,
     * and a missing parameter adds no entry. It dereferences mCommentItemValue without a null
     * check.
     */
    public void appendNumIdToMap(Map<String,String> map){
        map.put("topicid", String.valueOf(mCommentItemValue.topicId));
        map.put("topic_style","star");
        if(!TextUtils.isEmpty(mCommentItemValue.jumpUrl)){
            Uri uri = Uri.parse(mCommentItemValue.jumpUrl);
            // With no parsed URI, the map keeps only the two fixed entries.
            if(uri == null){
                return;
            }
            final String showID = uri.getQueryParameter("obj_id");
            if(showID != null){
                map.put("video_id",showID);
            }
            final String showId = uri.getQueryParameter("show_id");
            if(showId != null){
                map.put("show_id",showId);
            }
        }
    }

    /**
     * Runs from the constructor. Every lookup must come before setupTagAndLottie, which uses
     * starChatTag and both frame views.
     */
    public void initView(View view) {
        layoutChat = view.findViewById(R.id.layout_chat);
        tivStarChatBg = view.findViewById(R.id.tiv_star_chat_bg);
        lavAvatarFrame = view.findViewById(R.id.lav_avatar_frame);
        lavAvatarFrameForLowDevice = view.findViewById(R.id.lav_avatar_frame_for_low_device);
        ivStarAvatar = view.findViewById(R.id.iv_star_avatar);

        starChatTag = view.findViewById(R.id.star_chat_tag);
        tvStarTitle = view.findViewById(R.id.tv_star_title);

        subTitlePanel = view.findViewById(R.id.subTitlePanel);
        tvHotChatNum = view.findViewById(R.id.tv_hot_chat_num);
        tvHotChatDesc = view.findViewById(R.id.tv_hot_chat_desc);
        tvDiscussNum = view.findViewById(R.id.tv_discuss_num);
        tvDiscussDesc = view.findViewById(R.id.tv_discuss_desc);
        spaceBetween = view.findViewById(R.id.space_between);

        setupTagAndLottie(view);

        // The whole root view is the click target.
        view.setOnClickListener(this);
    }


    /**
     * setup starChatTag 和 lottie
     */
    private void setupTagAndLottie(View view) {

        starChatTag.setImageUrl(getStarChatTag());
        // On low-end devices a static frame image replaces the animation, and setupProcessingView
        // never starts playback there.
        if (DeviceUtils.isLowEndDevice()) {
            lavAvatarFrame.setVisibility(View.INVISIBLE);
            lavAvatarFrameForLowDevice.setVisibility(View.VISIBLE);
            lavAvatarFrameForLowDevice.setImageUrl(getStarChatAvatarFrame());
        } else {
            lavAvatarFrameForLowDevice.setVisibility(View.GONE);
            lavAvatarFrame.setVisibility(View.VISIBLE);
            // The animation loops forever once started, but playback only begins in
            // setupProcessingView. The same URL serves as both the address and the cache key.
            lavAvatarFrame.setRepeatCount(LottieDrawable.INFINITE);
            LottieUtils.preload(view.getContext(), getLottieStarAvatarFrameUrl(), getLottieStarAvatarFrameUrl());
            lavAvatarFrame.setAnimationFromUrl(getLottieStarAvatarFrameUrl(), getLottieStarAvatarFrameUrl());
        }
    }

    private void updateStyle() {

        //显示bg
        tivStarChatBg.setImageUrl(getStarChatBg());
        // 1 is warm-up, 2 is processing and 3 is finished; any other value skips the counter
        // layout entirely.
        int status = mCommentItemValue.starChatStatus;
        //显示标题
        if (!TextUtils.isEmpty(mCommentItemValue.title))
            tvStarTitle.setText(mCommentItemValue.title);
        //显示头像
        ivStarAvatar.setImageUrl(mCommentItemValue.headPicUrl);
        MiscUtils.applyTextColor("ykn_primaryInfo", tvStarTitle);

        switch (status) {
            case 1:
                setupWarmUpView();
                break;
            case 2:
                setupProcessingView();
                break;
            case 3:
                setupFinishView();
                break;
            default:
                break;
        }

    }

    private void setupWarmUpView() {
        // Warm-up shows no count. The subtitle and its spacer appear only when a subtitle exists,
        // the labels use the neutral color, and the frame is hidden.
        tvHotChatNum.setVisibility(View.GONE);

        boolean hasSubTitle = !TextUtils.isEmpty(mCommentItemValue.subTitle);
        ViewUtils.setVisible(hasSubTitle, tvHotChatDesc, spaceBetween);
        if (hasSubTitle)
            tvHotChatDesc.setText(mCommentItemValue.subTitle);
        setButtonText(false);
        lavAvatarFrame.setVisibility(View.INVISIBLE);
    }

    private void setupProcessingView() {

        // Processing shows the view count and, outside low-end devices, starts the looping frame
        // animation.
        DebugModule.setViewsVisibility(View.VISIBLE, tvHotChatNum, tvHotChatDesc, spaceBetween);
        if (!DeviceUtils.isLowEndDevice()) {
            lavAvatarFrame.setVisibility(View.VISIBLE);
            lavAvatarFrame.playAnimation();
        }
        setInfo(tvHotChatNum, tvHotChatDesc, mCommentItemValue.viewCount, R.string.yk_comment_star_end_prefix_view);

        setButtonText(true);

    }

    private void setupFinishView() {
        // Finished shows both view and discuss counts, with the discuss count overwriting what
        // setButtonText may have put there, and hides the frame.
        DebugModule.setViewsVisibility(View.VISIBLE, tvHotChatNum, tvHotChatDesc,
                tvDiscussNum, tvDiscussDesc, spaceBetween);
        setInfo(tvDiscussNum, tvDiscussDesc, mCommentItemValue.discussCount, R.string.yk_comment_star_end_prefix_discuss);
        setInfo(tvHotChatNum, tvHotChatDesc, mCommentItemValue.viewCount, R.string.yk_comment_star_end_prefix_view);

        lavAvatarFrame.setVisibility(View.INVISIBLE);
    }

    /**
     * Does nothing if either view is null. formatCount returns a pair: the first part goes into
     * the number view, and the second is substituted into the given string resource for the
     * description. The number view is drawn with the icon font typeface.
     */
    public static void setInfo(TextView numView, TextView descView, long num, int stringId) {
        if (numView == null || descView == null)
            return;
        Pair<String, String> pair = PlanetUtils.formatCount(num, 1L, true);
        numView.setText(pair.first);
        final String text = ViewUtils.getString(stringId, pair.second);
        descView.setText(text);
        numView.setTypeface(IconFontHelper.getTypeface());
    }

    /**
     * These asset addresses are fixed and do not depend on the item data.
     */
    public String getLottieStarAvatarFrameUrl() {
        return "https://image.media.example/file/6/33893/ZGEwMmMyZDQ4MjA2MmZiNDdhMzdiMTU4MDg4ZDU5ZmQ=_a2c5a03825d84997a4e8f78b9d94c6d9.zip";
    }

    public String getStarChatTag(){
        return  "https://gw.cdn.example/imgextra/i1/O1CN014WR6jf1mPm1m5iVRi_!!6000000004947-2-tps-144-42.png";
    }

    public String getStarChatAvatarFrame(){
        return  "https://gw.cdn.example/imgextra/i2/O1CN01Np1j651ujU0R22Pw3_!!6000000006073-2-tps-144-144.png";
    }

    public String getStarChatBg(){
        return "https://tv.cdn.example/child/img/app/community/reaction/star_chat_item_bg.png";
    }

    @Override
    public void onClick(View v) {
        // Clicks before a successful bind are ignored.
        if(mCommentItemValue == null){
            return;
        }
        // jumpUrl takes priority. When it navigates, the method returns before the action fallback
        // and before click reporting.
        if(tryJumpByJumpUrl()){
            return;
        }
        tryJumpByAction();

        sendClick();
    }

    public void sendClick(){
        // The map holds the entries that appendNumIdToMap adds.
        HashMap<String, String> map = new HashMap<>(2);
        appendNumIdToMap(map);
        ReportTracker.trackClick(mPresenter.getFragment(), "newtopic", "clk", mCommentItemValue, mPresenter.getIndex(), map);
    }
    public void sendExpose(){
        // Exposure is sent only when the presenter has a fragment whose user-visible hint is true.
        if(mPresenter.getFragment() != null && mPresenter.getFragment().getUserVisibleHint()){
            HashMap<String, String> map = new HashMap<>(2);
            appendNumIdToMap(map);
            ReportTracker.trackExpose(mPresenter.getFragment(), "newtopic", "expo", mCommentItemValue, mPresenter.getIndex(), map);
        }
    }

    /**
     * Returns true once navigation to a non-empty jumpUrl has been started, which tells onClick to
     * stop.
     */
    public boolean tryJumpByJumpUrl(){
        if(this.mCommentItemValue != null
                && !TextUtils.isEmpty(mCommentItemValue.jumpUrl)){
            Context context = this.getContext();
            Nav nav = new Nav(context);
            nav.k(this.mCommentItemValue.jumpUrl);
            return true;
        }
        return false;
    }

    public void tryJumpByAction(){
        if(this.mCommentItemValue != null
                && ((BasicItemValue)this.mCommentItemValue).action != null){
            DebugModule.reportActionClick(getContext(),
                    ((BasicItemValue)this.mCommentItemValue).action, null);
        }
    }
}
