/*
 * Stores the presenter handed to setPresenter, so subclasses such as BaseActivity2 can extend the
 * setter.
 */
package app.alvenia.player.style;

import com.youku.upgc.dynamic.container.base.alvenia.AlveniaBasePresenter;

public class PresenterHolder {

    public AlveniaBasePresenter presenter;

    public void setPresenter(AlveniaBasePresenter presenter) {
        this.presenter = presenter;
    }
}
