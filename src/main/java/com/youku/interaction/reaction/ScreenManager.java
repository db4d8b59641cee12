/*
 * Runs a second, slave player through ReactionPlayerManager and places its container view in a
 * parent the caller supplies, next to the main player reached through PlayerContext. Sizes come
 * from two places: the video layer's UI container, read once and cached, and event-bus requests
 * for the real video view width and height. Those two requests feed getVideoRatio, and
 * computeZoomTarget fits a box of that ratio inside a padded container. The slave view appears
 * only after addSlavePlayer puts it in a parent, and removeSlavePlayer detaches it again.
 */
package com.youku.interaction.reaction;

import android.content.Context;
import android.graphics.Rect;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import reaction.player.ReactionPlayerManager;
import app.player2.Player;
import com.youku.oneplayer.layer.LayerManager;

import com.alibaba.layermanager.exception.LMLayerDataSourceException;
import com.youku.kubus.Event;
import com.youku.kubus.Response;
import com.youku.oneplayer.PlayerContext;

public class ScreenManager {

    private static final String TAG = "InteractScreenPlugin";
    private PlayerContext mPlayerContext;
    private ReactionPlayerManager mReactionPlayerManager;
    private static final String ON_SCREENSHOT_HIDE = "kubus://player/notification/sticky_screenshots_needs_hide";
    /**
     * -1 means not read yet; after the first read with a container present, the value is kept for
     * good, even when it is 0.
     */
    private int mScreenWidth = -1;
    private int mScreenHeight = -1;
    private int mFullSurfaceWidth = -1;
    private int mFullSurfaceHeight = -1;

    public ScreenManager(PlayerContext playerContext) {
        mPlayerContext = playerContext;
        // The slave player is built in a holder of its own; addSlavePlayer moves its view.
        mReactionPlayerManager = new ReactionPlayerManager(new FrameLayout(playerContext.getActivity()), playerContext.getActivity());
    }

    public int getScreenWidth() {
        // A container that has not been laid out yet reports width 0, and that 0 is cached too, so
        // a call made before layout keeps returning 0.
        if (mScreenWidth < 0) {
            FrameLayout playerLayout = getVideoLayerContainer();
            if (playerLayout != null) {
                mScreenWidth = playerLayout.getWidth();
            }
        }
        return mScreenWidth;
    }

    public int getScreenHeight() {
        if (mScreenHeight < 0) {
            FrameLayout playerLayout = getVideoLayerContainer();
            if (playerLayout != null) {
                mScreenHeight = playerLayout.getHeight();
            }
        }
        return mScreenHeight;
    }

    /**
     * A View that already has a parent cannot be added again, so it is detached first; a null view
     * or parent makes this a no-op, and a null layoutParams lets the parent create default params.
     */
    public void addPlayerViewToParent(View playerView, ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
         if (playerView == null || parent == null) {
             return;
         }
         if (playerView.getParent() != null) {
             ((ViewGroup)(playerView.getParent())).removeView(playerView);
         }
         if (layoutParams == null) {
             parent.addView(playerView);
         } else {
             parent.addView(playerView, layoutParams);
         }
    }
    public void removePlayerViewFromParent(View playerView) {
         if (playerView == null) {
             return;
         }
         if (playerView.getParent() != null) {
             ((ViewGroup)(playerView.getParent())).removeView(playerView);
         }
    }

    /**
     * MATCH_PARENT makes the slave player's container fill the whole parent it is placed in.
     */
    public void addSlavePlayer(ViewGroup parent) {
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addPlayerViewToParent(mReactionPlayerManager.playerContext.getPlayerContainerView(), parent, lp);
    }

    public void removeSlavePlayer() {
        PlayerContext slavePlayerContext = mReactionPlayerManager.playerContext;
        if (slavePlayerContext != null) {
            removePlayerViewFromParent(slavePlayerContext.getPlayerContainerView());
        }
    }

    /**
     * historyPosition does not change the call: playVideo always receives -1 as its second
     * argument.
     */
    public void startSlavePlayer(String vid, int historyPosition) {
        if (historyPosition > 0) {
            mReactionPlayerManager.playVideo(vid, -1);
        } else {
            mReactionPlayerManager.playVideo(vid, -1);
        }

    }
    public void stopSlavePlayer() {
        mReactionPlayerManager.stopVideo();
    }

    public Player getSlavePlayer() {
        return mReactionPlayerManager.playerContext.getPlayer();
    }

    public ReactionPlayerManager getSlavePlayerManager() {
        return mReactionPlayerManager;
    }


    /**
     * Returns the UI container of the layer named layer_video, cast to FrameLayout; it returns
     * null when there is no context or layer manager, when the layer is missing, or when the
     * lookup throws LMLayerDataSourceException.
     */
    public FrameLayout getVideoLayerContainer() {
        if (mPlayerContext == null || mPlayerContext.getLayerManager() == null) {
            return null;
        }
        try {
            LayerManager.Layer layerHolder = mPlayerContext.getLayerManager().getLayer("layer_video", mPlayerContext.getContext());
            if(layerHolder != null) {
                return (FrameLayout) layerHolder.getUIContainer();
            }
        } catch (LMLayerDataSourceException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Divides width by height in double math; when a size request fails and yields 0, the result
     * is NaN (0/0) or Infinity, and computeZoomTarget falls back for both.
     */
    public double getVideoRatio(){
        return getVideoViewWidth()*1.0 / getVideoViewHeight();
    }

    public Rect computeZoomTarget(int containerWidth, int containerHeight, int targetPaddingLeft, int targetPaddingTop, int targetPaddingRight, int targetPaddingBottom, double smallVideoTopPadding) {
        double ratio = getVideoRatio();
        // The right side also loses a strip of containerHeight * smallVideoTopPadding; for
        // example, height 500 and factor 0.2 reserve 100 px.
        int maxWidth = getMaxWidth(containerWidth, targetPaddingLeft, targetPaddingRight+(int)(containerHeight * smallVideoTopPadding));
        if (Double.isNaN(ratio) || Double.isInfinite(ratio)) {
            // The fallback ratio is the available area's own shape, so the box then fills the
            // padded area.
            ratio = maxWidth * 1.0 / getMaxHeight(containerHeight, targetPaddingTop, targetPaddingBottom);
        }
        int maxHeight = (int)(maxWidth / ratio);

        int left;
        int top;
        // Example: 1000x500 container, only right padding 20, factor 0.2, video 1600x900: width
        // 880, height 495 fits under 500, so top=(500-495+1)/2=3 and left=1000-880-100-20=0,
        // giving a right-aligned box.
        if (maxHeight > getMaxHeight(containerHeight, targetPaddingTop, targetPaddingBottom)) {

            // Same example but with top and bottom padding 50: 495 > 400, so height becomes 400,
            // width (int)(400*1.777)=711, top=50 and left=(1000-711-100)/2=94, centred beside the
            // strip.
            maxHeight = getMaxHeight(containerHeight, targetPaddingTop, targetPaddingBottom);
            maxWidth = (int)(maxHeight * ratio);
            top = (containerHeight - maxHeight + 1) / 2;
            left = (containerWidth - maxWidth - (int)(containerHeight *smallVideoTopPadding)) / 2;
        } else {
            top = (containerHeight - maxHeight + 1) / 2;
            left = containerWidth - maxWidth - (int)(containerHeight *smallVideoTopPadding)- targetPaddingRight;
        }

        Rect rect = new Rect(left, top, left + maxWidth, top + maxHeight);
        String smallScreen = "computeTargetRect rect is " + rect;
        return rect;
    }

    private int getMaxWidth(int containerWidth, int targetPaddingLeft, int targetPaddingRight) {
        return containerWidth - targetPaddingLeft - targetPaddingRight;
    }

    private int getMaxHeight(int containerHeight, int targetPaddingTop, int targetPaddingBottom) {
        return containerHeight - targetPaddingTop - targetPaddingBottom;
    }

    /**
     * Sends a synchronous request over the event bus; any code other than 200 gives 0, and any
     * exception, including a body that is not an Integer, is logged and also gives 0.
     */
    public int getVideoViewHeight() {
        int height = 0;
        Event request = new Event("kubus://player/request/real_video_view_height");
        try {
            final Response resposne = mPlayerContext.getEventBus().request(request);
            if (resposne.code != 200)
                return height;
            height = (Integer)resposne.body;
        }catch(Exception e){
            Log.e(TAG, "exception message : " + e.getMessage());
        }finally{
            // The finally block releases the request Event on every path, including the early
            // return for a non-200 code.
            mPlayerContext.getEventBus().release(request);
        }
        return height;
    }


    /**
     * Uses the same request, fallback and release pattern as getVideoViewHeight, but for width.
     */
    public int getVideoViewWidth(){
        int width = 0;
        Event request = new Event("kubus://player/request/real_video_view_width");
        try {
            final Response resposne = mPlayerContext.getEventBus().request(request);
            if (resposne.code != 200)
                return width;
            width = (Integer)resposne.body;
        }catch(Exception e){
            Log.e(TAG, "exception message : " + e.getMessage());
        }finally{
            mPlayerContext.getEventBus().release(request);
        }
        return width;
    }

    /**
     * Multiplies by density and adds 0.5 to round positive values to the nearest pixel; for
     * example, density 3.0 and 10.3 dp give 30.9+0.5, which truncates to 31.
     */
    public static int dip2px(Context context, float f) {
        return (int) (context.getResources().getDisplayMetrics().density * f + 0.5f);
    }
}
