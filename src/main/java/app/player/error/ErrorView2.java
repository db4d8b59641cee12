/*
 * Lazily inflated error layer for the player. On inflate it binds the message, code, refresh, back
 * and picture-in-picture widgets; it repositions the content when its size changes, and it
 * forwards button clicks to its ErrorPlugin. showMessage and hide both post to a main-looper
 * Handler, so any thread can call them, and the tasks run in the order they were posted: a hide
 * posted after a showMessage leaves the view hidden.
 */
package app.player.error;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.layer.ViewProvider;

import com.hihonor.youku.video.R;
import com.youku.oneplayer.view.LazyInflatedView;
import com.youku.oneplayer.view.ViewPlaceholder;

import player.live.control.LivePlayerUtils;

public class ErrorView2 extends LazyInflatedView implements View.OnClickListener, View.OnLayoutChangeListener {

    public View contentView;
    public ErrorPlugin plugin;
    public Button refreshButton;
    public ImageView backButton;
    public TextView messageText;
    public TextView pipText;
    public TextView codeText;
    public Handler handler;

    public ErrorView2(Context context, ErrorPlugin plugin, ViewProvider layerManager, String pluginLayerTag, ViewPlaceholder placeholder) {
        super(context, layerManager, pluginLayerTag, R.layout.dago_player_template1, placeholder);
        this.plugin = plugin;
        this.handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void onInflate(View view) {
        contentView = view.findViewById(R.id.content);
        backButton = view.findViewById(R.id.btn_back);
        // Both buttons start hidden. Only ErrorUpdater shows the refresh button, and only
        // onLayoutChange shows the back button.
        backButton.setVisibility(View.GONE);
        backButton.setOnClickListener(this);

        refreshButton = (Button) view.findViewById(R.id.btn);
        refreshButton.setText("刷新");
        refreshButton.setVisibility(View.GONE);
        refreshButton.setOnClickListener(this);
        messageText = view.findViewById(R.id.tv);
        codeText = view.findViewById(R.id.code);
        pipText = view.findViewById(R.id.tv_pip);

        // Layout changes of the inflated view trigger onLayoutChange below.
        if (mInflatedView != null) {
            mInflatedView.addOnLayoutChangeListener(this);
        }
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Unchanged bounds and zero sizes are skipped, so repositioning happens only after a real
        // resize in which both dimensions are set.
        if (left == oldLeft && top == oldTop && right == oldRight && bottom == oldBottom) {
            return;
        }

        int w = v.getWidth();
        int h = v.getHeight();

        if (w == 0 || h == 0) {
            return;
        }

        // A layer wider than tall centers the content. Otherwise the content is centered
        // horizontally and moved down by 30% of the height: a 1080 by 1920 layer gets a top margin
        // of 576.
        if (w > h) {
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.CENTER;
            contentView.setLayoutParams(lp);
        } else {
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.CENTER_HORIZONTAL;
            lp.topMargin = (int) (h * 0.3f);
            contentView.setLayoutParams(lp);
        }

        // The back button appears only when the layer is wider than tall and LivePlayerUtils also
        // reports a landscape screen.
        if (w > h && LivePlayerUtils.isLandScreen(plugin.getPlayerContext())) {
            backButton.setVisibility(View.VISIBLE);
        } else {
            backButton.setVisibility(View.GONE);
        }
    }

    public void showMessage(String message, String code, boolean showRefresh) {
        handler.post(new ErrorUpdater(this, showRefresh, message, code));
    }

    @Override
    public void onClick(View v) {
        if(v == refreshButton) {
            // Refresh is handed to the plugin; ErrorHandlingPlugin ignores it while offline.
            plugin.onRefresh();
        } else if (v == backButton) {
            plugin.switchVerticalScreen();
        }
    }

    @Override
    public void hide() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The message text is cleared after hiding, so no old text remains in the hidden
                // layout.
                ErrorView2.super.hide();
                if (messageText != null) {
                    messageText.setText("");
                }
            }
        });
    }
}
