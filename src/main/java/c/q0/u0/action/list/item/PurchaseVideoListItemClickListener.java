/*
 * Click handler for one item in a purchase video list: on click it passes the item DTO's action to
 * the shared action invoker, using the service from the item view's presenter.
 */
package c.q0.u0.action.list.item;

import android.view.View;

import app.child.alvenia.ActionUtils;

import com.youku.detailcms.child.purchase_video_list.item.PurchaseVideoListItemView;
import com.youku.detailcms.child.purchase_video_list.item.dto.PurchaseVideoListItemDTO;

public class PurchaseVideoListItemClickListener implements View.OnClickListener {
    public final PurchaseVideoListItemDTO purchaseVideoListItemDTO;
    public final PurchaseVideoListItemView purchaseVideoListItemView;

    public PurchaseVideoListItemClickListener(PurchaseVideoListItemView view, PurchaseVideoListItemDTO dto) {
        this.purchaseVideoListItemView = view;
        this.purchaseVideoListItemDTO = dto;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // Both the presenter and the action are resolved when the click happens, so the item
        // view's presenter must be non-null by then; the clicked view parameter is ignored.
        ActionUtils.invokeAction(this.purchaseVideoListItemView.mPresenter.getService(), this.purchaseVideoListItemDTO.action);
    }
}
