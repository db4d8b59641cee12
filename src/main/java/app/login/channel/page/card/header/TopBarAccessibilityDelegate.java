package app.login.channel.page.card.header;

import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.Button;

import com.youku.personchannel.card.header.view.TopBarPersonFollowView;

/** Screen readers hear the top bar follow view as a button, selected while the user is followed. */
public class TopBarAccessibilityDelegate extends View.AccessibilityDelegate {
    public final TopBarPersonFollowView view;

    public TopBarAccessibilityDelegate(TopBarPersonFollowView view) {
        this.view = view;
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(host, info);
        info.setClassName(Button.class.getName());
        info.setSelected(view.isFollow);
    }
}
