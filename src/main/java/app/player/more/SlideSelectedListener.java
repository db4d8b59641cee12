package app.player.more;

import android.content.Context;

import app.util3.PlayerPreferences;

import com.hihonor.youku.video.R;
import com.youku.localplayer.plugin.more.FullScreenSettingSwitchView;
import com.youku.utils.ToastUtil;

/** The "slide on to the next video" switch of the immersive flow: stored, announced and tracked. */
public class SlideSelectedListener implements FullScreenSettingSwitchView.SwitchSelectedListener {
    public final MoreView moreView;

    public SlideSelectedListener(MoreView moreView) {
        this.moreView = moreView;
    }

    @Override
    public void onSwitchSelected(boolean selected) {
        PlayerPreferences.putBoolean("detail_immr_flow_scroll_to_next", selected);
        Context context = moreView.mContext;
        if (context != null) {
            ToastUtil.showToast(context, context.getString(R.string.func_pugv_full_immr_flow_re_entry_effect));
        }
        MorePlugin plugin = moreView.presenter;
        if (plugin != null) {
            plugin.trackClickWithState("fullplayer", selected ? "slide_open" : "slide_close", "full_immr_flow", selected ? "on" : "off");
        }
    }
}
