/*
 * Fits a video of a given aspect ratio, centered, inside a bounding rectangle, and reads the live
 * video view size from the player's event bus. It also shows or hides named player layers and a
 * plugin view around the video. Screen size comes from the "layer_video" container and is cached
 * on the first successful read. Only a negative value triggers a re-read, so a 0 read before
 * layout is kept. Every lookup goes through the PlayerContext passed at construction, and failures
 * end in null, 0 or no change rather than a thrown layer exception.
 */
package com.youku.player2.plugin.interactscreen2.util;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.youku.oneplayer.layer.LayerManager;
import app.log3.Logger2;
import com.youku.oneplayer.plugin.AbsPlugin;

import com.alibaba.layermanager.exception.LMLayerDataSourceException;
import com.youku.kubus.Event;
import com.youku.kubus.Response;
import com.youku.oneplayer.PlayerContext;

/**
 * 辅助类 提供最大化，最小化视图的参数转换
 */

public class VideoViewSizeHelper {

    private static final String TAG = "互动屏";
    private PlayerContext mPlayerContext;
    /**
     * -1 marks "not read yet"; each getter fills its own field independently.
     */
    private int mScreenWidth = -1;
    private int mScreenHeight = -1;

    public VideoViewSizeHelper(PlayerContext c){
        mPlayerContext = c;
    }

    /**
     * Rounds half up for positive values, e.g. 10dp at density 2.75 gives 27.5 + 0.5 = 28.
     */
    public static int dip2px(Context context, float dipValue){
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * density + 0.5f);

    }

    /**
     * Find the maximum video view rect inside maxVideoRect, using its aspect ratio.
     *
     */
    public Rect computeVideoZoomTargetSize(Rect maxVideoRect, int videoViewWidth, int videoViewHeight) {
        // Width of maxVideoRect is not checked here; only a zero height would divide by zero
        // below.
        if (maxVideoRect == null || maxVideoRect.height() == 0 || videoViewWidth<=0 || videoViewHeight<=0) {
            Logger2.logVerbose(TAG, "computeZoomTargetError, maxVideoRect==null");
            return null;
        }
        // The ratio is computed in float precision and then widened, so 1920x1080 gives about
        // 1.7777778.
        double finalAspectRatio = videoViewWidth * 1.0f / videoViewHeight;
        double screenAspectRatio = maxVideoRect.width() * 1.0d / maxVideoRect.height();
        int desWidth = maxVideoRect.width();
        int desHeight = maxVideoRect.height();
        // Example: bound 0,0,1000,500 (ratio 2.0) with a 1920x1080 video (about 1.78) takes the
        // else branch: width = (int)(500 * 1.78) = 888, giving 56,0,944,500. A 1600x800 video
        // (2.0) in a 1000x1000 bound takes this branch: height = 500, top = 250.
        if (finalAspectRatio > screenAspectRatio && finalAspectRatio>0) {
            // limit by video width
            desHeight = (int) (desWidth * 1.0d / finalAspectRatio);
        } else {
            // limit by view height
            desWidth = (int) (desHeight * finalAspectRatio);
        }
        // Integer halving of the leftover space centers the result, dropping an odd pixel on the
        // right or bottom.
        int viewportX = maxVideoRect.left + (maxVideoRect.width() - desWidth) / 2;
        int viewportY = maxVideoRect.top + (maxVideoRect.height() - desHeight) / 2;
        Rect rootRect = new Rect(viewportX, viewportY, viewportX + desWidth, viewportY + desHeight);
        if (Logger2.debugEnabled) {
            Logger2.logVerbose(TAG, "computeVideoZoomTargetSize, rect:" + rootRect);
        }
        return rootRect;
    }

    // 获取屏幕高宽
    public int getScreenHeight(){
        // Returns -1 while the video layer container is missing.
        if(mScreenHeight < 0){
            FrameLayout root = getVideoLayerContainer();
            if(root != null)
                mScreenHeight = root.getHeight();
        }
        return mScreenHeight;
    }
    public int getScreenWidth(){
        if(mScreenWidth < 0){
            FrameLayout root = getVideoLayerContainer();
            if(root != null)
                mScreenWidth = root.getWidth();
        }
        return mScreenWidth;
    }

    // 获取视频部分层根布局
    public FrameLayout getVideoLayerContainer(){
        // Returns null when there is no context or layer manager, the layer is absent, or the
        // layer manager throws.
        if(null != mPlayerContext && mPlayerContext.getLayerManager() != null){
            try {
                LayerManager.Layer holder = mPlayerContext.getLayerManager().getLayer("layer_video", mPlayerContext.getContext());
                if(holder != null){
                    return (FrameLayout)holder.getUIContainer();
                }
            } catch (LMLayerDataSourceException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    // 获取视频宽高比
    public double getVideoRatio(){
        // Each call sends two height requests and one width request; a zero height gives 0 instead
        // of dividing.
        return getVideoViewHeight() != 0 ? getVideoViewWidth() * 1.0d / getVideoViewHeight() : 0d;
    }

    // 隐藏与显示播放其他层
    public void showLayerBeforeVideo(){
        showLayer("layer_danmu");
        showLayer("layer_control");
        showLayer("layer_interact");
        showLayer("layer_cover");
        showLayer("layer_float");
        showPluginView("player_gesture");
    }

    /**
     * INVISIBLE keeps each layer's layout space, so the video layer does not reflow while the
     * others are hidden.
     */
    public void hideLayerBeforeVideo(){
        hideLayer("layer_danmu");
        hideLayer("layer_control");
        hideLayer("layer_interact");
        hideLayer("layer_cover");
        hideLayer("layer_float");
        hidePluginView("player_gesture");
    }

    // 隐藏与显示视频播放对应层
    public void showLayer(String layerName){
        // Empty or null names are ignored; only LMLayerDataSourceException is caught here.
        if(null != mPlayerContext && mPlayerContext.getLayerManager() != null && !TextUtils.isEmpty(layerName)){
            try {
                LayerManager.Layer holder = mPlayerContext.getLayerManager().getLayer(layerName, mPlayerContext.getContext());
                if(holder != null){
                    View root = (View)holder.getUIContainer();
                    root.setVisibility(View.VISIBLE);
                }
            } catch (LMLayerDataSourceException e) {
                e.printStackTrace();
            }
        }
    }

    public void hideLayer(String layerName){
        if(null != mPlayerContext && mPlayerContext.getLayerManager() != null && !TextUtils.isEmpty(layerName)){
            try {
                LayerManager.Layer holder = mPlayerContext.getLayerManager().getLayer(layerName, mPlayerContext.getContext());
                if(holder != null){
                    View root = (View)holder.getUIContainer();
                    root.setVisibility(View.INVISIBLE);
                }
            } catch (LMLayerDataSourceException e) {
                e.printStackTrace();
            }
        }
    }

    // 隐藏与显示播放器手势层
    public void showPluginView(String pluginName){
        // Unlike the layer methods, any Exception from the plugin lookup is caught.
        if(null != mPlayerContext && mPlayerContext.getPluginManager() != null && !TextUtils.isEmpty(pluginName)){
            try {
                AbsPlugin plugin = mPlayerContext.getPluginManager().getPlugin(pluginName);
                if(plugin != null && plugin.getHolderView() != null){
                    plugin.getHolderView().setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void hidePluginView(String pluginName){
        if(null != mPlayerContext && mPlayerContext.getPluginManager() != null && !TextUtils.isEmpty(pluginName)){
            try {
                AbsPlugin plugin = mPlayerContext.getPluginManager().getPlugin(pluginName);
                if(plugin != null && plugin.getHolderView() != null){
                    plugin.getHolderView().setVisibility(View.INVISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public int getVideoViewWidth(){
        int tempTop = 0;
        Event event = new Event("kubus://player/request/real_video_view_width");
        try {
            Response response = mPlayerContext.getEventBus().request(event);
            // Any code other than 200 yields 0; a non-Integer body throws in the cast, is logged
            // and also yields 0.
            if (response.code != 200) {
                tempTop = 0;
            } else {
                tempTop = (Integer) response.body;
            }
        } catch (Exception e) {
            Log.e("互动屏", "exception message : " + e.getMessage());
        } finally {
            // The event is released in every case, including after an exception.
            mPlayerContext.getEventBus().release(event);
        }
        return tempTop;
    }

    public int getVideoViewHeight(){
        int tempTop = 0;
        Event event = new Event("kubus://player/request/real_video_view_height");
        try {
            Response response = mPlayerContext.getEventBus().request(event);
            if (response.code != 200) {
                tempTop = 0;
            } else {
                tempTop = (Integer) response.body;
            }
        } catch (Exception e) {
            Log.e("互动屏", "exception message : " + e.getMessage());
        } finally {
            mPlayerContext.getEventBus().release(event);
        }
        return tempTop;
    }

}
