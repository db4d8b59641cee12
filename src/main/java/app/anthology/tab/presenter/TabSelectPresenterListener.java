/*
 * Holds the anthology presenter so AnthologyTabAdapter.onClick can cast to this type and reach the
 * presenter's view, model and adapters.
 */
package app.anthology.tab.presenter;

import app.anthology.tab.AnthologyTabAdapter;

import com.youku.newdetail.cms.card.anthology.mvp.AnthologyPresenter;

public class TabSelectPresenterListener implements AnthologyTabAdapter.TabSelectListener {
    public final AnthologyPresenter presenter;

    public TabSelectPresenterListener(AnthologyPresenter presenter) {
        this.presenter = presenter;
    }
}
