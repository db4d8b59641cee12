/*
 * Lazily inflated multi-view layer. On inflate it binds a grid sized to the player, a go-back
 * image button and an orientation toggle, and sends clicks on both buttons to onClick. The toggle
 * switches the owning plugin's activity between portrait and landscape, and go-back hides the
 * layer. hide goes through runOnMainThread, which runs the task at once on the main thread and
 * posts it from any other thread. The plugin field must be set before a toggle click, because
 * onClick reads plugin.activity.
 */
package app.player.multiview;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.layer.ViewProvider;

import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.live.dago.oneplayback.widget.multigrid.MultiGridView;
import com.youku.oneplayer.view.LazyInflatedView;
import com.youku.oneplayer.view.ViewPlaceholder;

import app.main.live.room.player.util.LiveUtils;

public class MultiViewLayer extends LazyInflatedView implements View.OnClickListener {

    /**
     * MultiViewPlugin assigns this right after it constructs the layer.
     */
    public MultiViewPlugin plugin;
    public View rootView;

    public MultiGridView gridView;
    public TUrlImageView goBackButton;

    public ImageView screenChangeButton;
    /**
     * runOnMainThread uses this handler both to test the current thread and to post work.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    public TextView descView;

    public MultiViewLayer(final Context context, ViewProvider<ViewGroup> layerManager,
                          String layerId, int layoutResId, ViewPlaceholder placeholder) {
        super(context, layerManager, layerId, layoutResId, placeholder);
    }

    @Override
    public void onInflate(View view) {
        this.rootView = view;
        this.descView = view.findViewById(R.id.tv_desc);
        this.goBackButton = view.findViewById(R.id.btn_multi_goback);
        goBackButton.setImageUrl("https://img.cdn.example/imgextra/i2/O1CN01mMyJo81xyXsER5TCH_!!6000000006512-2-tps-216-75.png");
        goBackButton.setOnClickListener(this);
        this.gridView = view.findViewById(R.id.gridview);

        // 播放器大小固定
        double[] playerSize = LiveUtils.getPlayerSize(mContext);
        // Index 0 of the size array is the width and index 1 the height, each truncated to int, so
        // 1920.6 by 1080.4 becomes 1920 by 1080.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams((int) playerSize[0], (int) playerSize[1]);
        gridView.setLayoutParams(layoutParams);
        gridView.requestLayout();

        this.screenChangeButton = (ImageView) view.findViewById(R.id.btn_screen_change);
        this.screenChangeButton.setOnClickListener(this);
    }

    @Override
    public void hide() {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                MultiViewLayer.super.hide();
            }
        });
    }

    @Override
    public void onClick(View v) {

        if (v == screenChangeButton) {
            // 横竖屏切换
            boolean isLandscape = plugin.activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
            if (isLandscape) {
                plugin.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                plugin.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        } else if (v == goBackButton) {
            // 返回: the layer closes
            hide();
        }
    }

    public final void runOnMainThread(Runnable runnable) {
        // Checking against the looper's thread avoids a post when already on the main thread, so
        // hide takes effect at once there.
        if (Thread.currentThread() == mainHandler.getLooper().getThread()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }
}
