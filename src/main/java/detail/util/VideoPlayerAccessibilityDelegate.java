package detail.util;

import android.view.View;

import com.youku.kubus.Event;
import e.h.i.a_2;
import e.h.i.w.c_2;
import player.setup.plugin.PlayerWrapper;

public final class VideoPlayerAccessibilityDelegate extends a_2 {
    public final PlayerWrapper holder;

    public VideoPlayerAccessibilityDelegate(PlayerWrapper holder) {
        this.holder = holder;
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(View host, c_2 info) {
        super.onInitializeAccessibilityNodeInfo(host, info);
        if (info == null) return;
        try {
            info.a.setContentDescription("视频播放器");
            // Reads the sticky control-visibility event; with no event or data the bar counts as
            // shown.
            Event event = this.holder.playerContext.getEventBus().getStickyEvent("kubus://player/notification/notify_control_show_change");
            boolean showing = true;
            if (event != null) {
                Object data = event.data;
                // Non-Boolean data throws here and is caught below, leaving only the content
                // description.
                if (data != null) showing = (Boolean) data;
            }
            info.b(showing ? "已显示播控栏 单指双击可隐藏播控栏 双指左右滑动，可以更改进度" : "已隐藏播控栏 单指双击可显示播控栏 双指左右滑动，可以更改进度");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
