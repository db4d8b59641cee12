/*
 * Handles a tap on "more" by moving the component's inner adapter window forward by the model's
 * display count, then redrawing it.
 */
package app.vase.bigreserve.listener;

import android.view.View;

import com.alibaba.vase.v2.petals.bigreserve.presenter.BigReservePresenter;
import com.youku.arch.v2.adapter.VBaseAdapter;

public class BigReserveMoreClickListener implements View.OnClickListener {

    public final BigReservePresenter presenter;

    public BigReserveMoreClickListener(BigReservePresenter bigReservePresenter) {
        this.presenter = bigReservePresenter;
    }

    @Override
    public void onClick(View view) {
        // Example: a display count of 4 with render start 0 sets the render count to 4 and the
        // start to 4.
        int addRows = presenter.mModel.getDisplayNum();

        VBaseAdapter comp = presenter.mData.getComponent().getInnerAdapter();
        comp.setRenderCount(addRows);
        comp.setRenderStart(comp.getRenderStart() + addRows);
        comp.notifyDataSetChanged();
    }
}
