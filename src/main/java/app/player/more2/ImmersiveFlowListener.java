/*
 * Stores the full-screen immersive-flow switch state, shows a toast from a string resource and
 * tracks the click with an on or off state.
 */
package app.player.more2;

import android.content.Context;

import com.hihonor.youku.video.R;
import com.youku.player2.plugin.more.FullScreenSettingSwitchView;
import com.youku.utils.ToastUtil;

import app.util3.PlayerPreferences;

public class ImmersiveFlowListener implements FullScreenSettingSwitchView.OnSelectedListener {
    public final MoreView moreView;

    public ImmersiveFlowListener(MoreView view) {
        this.moreView = view;
    }

    @Override
    public void onSwitchChanged(boolean open) {
        // The preference is written first, so the choice is saved even when there is no context
        // for the toast.
        PlayerPreferences.putBoolean("detail_immr_flow_scroll_to_next", open);
        Context context = this.moreView.mContext;
        if (context != null) {
            ToastUtil.showToast(context, context.getString(R.string.func_pugv_full_immr_flow_re_entry_effect));
        }
        // Each state gets its own spm part and state value: slide_open with on, slide_close with
        // off.
        if (open) {
            this.moreView.presenter.trackClickWithState("fullplayer", "slide_open", "full_immr_flow", "on");
        } else {
            this.moreView.presenter.trackClickWithState("fullplayer", "slide_close", "full_immr_flow", "off");
        }
    }
}
