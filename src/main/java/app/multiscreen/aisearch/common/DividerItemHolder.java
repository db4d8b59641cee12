/*
 * Presenter for a divider row that only attaches to its view and reads nothing from its model.
 */
package app.multiscreen.aisearch.common;

import com.youku.player2.plugin.multiscreenbusiness.aisearch.common.CommonDividerItemModel;
import com.youku.player2.plugin.multiscreenbusiness.aisearch.common.CommonDividerItemView;

import app.core.ui.mvp.BasePresenter2;

public class DividerItemHolder extends BasePresenter2<CommonDividerItemView, CommonDividerItemModel> {

    public DividerItemHolder(final CommonDividerItemView view) {
        super(view);
    }

    /**
     * Left empty because the divider has no model data to show, so rebinding changes nothing.
     */
    @Override
    public void bind(final CommonDividerItemModel commonDividerItemModel) {
    }
}
