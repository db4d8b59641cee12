/*
 * Presenter for a title row that copies the model's title into the view's title text field on each
 * bind.
 */
package app.multiscreen.aisearch.common;

import com.youku.player2.plugin.multiscreenbusiness.aisearch.common.CommonTitleItemModel;
import com.youku.player2.plugin.multiscreenbusiness.aisearch.common.CommonTitleItemView;

import app.core.ui.mvp.BasePresenter2;

public class TitleItemHolder extends BasePresenter2<CommonTitleItemView, CommonTitleItemModel> {

    public TitleItemHolder(final CommonTitleItemView view) {
        super(view);
    }

    @Override
    public void bind(final CommonTitleItemModel commonTitleItemModel) {
        // Runs on every bind, so rebinding always replaces any earlier title text.
        view.getTextCommonTitle().setText(commonTitleItemModel.getTitle());
    }
}
