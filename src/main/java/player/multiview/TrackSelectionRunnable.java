/*
 * Reports a click on the wheel's current item and, if that item isn't already selected, posts a
 * multi-view selection change through the plugin's player context. It reads the listener that
 * refreshView installed on the wheel, so it assumes a WheelSelectListener whose callback is a
 * SelectCallback; with no callback it does nothing.
 */
package player.multiview;

import android.util.Log;

import app.common.helpers.MiscUtils;
import app.core.debug.api.config.DebugConfig;
import app.video.playback.base.helper.multiview.MultiViewHelper;
import app.player.helpers.PlayerUtHelper;

import com.youku.player2.plugin.multiView.YKWheelView;

import java.util.HashMap;

public class TrackSelectionRunnable implements Runnable {
    public final YKWheelView wheelView;

    public TrackSelectionRunnable(YKWheelView wheelView) {
        this.wheelView = wheelView;
    }

    @Override
    public void run() {
        YKWheelView.OnItemSelectedListener selectedListener = wheelView.onItemSelectedListener;
        int currentItem = wheelView.getCurrentItem();
        MultiViewPlugin.WheelSelectListener listener = (MultiViewPlugin.WheelSelectListener) selectedListener;
        if (listener.listener != null) {
            // currentItem indexes the listener's list, which is the same list the adapter
            // displays.
            VideoItem item = listener.items.get(currentItem);
            MultiViewPlugin.SelectCallback callback = (MultiViewPlugin.SelectCallback) listener.listener;
            if (DebugConfig.isDebug()) {
                Log.e("MultiViewPlugin", MiscUtils.newBuilder("onItemSelected: bean = ").append(item.getTitle()).append(",isSelected = ")
                        .append(item.isSelected()).append(",vid = ").append(item.getVideoId()).toString());
            }
            HashMap<String, String> extraPropMap = new HashMap<>();
            extraPropMap.put("spm", PlayerUtHelper.buildSpm(MiscUtils.newBuilder("fullplayer.shijiao_").append(item.getTitle()).toString()));
            // Same spm and scm shape as the exposure in refreshView but for this single item, for
            // example 20140719.function.5.video_v1.
            extraPropMap.put("scm", "20140719.function." + item.getComponentId() + ".video_" + item.getVideoId());
            callback.plugin.trackClick("shijiao", extraPropMap);
            if (!item.isSelected()) {
                MultiViewHelper.postMultiViewSelectChange(callback.plugin.mPlayerContext, item);
            }
        }
    }
}
