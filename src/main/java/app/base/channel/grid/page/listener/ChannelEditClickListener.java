package app.base.channel.grid.page.listener;

import android.view.View;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import com.youku.channelpage.v2.page.activity.ChannelListGridActivity;

/**
 * Accessibility of the edit icon (an icon-font glyph): read as a button named after what a tap
 * does, "编辑" outside edit mode and "完成" in it.
 */
public class ChannelEditClickListener extends AccessibilityDelegateCompat {
    public final ChannelListGridActivity activity;

    public ChannelEditClickListener(ChannelListGridActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
        super.onInitializeAccessibilityNodeInfo(host, info);
        info.setClassName(android.widget.Button.class.getName());
        info.setContentDescription(activity.editMode ? "完成" : "编辑");
    }
}
