/*
 * Measures and rearranges the player's views through a shared PlayerContext. It reads the size of
 * the video layer container and asks the event bus for the rendered video view size. It fits a
 * video aspect ratio into a bounding rectangle, and it resizes, moves, shows or hides layer
 * containers and plugin holder views by id. Layers are looked up through the layer manager and
 * plugins through the plugin manager; these lookups do nothing or return null when the context,
 * manager, id or view is missing. Layout changes cast layout params to FrameLayout.LayoutParams,
 * so the target views must sit in a FrameLayout.
 */
package com.youku.player2.plugin.multiscreen.util;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.youku.oneplayer.layer.LayerManager;
import app.log3.Logger2;
import app.core.device.api.util.DeviceUtils;
import com.youku.oneplayer.plugin.AbsPlugin;
import com.youku.player2.plugin.interactscreen2.util.ViewWrapper;

import com.alibaba.layermanager.exception.LMLayerDataSourceException;
import com.youku.kubus.Event;
import com.youku.kubus.Response;
import com.youku.oneplayer.PlayerContext;

public class VideoViewSizeHelper {
    private static final String TAG = "MultiScreen";
    /**
     * Cached container sizes. A value of -1 means not read yet, so the getters query the container
     * until a value of 0 or more is stored.
     */
    private int mScreenHeight = -1;
    private int mScreenWidth = -1;
    private PlayerContext mPlayerContext;

    public VideoViewSizeHelper(PlayerContext context) {
        this.mPlayerContext = context;
    }

    public static int dip2px(Context context, float dipValue) {
        return (int) ((context.getResources().getDisplayMetrics().density * dipValue) + 0.5f);
    }

    /**
     * Returns the cached width of the video layer container, re-reading it on every call when
     * isFoldDevice is true. If the container is missing, the old value (possibly -1) is returned.
     * On other devices any stored value of 0 or more is kept, including 0 read from a container
     * that has not been laid out yet.
     */
    public int getScreenWidth() {
        if (mScreenWidth < 0 || DeviceUtils.isFoldDevice()) {
            FrameLayout container = getVideoLayerContainer();
            if (container != null) {
                mScreenWidth = container.getWidth();
            }
        }
        return mScreenWidth;
    }

    /**
     * Same caching rule as getScreenWidth, applied to the height.
     */
    public int getScreenHeight() {
        if (mScreenHeight < 0 || DeviceUtils.isFoldDevice()) {
            FrameLayout container = getVideoLayerContainer();
            if (container != null) {
                mScreenHeight = container.getHeight();
            }
        }
        return mScreenHeight;
    }

    /**
     * Width over height of the rendered video view, or 0.0 when the height is 0. Each call makes
     * its own event-bus requests: two for the height and one for the width. For example, 1280 and
     * 720 give about 1.778.
     */
    public double getVideoRatio() {
        if (getVideoViewHeight() != 0) {
            return getVideoViewWidth() * 1.0 / getVideoViewHeight();
        }
        return 0.0;
    }

    /**
     * Synchronous request on the player event bus. A non-200 code gives 0. Any exception,
     * including a null or non-Integer body failing the cast, is logged and also gives 0.
     */
    public int getVideoViewWidth() {
        int res = 0;
        Event event =  new Event("kubus://player/request/real_video_view_width");
        try {
            Response response = mPlayerContext.getEventBus().request(event);
            if (response.code != 200) {
                res = 0;
            } else {
                res = (Integer) response.body;
            }
        } catch (Exception e) {
            Log.e(TAG,"exception message : " + e.getMessage());
            res = 0;
        } finally {
            // Runs in finally so the event is handed back to the bus whether the request
            // succeeded, failed or threw.
            mPlayerContext.getEventBus().release(event);
        }
        return res;
    }

    /**
     * Mirrors getVideoViewWidth for the height; res already starts at 0, so the exception path
     * also returns 0.
     */
    public int getVideoViewHeight() {
        int res = 0;
        Event event =  new Event("kubus://player/request/real_video_view_height");
        try {
            Response response = mPlayerContext.getEventBus().request(event);
            if (response.code != 200) {
                res =  0;
            } else {
                res = (Integer) response.body;
            }
        } catch (Exception e) {
            Log.e(TAG,"exception message : " + e.getMessage());
        } finally {
            mPlayerContext.getEventBus().release(event);
        }
        return res;
    }

    /**
     * Fits a videoWidth by videoHeight picture inside maxVideoRect, keeping its aspect ratio, and
     * centers it. Returns null for a null or zero-height rectangle or for a non-positive video
     * size.
     */
    public Rect computeVideoZoomTargetSize(Rect maxVideoRect, int videoWidth, int videoHeight) {
        if(maxVideoRect == null || maxVideoRect.height()==0 || videoWidth<=0 ||
                videoHeight<=0){
            Logger2.logVerbose(TAG,"computeZoomTargetError, maxVideoRect==null");
            return null;
        }
        double destRatio = videoWidth * 1.0f / videoHeight;
        double containerRatio = maxVideoRect.width() * 1.0/ maxVideoRect.height();
        int width = maxVideoRect.width();
        int height = maxVideoRect.height();
        // A picture wider than the container fills the width; otherwise it fills the height.
        // Example: rect (0,0,1000,500) with a 1920x1080 video gives destRatio about 1.778, which
        // is below 2.0. The height stays 500, width = (int)(500*1.778) = 888, x = (1000-888)/2 =
        // 56, so the result is (56,0,944,500).
        if (destRatio > containerRatio && destRatio > 0.0) {
            // 宽铺满
            height = (int) (width * 1.0 / destRatio);
        } else {
            // 高铺满
            width = (int) (height * destRatio);
        }
        // Integer division centers the picture; when the leftover space is odd, the extra pixel
        // ends up on the right or bottom side.
        int x = maxVideoRect.left + (maxVideoRect.width() - width) / 2;
        int y = maxVideoRect.top + (maxVideoRect.height() - height) / 2;
        Rect rect = new Rect(x, y, x + width, y + height);
        if(Logger2.debugEnabled) {
            Logger2.logVerbose(TAG, "computeVideoZoomTargetSize, rect:" + rect);
        }
        return rect;
    }

    /**
     * Uses INVISIBLE rather than GONE, so the layer keeps its space in the layout. A layer data
     * source failure is only printed.
     */
    public void hideLayer(String id) {
        if (mPlayerContext == null || mPlayerContext.getLayerManager() == null || TextUtils.isEmpty(id)){
            return;
        }
        try {
            LayerManager.Layer holder = mPlayerContext.getLayerManager().getLayer(id, mPlayerContext.getContext());
            if (holder != null) {
                ((View)holder.getUIContainer()).setVisibility(View.INVISIBLE);
            }
        } catch (LMLayerDataSourceException e) {
            e.printStackTrace();
        }
    }

    /**
     * Makes visible again the same five layers that scaleLayersWidth resizes, plus the gesture
     * plugin view; a missing id is a no-op.
     */
    public void showLayerBeforeVideo() {
        showLayer("layer_danmu");
        showLayer("layer_control");
        showLayer("layer_interact");
        showLayer("layer_cover");
        showLayer("layer_float");
        showPluginView("player_gesture");
    }

    public void hideLayerBeforeVideo() {
    }

    /**
     * The topMargin argument is written to topMargin or to bottomMargin depending on isTopMargin;
     * leftMargin is set in both cases. A missing plugin view is ignored.
     */
    public void setPluginViewMargin(String id, int topMargin, int leftMargin, boolean isTopMargin) {
        View pluginView = getPluginView(id);
        if (pluginView == null) {
            return;
        }
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) pluginView.getLayoutParams();
        if (isTopMargin) {
            layoutParams.topMargin = topMargin;
        } else {
            layoutParams.bottomMargin = topMargin;
        }
        layoutParams.leftMargin = leftMargin;
        pluginView.setLayoutParams(layoutParams);
    }

    /**
     * Sets the width to w on every call. Only when h is not -1 does it also apply the height,
     * gravity, left margin and spaceToBottom as the bottom margin. clearAnimation runs before the
     * layout change so any running view animation is cancelled.
     */
    public void scalePluginViewToPlayerView(String id, int w, int h, int leftMargin, int spaceToBottom, int gravity) {
        View pluginView = getPluginView(id);
        if (pluginView == null) {
            return;
        }
        ViewWrapper viewWrapper = new ViewWrapper(pluginView);
        viewWrapper.setWidth(-1);
        viewWrapper.setWidth(w);
        pluginView.clearAnimation();

        if (h != -1) {
            //set height first
            viewWrapper.setHeight(h);

            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) pluginView.getLayoutParams();
            layoutParams.gravity = gravity;
            layoutParams.leftMargin = leftMargin;
            layoutParams.bottomMargin = spaceToBottom;
            pluginView.setLayoutParams(layoutParams);
        }
    }

    /**
     * Returns the holder view of the plugin with this id. Returns null when the context, manager
     * or plugin is missing, when the id is empty, or when the lookup throws.
     */
    public View getPluginView(String pluginId) {
        if (mPlayerContext == null || mPlayerContext.getPluginManager() == null || TextUtils.isEmpty(pluginId)) {
            return null;
        }
        try {
            AbsPlugin plugin = mPlayerContext.getPluginManager().getPlugin(pluginId);
            if (plugin != null && plugin.getHolderView() != null) {
                return plugin.getHolderView();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Changes only the width of the layer container; its height and layout params are left as they
     * are.
     */
    public void scaleLayerContainer(String id, int w) {
        FrameLayout layerContainer = getLayerContainerById(id);
        if (layerContainer == null) {
            return;
        }
        ViewWrapper viewWrapper = new ViewWrapper(layerContainer);
        viewWrapper.setWidth(-1);
        viewWrapper.setWidth(w);
    }

    /**
     * Sets the width like scaleLayerContainer. When h is not -1 it also sets the height, vertical
     * centering and the left margin; with h of -1 only the width changes.
     */
    public void scaleLayerContainerToCenter(String id, int w, int h, int leftMargin) {
        View layerContainer = getLayerContainerById(id);
        if (layerContainer == null) {
            return;
        }
        ViewWrapper viewWrapper = new ViewWrapper(layerContainer);
        viewWrapper.setWidth(-1);
        viewWrapper.setWidth(w);

        if (h != -1) {
            viewWrapper.setHeight(h);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) layerContainer.getLayoutParams();
            layoutParams.gravity = Gravity.CENTER_VERTICAL;
            layoutParams.leftMargin = leftMargin;
            layerContainer.setLayoutParams(layoutParams);
        }
    }

    /**
     * Applies one width to five fixed layer containers in turn; scaleLayerContainer skips any that
     * are missing.
     */
    public void scaleLayersWidth(int width) {
        scaleLayerContainer("layer_danmu", width);
        scaleLayerContainer("layer_control", width);
        scaleLayerContainer("layer_interact", width);
        scaleLayerContainer("layer_cover", width);
        scaleLayerContainer("layer_float", width);
    }

    /**
     * Container of the fixed video layer, read by the screen size getters. Returns null when the
     * context or layer manager is missing or the lookup fails.
     */
    public FrameLayout getVideoLayerContainer() {
        if (mPlayerContext == null || mPlayerContext.getLayerManager() == null){
            return null;
        }
        try {
            LayerManager.Layer layerHolder = mPlayerContext.getLayerManager().getLayer("layer_video", mPlayerContext.getContext());
            if (layerHolder != null) {
                return (FrameLayout) layerHolder.getUIContainer();
            }
        } catch (LMLayerDataSourceException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same lookup as getVideoLayerContainer but for any layer id. The UI container is cast to
     * FrameLayout, so layers used here must be backed by one.
     */
    public FrameLayout getLayerContainerById(String id) {
        if (mPlayerContext == null || mPlayerContext.getLayerManager() == null){
            return null;
        }
        try {
            LayerManager.Layer layerHolder = mPlayerContext.getLayerManager().getLayer(id, mPlayerContext.getContext());
            if (layerHolder != null) {
                return (FrameLayout) layerHolder.getUIContainer();
            }
        } catch (LMLayerDataSourceException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Resets the height set by scaleLayerContainerToCenter to -1, keeps vertical centering and
     * clears the left margin; the width is not touched.
     */
    public void recoverLayerContainerToParent(String id) {
        final View parentView = getLayerContainerById(id);
        if (parentView == null) {
            return;
        }
        final ViewWrapper wrapper = new ViewWrapper(parentView);

        wrapper.setHeight(-1);

        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) parentView.getLayoutParams();
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        layoutParams.leftMargin = 0;
        parentView.setLayoutParams(layoutParams);
    }

    /**
     * Resets both dimensions to -1, removes the gravity and clears the left margin. Top and bottom
     * margins set by other methods stay as they are.
     */
    public void recoverPluginViewToParent(String id) {
        View pluginView = getPluginView(id);
        if (pluginView == null) {
            return;
        }
        final ViewWrapper wrapper = new ViewWrapper(pluginView);
        wrapper.setHeight(-1);
        wrapper.setWidth(-1);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) pluginView.getLayoutParams();
        layoutParams.gravity = Gravity.NO_GRAVITY;
        layoutParams.leftMargin = 0;
        pluginView.setLayoutParams(layoutParams);
    }

    /**
     * Plugin counterpart of hideLayer; any exception from the lookup is printed and ignored.
     */
    public void hidePluginView(String id) {
        if (mPlayerContext == null || mPlayerContext.getPluginManager() == null || TextUtils.isEmpty(id)) {
            return;
        }
        try {
            AbsPlugin plugin = mPlayerContext.getPluginManager().getPlugin(id);
            if (plugin != null && plugin.getHolderView() != null) {
                plugin.getHolderView().setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Counterpart of hideLayer that sets VISIBLE.
     */
    public void showLayer(String id) {
        if (mPlayerContext == null || mPlayerContext.getLayerManager() == null || TextUtils.isEmpty(id)){
            return;
        }
        try {
            LayerManager.Layer holder = mPlayerContext.getLayerManager().getLayer(id, mPlayerContext.getContext());
            if (holder != null) {
                ((View)holder.getUIContainer()).setVisibility(View.VISIBLE);
            }
        } catch (LMLayerDataSourceException e) {
            e.printStackTrace();
        }
    }

    /**
     * Counterpart of hidePluginView that sets VISIBLE.
     */
    public void showPluginView(String id) {
        if (mPlayerContext == null || mPlayerContext.getPluginManager() == null || TextUtils.isEmpty(id)) {
            return;
        }
        try {
            AbsPlugin plugin = mPlayerContext.getPluginManager().getPlugin(id);
            if (plugin != null && plugin.getHolderView() != null) {
                plugin.getHolderView().setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
