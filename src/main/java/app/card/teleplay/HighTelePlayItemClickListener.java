/*
 * Routes a click on an item to that item's action, passing the presenter's service and the action
 * from itemValue, or null when itemValue is missing.
 */
package app.card.teleplay;

import android.view.View;

import app.action.ActionRouter2;

import com.alibaba.vase.v2.petals.highteleplay.HighTelePlayItemPresenter;
import com.alibaba.vase.v2.petals.highteleplay.HighTelePlayItemView;

/**
 * 点击监听
 */
public class HighTelePlayItemClickListener implements View.OnClickListener {
    public final HighTelePlayItemView itemView;

    public HighTelePlayItemClickListener(HighTelePlayItemView view) {
        this.itemView = view;
    }

    @Override
    public void onClick(View view) {
        HighTelePlayItemPresenter presenter = itemView.mPresenter;
        // The item view's presenter and its model must already be set, or this throws
        // NullPointerException.
        ActionRouter2.route(presenter.mService, presenter.mModel.itemValue != null ? presenter.mModel.itemValue.action : null);
    }
}
