/*
 * Binds the render view's named child views through the presenter. Each time content is hidden, it
 * inserts a fresh player container into the video container. That container is a VideoFrameLayout
 * with the id instance_player_container, and removePlayerViews looks for that id to take out an
 * earlier one before a new one is added. getVideoContainer exposes the player container,
 * getContainer picks the layout area, and onError puts the error text on the render view.
 */
package com.youku.upgc.dynamic.container.common.view;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.alvenia.view.RenderViewHost;

import com.alibaba.vase.v2.customviews.VideoFrameLayout;
import com.alibaba.vasecommon.alvenia.common.AlveNiaCommonPresenter;
import com.hihonor.youku.video.R;
import com.youku.arch.v2.view.IContract$Presenter;
import com.youku.upgc.dynamic.container.base.alvenia.AlveniaBaseView;
import com.youku.upgc.dynamic.container.common.presenter.AlveniaCommonPresenter;

public class AlveniaCommonView extends AlveniaBaseView implements RenderViewHost {
    public View coverImage;
    public View playIcon;
    public View playIconView;
    public View videoContainer;
    public View durationView;
    public View playVvView;
    public View albumTypeContainer;
    public FrameLayout playerContainer;
    public AlveniaCommonPresenter presenter;
    
    public AlveniaCommonView(View convertView) {
        super(convertView);
        new Handler(Looper.getMainLooper());
    }
    
    @Override
    public void hideContent() {
        // This first call clears the container found on the previous bind, before the lookups
        // below replace that reference.
        removePlayerViews();
        
        // The presenter must already be set through setPresenter, or these lookups throw a
        // NullPointerException.
        coverImage = (View) presenter.findView("cover-img");
        playIcon = (View) presenter.findView("play-icon");
        playIconView = (View) presenter.findView("play-icon-view");
        videoContainer = (View) presenter.findView("video-container");
        durationView = (View) presenter.findView("duration");
        playVvView = (View) presenter.findView("play-vv-view");
        albumTypeContainer = (View) presenter.findView("sukan-video-album-type-container");

        if (videoContainer instanceof ViewGroup) {
            // The second call clears player views already inside the newly found container.
            removePlayerViews();
            if (coverImage != null) coverImage.setTag("feed_play_view");
            playerContainer = new VideoFrameLayout(videoContainer.getContext());
            playerContainer.setClickable(false);
            playerContainer.setLayoutParams(new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            ((ViewGroup) videoContainer).addView(playerContainer, 0);
            playerContainer.setId(R.id.instance_player_container);
            playerContainer.setTag("feed_video_container");
        }
    }
    
    @Override
    public View getContainer() {
        // Falls back to the whole render view when the template has no alvenia_layout_container.
        View containeView = renderView.findViewById(R.id.alvenia_layout_container);
        if(null != containeView){
            return containeView;
        }
        return renderView;
    }
    
    @Override
    public View getAlveNiaContainer(){
        return getContainer();
    }
    
    @Override
    public FrameLayout getVideoContainer() {
        // Null until hideContent has found a ViewGroup video container.
        return playerContainer;
    }
    
    public final void removePlayerViews() {
        // Removal runs for any ViewGroup, matching where hideContent adds the player.
        if (videoContainer instanceof ViewGroup) {
            View view = videoContainer.findViewById(R.id.instance_player_container);
            if (view != null) {//存在旧的
                ((ViewGroup) videoContainer).removeView(view);
            }
            
            view = videoContainer.findViewById(R.id.instance_texture_view);
            if (view != null) {
                ((ViewGroup) videoContainer).removeView(view);
            }
        }
    }
    
    @Override
    public void setPresenter(IContract$Presenter presenter) {
        // The presenter must cast to both AlveNiaCommonPresenter and AlveniaCommonPresenter, or a
        // ClassCastException is thrown.
        super.setPresenter((AlveNiaCommonPresenter) presenter);
        this.presenter = (AlveniaCommonPresenter) presenter;
    }
    
    @Override
    public void onError(String error) {
        // Does nothing when there is no render view.
        if(getRenderView()!=null) getRenderView().setContentDescription(error);
    }
}
