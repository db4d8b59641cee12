/*
 * Accessibility delegate for the player view that labels it as the video player and sets a Chinese
 * hint saying whether the playback controls are shown, read from the sticky control-show-change
 * event on the player's bus. The hint also explains double-tap to toggle the controls and
 * two-finger horizontal swipe to seek.
 */
package detail.util;

import android.view.View;

import com.youku.kubus.Event;
import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import player.setup.plugin.PlayerWrapper;

public final class VideoPlayerAccessibilityDelegate extends AccessibilityDelegateCompat {
    public final PlayerWrapper holder;

    public VideoPlayerAccessibilityDelegate(PlayerWrapper holder) {
        this.holder = holder;
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
        super.onInitializeAccessibilityNodeInfo(host, info);
        if (info == null) return;
        try {
            info.unwrap().setContentDescription("视频播放器");
            Event event = this.holder.playerContext.getEventBus().getStickyEvent("kubus://player/notification/notify_control_show_change");
            // With no sticky event or null data, the controls count as shown.
            boolean showing = true;
            if (event != null) {
                Object data = event.data;
                if (data != null) showing = (Boolean) data;
            }
            info.setHintText(showing ? "已显示播控栏 单指双击可隐藏播控栏 双指左右滑动，可以更改进度" : "已隐藏播控栏 单指双击可显示播控栏 双指左右滑动，可以更改进度");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
