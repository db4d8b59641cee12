/*
 * Click handler for a purchase video list: on any click it hands the action stored in its DTO to
 * the shared action invoker, along with the service reached through the list view's presenter.
 */
package c.q0.u0.action.list;

import android.view.View;

import app.child.alvenia.ActionUtils;

import com.youku.detailcms.child.purchase_video_list.PurchaseVideoListView;
import com.youku.detailcms.child.purchase_video_list.dto.PurchaseVideoListDTO;

public class PurchaseVideoListClickListener implements View.OnClickListener {
    public final PurchaseVideoListDTO purchaseVideoListDTO;
    public final PurchaseVideoListView purchaseVideoListView;

    public PurchaseVideoListClickListener(PurchaseVideoListView view, PurchaseVideoListDTO dto) {
        this.purchaseVideoListView = view;
        this.purchaseVideoListDTO = dto;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // The presenter and the action are read at click time, not at construction, so the view's
        // presenter must be non-null by the time a click arrives; the clicked view argument itself
        // is not used.
        ActionUtils.invokeAction(this.purchaseVideoListView.mPresenter.getService(), this.purchaseVideoListDTO.action);
    }
}
