/*
 * Forwards any click on the view it is set on to the presenter of the given CellViewOpt, whichever
 * view was clicked.
 */
package app.cell.barrage;

import android.view.View;

import com.alibaba.vase.v2.petals.cell.view.CellViewOpt;

public class CellClickListener implements View.OnClickListener {
    private final CellViewOpt cellViewOpt;
    public CellClickListener(CellViewOpt cellViewOpt) {
        this.cellViewOpt = cellViewOpt;
    }
    @Override
    public void onClick(View v) {
        this.cellViewOpt.mPresenter.handleClick();
    }
}
