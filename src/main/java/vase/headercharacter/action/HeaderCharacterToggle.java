package vase.headercharacter.action;

import vase.headercharacter.detail.CharacterDetailPanel;
import app.platform.base.util.ThemeManager;
import app.log3.ViewUtils;

import com.alibaba.vase.v2.petals.headercharacter.presenter.HeaderCharacterPresenter;

import androidx.fragment.app.FragmentActivity;

public class HeaderCharacterToggle implements CharacterDetailPanel.DetailCallback {
    public final HeaderCharacterPresenter presenter;

    public HeaderCharacterToggle(HeaderCharacterPresenter headerCharacterPresenter) {
        this.presenter = headerCharacterPresenter;
    }

    /**
     * While the panel is shown, full screen is set with the inverse of dark mode. On hide, the
     * presenter's own fullScreen flag is passed back.
     */
    public void applyVisibility(boolean shown) {
        if (shown) {
            HeaderCharacterPresenter headerCharacterPresenter = this.presenter;
            // presenter.context must be a FragmentActivity, or this cast throws.
            ViewUtils.setFullScreen((FragmentActivity) headerCharacterPresenter.context, !ThemeManager.instance.isDarkMode());
        } else {
            HeaderCharacterPresenter headerCharacterPresenter2 = this.presenter;
            ViewUtils.setFullScreen((FragmentActivity) headerCharacterPresenter2.context, headerCharacterPresenter2.fullScreen);
        }
    }
}
