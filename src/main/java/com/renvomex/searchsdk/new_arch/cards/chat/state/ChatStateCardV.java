/*
 * Renders the chat state card's bottom row: a status label with a dot animation while an answer is
 * starting, a function button, like and dislike icons, and a divider. changeChatState maps the
 * numeric chat state onto visibility and text, and for several states it resets the vote flags on
 * the shared DTO. updateVoteState picks skin images or built-in drawables for the icons.
 * setRootViewVisibility shows or hides the divider and bottom container together and reports
 * exposure when they appear. Taps are forwarded to the presenter, and timed work runs through
 * mHandler or the views' own message queues.
 */
package com.renvomex.searchsdk.new_arch.cards.chat.state;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import app.log3.ExposureCallback;
import app.core.theme.manager.ThemeManager4;
import chat.pageload.ChatView;
import search.util.SearchUtils;
import app.common.helpers.MiscUtils;

import com.hihonor.youku.video.R;
import com.renvomex.searchsdk.new_arch.baseMVP.CardBaseView;
import com.renvomex.searchsdk.new_arch.dto.ChatPageInfoValue;
import com.renvomex.searchsdk.new_arch.dto.SearchChatDTO;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.resource.widget.YKImageView;
import com.youku.resource.widget.YKTextView;

public class ChatStateCardV extends CardBaseView<ChatStateCardP> implements ChatStateCardContract.View<SearchChatDTO, ChatStateCardP>,View.OnClickListener {

    private YKTextView mTvChatState;
    private YKImageView mIvChatDislike;
    private YKImageView mIvChatLike;
    private LinearLayout mLlChatStateRoot;
    private LinearLayout mLlChatFunctionContainer;
    private YKImageView mIvChatStateFunction;
    private YKTextView mTvChatStateFunction;
    /**
     * Bound to the constructing thread's looper. Only the dot animation loop posts to it, so
     * stopLoadingAnimation can clear it wholesale.
     */
    private Handler mHandler;
    private String mAiStartingGeneric;
    private String mAiStopGeneric;
    private int mCurrentState;
    private View mChatStateDashedLine;
    private static final int INTERVAL = 500;
    private LinearLayout mLlChatBottomContainer;


    /**
     * Looks up every child once and loads the two status strings up front. The vote icons get a
     * transparent background color before updateVoteState sets their drawables.
     */
    public ChatStateCardV(View arg) {
        super(arg);
        mLlChatStateRoot = arg.findViewById(R.id.ll_chat_state_root);
        mTvChatState = (YKTextView)arg.findViewById(R.id.tv_chat_state);
        mLlChatFunctionContainer = (LinearLayout)arg.findViewById(R.id.ll_chat_function_container);
        mLlChatBottomContainer = (LinearLayout) arg.findViewById(R.id.ll_chat_bottom_container);
        mChatStateDashedLine = arg.findViewById(R.id.chat_state_dashed_line);
        mIvChatStateFunction = (YKImageView)arg.findViewById(R.id.iv_chat_state_function);
        mTvChatStateFunction = (YKTextView)arg.findViewById(R.id.tv_chat_state_function);
        mIvChatDislike = (YKImageView)arg.findViewById(R.id.iv_chat_dislike);
        mIvChatDislike.setBgColor(Color.TRANSPARENT);
        mIvChatLike = (YKImageView)arg.findViewById(R.id.iv_chat_like);
        mIvChatLike.setBgColor(Color.TRANSPARENT);
        mIvChatDislike.setOnClickListener(this);
        mIvChatLike.setOnClickListener(this);
        mLlChatFunctionContainer.setOnClickListener(this);
        mHandler = new Handler();
        Resources resources = arg.getContext().getResources();
        mAiStartingGeneric = resources.getString(R.string.ai_starting_generic);
        mAiStopGeneric = resources.getString(R.string.ai_stop_generic);
    }

    @Override
    public void render(SearchChatDTO dto) {
        // The state is applied first because several states clear the DTO's vote flags. The icons
        // are then drawn from the flags as they stand after that.
        changeChatState(dto);
        if(dto != null){
            updateVoteState(dto.likeChecked, dto.dislikeChecked);
        }
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        if(id == R.id.iv_chat_like){ // 点赞
            mPresenter.doVoteLikeRequest();
            // The click is reported after the presenter call, and only when the fragment is a
            // ChatView that can supply the page info.
            if(mPresenter.getPageContext().getFragment() instanceof ChatView){
                SearchUtils.reportChatLike(getRenderView().getContext(),"default_click_only",((ChatView) mPresenter.getPageContext().getFragment()).getChatPageInfo());
            }
        }else if( id == R.id.iv_chat_dislike){ // 点踩
            mPresenter.doVoteDislikeRequest(view);
            if(mPresenter.getPageContext().getFragment() instanceof ChatView){
                SearchUtils.reportChatUnlike(getRenderView().getContext(),"default_click_only",((ChatView)mPresenter.getPageContext().getFragment()).getChatPageInfo());
            }
        }else if(id == R.id.ll_chat_function_container){ // 功能
            mPresenter.doFunctionClick();
        }
    }


    @Override
    public void changeChatState(SearchChatDTO searchChatDTO) {
        mCurrentState = searchChatDTO.chatState;
        // Example: state 10 clears both flags and shows an empty label. After 500 ms the label
        // gets the starting text and the dot animation. It labels the function as stop, then falls
        // to the common tail. States 11, 20, 21 and 30 go straight to that tail.
        switch (mCurrentState){
            case 10: // 重置点赞点踩状态并开始加载动画
                searchChatDTO.dislikeChecked = false;
                searchChatDTO.likeChecked = false;
                setViewVisibility(mTvChatState,View.VISIBLE);
                mTvChatState.setText("");
                // Posted on the label itself rather than on mHandler, so stopLoadingAnimation does
                // not remove this first step.
                mTvChatState.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mTvChatState.setText(mAiStartingGeneric);
                        startLoadingAnimation();
                    }
                }, 500);
                mTvChatStateFunction.setText(mAiStopGeneric);
                break;
            case 11:
            case 20:
            case 21:
            case 30:
                break;
            // State 31 hides the row and leaves the label INVISIBLE, which keeps its space. It
            // returns before the tail, so the vote flags are kept.
            case 31:
                setRootViewVisibility(View.GONE);
                setViewVisibility(mTvChatState,View.INVISIBLE);
                mTvChatState.setText("");
                stopLoadingAnimation();
                mTvChatStateFunction.setText(mAiStopGeneric);
                return;
            // States 32 and 33 hide the label and the function container and stop the dots. They
            // differ only in the row's visibility, and both scroll the list to the bottom 500 ms
            // later.
            case 32:
                mTvChatStateFunction.setText("");
                setViewVisibility(mTvChatState,View.GONE);
                stopLoadingAnimation();
                setViewVisibility(mLlChatFunctionContainer,View.GONE);
                setRootViewVisibility(View.GONE);
                getRenderView().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mPresenter.scrollRvToBottom();
                    }
                }, 500);
                return;
            case 33:
                mTvChatStateFunction.setText("");
                setViewVisibility(mTvChatState,View.GONE);
                stopLoadingAnimation();
                setViewVisibility(mLlChatFunctionContainer,View.GONE);
                // Showing the row here also reports like and dislike exposure through
                // setRootViewVisibility.
                setRootViewVisibility(View.VISIBLE);
                getRenderView().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mPresenter.scrollRvToBottom();
                    }
                }, 500);
                return;
            // Any other value, including 0, hides the label and the row and leaves the flags and
            // icons untouched.
            default:
                setViewVisibility(mTvChatState,View.GONE);
                setRootViewVisibility(View.GONE);
                return;
        }
        // Common tail for states 10, 11, 20, 21 and 30: the row is hidden and both vote flags are
        // cleared and drawn as unselected.
        setRootViewVisibility(View.GONE);
        searchChatDTO.likeChecked = false;
        searchChatDTO.dislikeChecked = false;
        updateVoteState(false, false);
    }

    private void setViewVisibility(View view, int visibile) {
        // Skips a redundant setVisibility when the view already has that visibility.
        if(view.getVisibility() == visibile){
            return;
        }
        view.setVisibility(visibile);
    }

    private void startLoadingAnimation() {
        // Clearing first keeps at most one dot loop running, since each run re-posts itself.
        stopLoadingAnimation();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                String text = mTvChatState.getText().toString();
                String content;
                // Once the label ends with three dot-space pairs, it restarts from the base
                // starting text, so the dots cycle instead of growing without end.
                if(text.endsWith(". . . ")){
                    content = mAiStartingGeneric;
                }else{
                    content = MiscUtils.appendSeparator(text, ". ");
                }
                mTvChatState.setText(content);
                // Re-posts itself every 500 ms until stopLoadingAnimation clears mHandler.
                mHandler.postDelayed(this, 500);
            }
        };
        mHandler.post(runnable);
    }

    @Override
    public void updateVoteState(boolean show, boolean dislike) {
        // Each icon is decided on its own: show selects the like icon's checked image and dislike
        // selects the dislike icon's. One icon can use skin images while the other falls back to
        // built-in drawables.
        ChatPageInfoValue chatPageInfo = mPresenter.getChatPageInfo();
        boolean likeApplySkin = false;
        boolean dislikeApplySkin = false;
        if(chatPageInfo != null && mPresenter.getChatPageInfo().getChatSkinInfo() != null){
            ChatPageInfoValue.ChatSkinInfo chatSkinInfo = mPresenter.getChatPageInfo().getChatSkinInfo();

            if (!TextUtils.isEmpty(chatSkinInfo.likeCheckedImg) && !TextUtils.isEmpty(chatSkinInfo.likeDefaultImg)) { // 两张图片都配置时才使用皮肤图片
                if(show){
                    // The image loads asynchronously, and only a non-null result replaces the
                    // background, so a failed load leaves the icon's previous drawable in place.
                    DebugModule.loadLormedorImage(chatSkinInfo.likeCheckedImg, new ExposureCallback() {
                        @Override
                        public void onResourceReady(BitmapDrawable bitmapDrawable) {
                            if(bitmapDrawable != null){
                                mIvChatLike.setBackground(bitmapDrawable);
                            }
                        }
                    },null);
                }else{
                    DebugModule.loadLormedorImage(chatSkinInfo.likeDefaultImg, new ExposureCallback() {
                        @Override
                        public void onResourceReady(BitmapDrawable bitmapDrawable) {
                            if(bitmapDrawable != null){
                                mIvChatLike.setBackground(bitmapDrawable);
                            }
                        }
                    },null);
                }
                // Set as soon as a load is started, so the built-in fallback below is skipped even
                // if the skin image later fails to load.
                likeApplySkin = true;
            }
            if (!TextUtils.isEmpty(chatSkinInfo.unlikeCheckedImg) && !TextUtils.isEmpty(chatSkinInfo.unlikeDefaultImg)) {
                if(dislike){
                    DebugModule.loadLormedorImage(chatSkinInfo.unlikeCheckedImg, new ExposureCallback() {
                        @Override
                        public void onResourceReady(BitmapDrawable bitmapDrawable) {
                            if(bitmapDrawable != null){
                                mIvChatDislike.setBackground(bitmapDrawable);
                            }
                        }
                    },null);
                }else{
                    DebugModule.loadLormedorImage(chatSkinInfo.unlikeDefaultImg, new ExposureCallback() {
                        @Override
                        public void onResourceReady(BitmapDrawable bitmapDrawable) {
                            if(bitmapDrawable != null){
                                mIvChatDislike.setBackground(bitmapDrawable);
                            }
                        }
                    },null);
                }
                dislikeApplySkin = true;
            }
        }
        if(!likeApplySkin){
            // Without a skin, the checked drawable wins. An unchecked icon uses the night variant
            // in dark mode and the day variant otherwise.
            mIvChatLike.setBackground(show ? mContext.getResources().getDrawable(R.drawable.chat_like_checked) : ThemeManager4.accountInfo.isDarkMode() ? mContext.getResources().getDrawable(R.drawable.chat_like_night) : mContext.getResources().getDrawable(R.drawable.chat_like));
        }
        if(!dislikeApplySkin){
            mIvChatDislike.setBackground(dislike ? mContext.getResources().getDrawable(R.drawable.chat_dislike_checked) : ThemeManager4.accountInfo.isDarkMode() ? mContext.getResources().getDrawable(R.drawable.chat_dislike_night) : mContext.getResources().getDrawable(R.drawable.chat_dislike));
        }
    }



    @Override
    public void stopLoadingAnimation() {
        // Removes every pending callback on mHandler, which stops the dot loop but leaves the
        // label text as it was.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void updateSkin(ChatPageInfoValue chatPageInfo) {
        // 设置动态分割线
        if(chatPageInfo != null && chatPageInfo.getChatSkinInfo() != null){
            ChatPageInfoValue.ChatSkinInfo chatSkinInfo = chatPageInfo.getChatSkinInfo();
            if(!TextUtils.isEmpty(chatSkinInfo.splitImg)){
                DebugModule.loadLormedorImage(chatSkinInfo.splitImg, new ExposureCallback() {
                    @Override
                    public void onResourceReady(BitmapDrawable bitmapDrawable) {
                        // The non-null check keeps the current divider background if the image
                        // fails to load.
                        if(mChatStateDashedLine != null && bitmapDrawable != null){
                            mChatStateDashedLine.setBackground(bitmapDrawable);
                        }
                    }
                },null);
            }else{
                mChatStateDashedLine.setBackground(mChatStateDashedLine.getResources().getDrawable(R.drawable.soku_dashed_line));
            }
        }
    }

    private void setRootViewVisibility(int visibility){
        // Uses the bottom container's visibility as the current state, so a repeated call with the
        // same value neither toggles views nor reports exposure again.
        if(mLlChatBottomContainer.getVisibility() == visibility){
            return;
        }
        mChatStateDashedLine.setVisibility(visibility);
        mLlChatBottomContainer.setVisibility(visibility);
        // Exposure for both icons is reported on each change to VISIBLE, and only when the
        // fragment is a ChatView.
        if(visibility == View.VISIBLE){ // 展示时上报点踩和点赞曝光
            if(mPresenter.getPageContext().getFragment() instanceof ChatView){
                SearchUtils.reportChatUnlike(getRenderView().getContext(),"default_exposure_only",((ChatView)mPresenter.getPageContext().getFragment()).getChatPageInfo());
                SearchUtils.reportChatLike(getRenderView().getContext(),"default_exposure_only",((ChatView)mPresenter.getPageContext().getFragment()).getChatPageInfo());
            }
        }
    }

}
