/*
 * Advances a single flipper by one item each time it runs. It reads the text flipper's current
 * child and wraps to the first item after the last one. The title flipper also moves when the
 * image or icon changes. The new item is then passed to the presenter for tracking.
 */
package c.a.a.a.a.flipper.task;

import android.text.TextUtils;

import app.log3.Logger2;

import app.core.debug.api.config.DebugConfig;

import com.alibaba.vase.v2.petals.doubleFlipper.view.SingleFlipperView;
import com.youku.arch.v2.pom.BasicItemValue;

public class FlipperAutoScrollTask implements Runnable {

	public final SingleFlipperView flipperView;

	public FlipperAutoScrollTask(SingleFlipperView flipperView) {
		this.flipperView = flipperView;
	}

	@Override
	public void run() {
		// The text flipper's index is used as a position in the title flipper's adapter, so the
		// two flippers are expected to hold matching lists.
		int index = flipperView.textFlipper.getDisplayedChild();
		int size = flipperView.titleFlipper.getAdapter().getCount();
		if (size == 0) return;
		BasicItemValue presentItemValue = (BasicItemValue) flipperView.titleFlipper.getAdapter().getItem(index);
		// With three items and index 2, the next index becomes 0.
		if ((++index) >= size) {
			index = 0;
		}
		BasicItemValue nextItemValue = (BasicItemValue) flipperView.titleFlipper.getAdapter().getItem(index);
		// The title flipper only moves when the next item shows a different image or icon
		if (TextUtils.equals(presentItemValue.img, nextItemValue.img) && TextUtils.equals(presentItemValue.icon, nextItemValue.icon)) {
			flipperView.textFlipper.setSelection(index);
		} else {
			flipperView.textFlipper.setSelection(index);
			flipperView.titleFlipper.setSelection(index);
		}

		if (flipperView.presenter != null) {
			flipperView.presenter.bindTracker(flipperView, nextItemValue);
			if (DebugConfig.isDebug()) {
				Logger2.debug("SingleFlipperView", "nextItemValue:" + nextItemValue.title);
			}
		}
	}
}
