/*
 * Shows the chat response as streamed text: render stores the DTO and, unless its animation is
 * over, schedules a heartbeat that reveals one more character per tick, keeping progress in the
 * DTO's currentIndex so it survives re-rendering. When the index reaches the end and the stream is
 * marked ended, or animation is no longer allowed, the heartbeat shows the full text, sets
 * animalEnd, notifies the presenter and rebinds tracking. stopPolling cancels the heartbeat after
 * showing the full content, and updateSkin sets the split-line background.
 */
package com.renvomex.searchsdk.new_arch.cards.chat.response;

import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import app.chat.page.ChatPageContainer;
import app.dimen.GlobalConfig2;
import app.log3.ExposureCallback;
import chat.pageload.ChatPageLoadManager;
import chat.pageload.ChatStateHolder;
import search.util.SearchUtils;

import com.hihonor.youku.video.R;
import com.renvomex.searchsdk.new_arch.baseMVP.CardBaseView;
import com.renvomex.searchsdk.new_arch.dto.ChatPageInfoValue;
import com.renvomex.searchsdk.new_arch.dto.SearchChatDTO;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.resource.widget.YKTextView;

import java.util.Map;

public class ResponseCardV extends CardBaseView<ResponseCardP> implements ResponseCardContract.View<SearchChatDTO, ResponseCardP> {
    private YKTextView mTvResponse;
    private View mViewChatStateSplitLine;
    /**
     * Milliseconds between heartbeat ticks; with one character per tick, 100 characters take about
     * 100 × 30 = 3000 ms.
     */
    private static final int INTERVAL = 30;
    /**
     * Created with no Looper argument, so it uses the looper of the thread that builds the view;
     * every post and removal of the heartbeat goes through it.
     */
    private Handler mHandler = new Handler();
    /**
     * DTO the heartbeat reads and advances; set by render before the first tick is posted.
     */
    private SearchChatDTO mSearchChatDTO;
    private YKTextView mTvSessionInfo;
    private View view;
    private Runnable mHeartbeatRunnable = new Runnable() {
        @Override
        public void run() {
            // Empty content ends the loop without rescheduling.
            if (TextUtils.isEmpty(mSearchChatDTO.content)) {
                return;
            }
            int maxIndex = mSearchChatDTO.content.length();
            if (mSearchChatDTO.currentIndex >= maxIndex) {
                // If animation may no longer run, the stream is forced to end so the loop finishes
                // instead of waiting for more content.
                if(!canShowAnimal(mSearchChatDTO)){
                    mSearchChatDTO.streamStatus = "end";
                }
                // Finishing path: marks the animation over, shows the full text and rebinds
                // tracking, then returns without rescheduling.
                if ("end".equals(mSearchChatDTO.streamStatus)) {
                    mSearchChatDTO.animalEnd = true;
                    mPresenter.onSteamAnimalEnd();
                    updateResponse(mSearchChatDTO.content);
                    if (mSearchChatDTO.action != null) {
                        mSearchChatDTO.trackInfoStr = null;
                        Map<String, String> trackMap = SearchUtils.buildTrackMap(mSearchChatDTO);
                        SearchUtils.bindAutoTracker(getRenderView(), mTvResponse, trackMap, "search_auto_tracker_all");
                        getRenderView().requestLayout();
                    }
                    return;
                }
                // Stream still open: shows what exists and keeps ticking so content appended later
                // is picked up.
                updateResponse(mSearchChatDTO.content);
            } else {
                // Example: for content "Hello" with currentIndex 2 this shows "He" and moves to 3;
                // once the index reaches 5 the next tick takes the branch above.
                updateResponse(mSearchChatDTO.content.substring(0, mSearchChatDTO.currentIndex));
                mSearchChatDTO.currentIndex++;
            }
            mHandler.postDelayed(this, INTERVAL);
        }
    };
    public ResponseCardV(View view) {
        super(view);
        this.view = view;
        mTvResponse = view.findViewById(R.id.tv_response);
        mViewChatStateSplitLine = view.findViewById(R.id.view_chat_state_split_line);
        mTvSessionInfo = view.findViewById(R.id.tv_session_info);
    }

    /**
     * Returns true for streamType 1; otherwise only for a ChatPageContainer whose state machine
     * reports running, and false when the DTO's session differs from the page's current one
     * (skipped if either is unknown) or when the controller or state machine is null.
     */
    private boolean canShowAnimal(SearchChatDTO data){
        if(data != null && data.streamType == 1 ) return true;
        if(mPresenter.getPageContext().getPageContainer() instanceof ChatPageContainer){
            ChatPageContainer pageContainer = (ChatPageContainer) mPresenter.getPageContext().getPageContainer();
            ChatPageInfoValue chatPageInfoValue = pageContainer.pageInfo;
            if(chatPageInfoValue != null && data != null && !TextUtils.isEmpty(data.sessionId)
                    && !data.sessionId.equals(chatPageInfoValue.getCurrentSessionId())){
                return false;
            }
            ChatPageLoadManager chatPageLoadManager = pageContainer.chatController;
            if(chatPageLoadManager != null && chatPageLoadManager.stateMachine != null){
                ChatStateHolder chatStateHolder = chatPageLoadManager.stateMachine;
                return chatStateHolder.isRunning();
            }
        }
        return false;

    }

    @Override
    public void stopPolling() {
        // Shows the full content before cancelling so no partly revealed text stays; streamStatus
        // and animalEnd are left unchanged.
        if (mHandler != null) {
            if (mSearchChatDTO != null) {
                updateResponse(mSearchChatDTO.content);
            }
            mHandler.removeCallbacks(mHeartbeatRunnable);
        }
    }

    @Override
    public void updateResponse(String text) {
        mTvResponse.setText(text);
    }

    @Override
    public void updateSkin(ChatPageInfoValue chatPageInfoValue) {
        // Without skin info nothing changes, so the split line keeps its previous background.
        if (null == chatPageInfoValue || null == chatPageInfoValue.getChatSkinInfo()) return;
        ChatPageInfoValue.ChatSkinInfo chatSkinInfo = chatPageInfoValue.getChatSkinInfo();
        if (!TextUtils.isEmpty(chatSkinInfo.splitImg)) {
            // The background is set when the image arrives; a null bitmap leaves the old one in
            // place.
            DebugModule.loadLormedorImage(chatSkinInfo.splitImg, new ExposureCallback() {
                @Override
                public void onResourceReady(BitmapDrawable bitmapDrawable) {
                    if (null == mViewChatStateSplitLine || null == bitmapDrawable) return;
                    mViewChatStateSplitLine.setBackground(bitmapDrawable);
                }
            }, null);
        } else {
            mViewChatStateSplitLine.setBackground(mViewChatStateSplitLine.getResources().getDrawable(R.drawable.soku_dashed_line));
        }
    }

    @Override
    public void render(SearchChatDTO searchChatDTO) {
        if (searchChatDTO == null) {
            return;
        }
        // Cancels any pending tick first so one view never runs two heartbeats, e.g. when it
        // receives a new DTO.
        if (mHeartbeatRunnable != null) {
            mHandler.removeCallbacks(mHeartbeatRunnable);
        }
        if (searchChatDTO.action != null) {
            searchChatDTO.trackInfoStr = null;
            Map<String, String> trackMap = SearchUtils.buildTrackMap(searchChatDTO);
            SearchUtils.bindAutoTracker(getRenderView(), mTvResponse, trackMap, "search_auto_tracker_all");
            getRenderView().requestLayout();
        }
        // Empty content returns before mSearchChatDTO, the split line and the debug info are
        // updated.
        if (TextUtils.isEmpty(searchChatDTO.content)) {
            mTvResponse.setText("");
            return;
        } else {
            if(searchChatDTO.needShowSplitLine){
                mViewChatStateSplitLine.setVisibility(View.VISIBLE);
            }else{
                mViewChatStateSplitLine.setVisibility(View.GONE);
            }
            // An unfinished DTO that can no longer animate is finished at once.
            if(!searchChatDTO.animalEnd && !canShowAnimal(searchChatDTO)) {
                searchChatDTO.animalEnd = true;
                searchChatDTO.streamStatus = "end";
            }
            // A finished DTO jumps its index to the end, e.g. length 5 gives index 5, so a later
            // tick takes the finishing branch straight away.
            if("end".equals(searchChatDTO.streamStatus) && searchChatDTO.animalEnd){
                searchChatDTO.currentIndex = searchChatDTO.content.length();
            }
            mSearchChatDTO = searchChatDTO;
            if(searchChatDTO.animalEnd){
                mTvResponse.setText(searchChatDTO.content);
            }else {
                // Removing again before posting keeps exactly one pending tick.
                mHandler.removeCallbacks(mHeartbeatRunnable);
                mHandler.postDelayed(mHeartbeatRunnable, INTERVAL);
            }
        }
        // In debug logging mode shows the chat and session ids, hiding the line when either is
        // empty.
        if (GlobalConfig2.debugLog) {
            if (TextUtils.isEmpty(searchChatDTO.chatId) || TextUtils.isEmpty(searchChatDTO.sessionId)) {
                mTvSessionInfo.setVisibility(View.GONE);
            } else {
                mTvSessionInfo.setVisibility(View.VISIBLE);
                mTvSessionInfo.setText("chatId: " + searchChatDTO.chatId + "  sessionId: " + searchChatDTO.sessionId);
            }
        }
    }

}
