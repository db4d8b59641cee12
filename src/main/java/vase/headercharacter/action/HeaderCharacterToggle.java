/*
 * Switches the status bar style as the character detail panel opens and closes, acting as that
 * panel's DetailCallback. CharacterDetailPanel.hide calls applyVisibility(false), which restores
 * the presenter's saved lightStatusBar flag. applyVisibility(true) picks a light status bar unless
 * the theme is in dark mode.
 */
package vase.headercharacter.action;

import vase.headercharacter.detail.CharacterDetailPanel;
import app.core.theme.manager.ThemeManager4;
import app.core.immersive.ActivityStateChecker;

import com.alibaba.vase.v2.petals.headercharacter.presenter.HeaderCharacterPresenter;

import androidx.fragment.app.FragmentActivity;

public class HeaderCharacterToggle implements CharacterDetailPanel.DetailCallback {
    public final HeaderCharacterPresenter presenter;

    public HeaderCharacterToggle(HeaderCharacterPresenter headerCharacterPresenter) {
        this.presenter = headerCharacterPresenter;
    }

    /**
     * When shown, the light status bar is used only outside dark mode. When hidden, the
     * presenter's own lightStatusBar value is put back.
     */
    public void applyVisibility(boolean shown) {
        if (shown) {
            HeaderCharacterPresenter headerCharacterPresenter = this.presenter;
            // presenter.context must be a FragmentActivity, or this cast throws.
            ActivityStateChecker.setLightStatusBar((FragmentActivity) headerCharacterPresenter.activityContext, !ThemeManager4.instance.isDarkMode());
        } else {
            HeaderCharacterPresenter headerCharacterPresenter2 = this.presenter;
            ActivityStateChecker.setLightStatusBar((FragmentActivity) headerCharacterPresenter2.activityContext, headerCharacterPresenter2.lightStatusBar);
        }
    }
}
