/*
 * Pauses the presenter's gallery carousel while the list is dragged or is settling after a fling,
 * and resumes the carousel when scrolling goes idle.
 */
package c.a.a.a.a.flipper.listener;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.vase.v2.petals.doubleFlipper.contract.DoubleFlipperContract$View;
import com.alibaba.vase.v2.petals.doubleFlipper.presenter.DoubleFlipperPresenter;

public class FlipperScrollListener extends RecyclerView.OnScrollListener {

	public final DoubleFlipperPresenter presenter;
	public FlipperScrollListener(DoubleFlipperPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
		super.onScrollStateChanged(recyclerView, newState);
		switch(newState) {
			case RecyclerView.SCROLL_STATE_DRAGGING:
				presenter.stopGalleryCarousel();
				break;
			case RecyclerView.SCROLL_STATE_IDLE:
				DoubleFlipperContract$View mView = presenter.mView;
				// The carousel restarts only while a view exists and reports itself visible, so an
				// idle event on a hidden component does not start it.
				if (mView != null && mView.isVisible()) {
					presenter.startGalleryCarousel();
				}
				break;
			case RecyclerView.SCROLL_STATE_SETTLING:
				presenter.stopGalleryCarousel();
				break;
		}
	}
}
