/*
 * On each layout of the observed view, shifts activity.titleText by the difference between that
 * view's right gap and left gap inside its parent.
 */
package settings.listeners;

import android.view.View;
import android.widget.RelativeLayout;

import com.youku.android.youkusetting.activity.ElderModeActivity;

public class ElderModeLayoutListener implements View.OnLayoutChangeListener {
	public final ElderModeActivity activity;

	public ElderModeLayoutListener(ElderModeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLayoutChange(View v, int left, int top, int right,
			int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
		if (v.getParent() != null) {
			// Right gap minus left gap. For example, parent width 1080, left 40 and right 1000
			// give 80 − 40 = 40, which becomes the left margin. A negative result becomes a right
			// margin instead.
			int padding = ((View) v.getParent()).getWidth() - right - left;

			RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) activity.titleText
					.getLayoutParams();
			if (padding > 0) {
				// Returning when the margin already matches avoids a setLayoutParams call that
				// would request yet another layout.
				if (rlp.leftMargin == padding) {
					return;
				} else {
					rlp.setMargins(padding, 0, 0, 0);
				}
			} else {
				if (rlp.rightMargin == -padding) {
					return;
				} else {
					rlp.setMargins(0, 0, -padding, 0);
				}
			}
			activity.titleText.setLayoutParams(rlp);
		}
	}
}
