package app.player.buffering;

import app.platform.service.api.ui.ToastUtil2;

import com.youku.player2.plugin.playerbuffer.PlayerBufferingPlugin;

/**
 * After playback moved to the downloaded copy because the stream stalled: tells the user, once the
 * copy has played for a moment.
 */
public class DelayedCatonTask implements Runnable {
    public static final String TEXT = "\u7f51\u7edc\u4e0d\u4f73\uff0c\u5df2\u4e3a\u60a8\u5207\u6362\u81f3\u7f13\u5b58\u89c6\u9891\u64ad\u653e";

    public final PlayerBufferingPlugin plugin;

    public DelayedCatonTask(PlayerBufferingPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public void run() {
        if (plugin.mPlayerContext != null && plugin.mPlayerContext.getActivity() != null
                && !plugin.mPlayerContext.getActivity().isFinishing()) {
            ToastUtil2.showToast(plugin.mContext, TEXT);
        }
    }
}
