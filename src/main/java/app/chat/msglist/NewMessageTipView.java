/*
 * Wraps the new-message tip view and its arrow. It includes a task on the main-thread handler that
 * hides the tip. When the tip is hidden and a dismiss listener is set, the owning fragment's tip
 * flag is cleared and its mic manager is told.
 */
package app.chat.msglist;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import chat.room.listeners.FragmentHolder;

import com.hihonor.youku.video.R;
import com.youku.ykletuslook.chat.ChatRoomFragment;
import com.youku.ykletuslook.chat.mic.MicManager;

public class NewMessageTipView {
    public int tipGravity;
    public TipDismissListener dismissListener;
    public int tipMargin;
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    public Runnable hideTipTask = new Runnable() {
        @Override
        public void run() {
            // Acts only while the tip is visible, so posting the task again after it has hidden
            // does nothing.
            if (tipView != null && tipView.getVisibility() == View.VISIBLE) {
                tipView.setVisibility(View.GONE);
                if (dismissListener != null) {
                    // The listener must be a FragmentHolder, and its fragment's micManager must be
                    // a MicManager.
                    ChatRoomFragment fragment = ((FragmentHolder) dismissListener).fragment;
                    fragment.tipShowing = false;
                    ((MicManager) fragment.micManager).onTipHidden();
                }
            }
        }
    };
    public View tipView;
    public View arrowView;

    public NewMessageTipView(View tipView) {
        this.tipView = tipView;
        arrowView = tipView.findViewById(R.id.jiantou_view);
    }

    public interface TipDismissListener {
    }
}
