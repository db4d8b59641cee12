package com.yunos.tvhelper.ui.app.activity;

/**
 * Base of the cast helper's activities; titlebar finds the titlebar fragment of the page.
 */
public class BaseActivity extends androidx.appcompat.app.AppCompatActivity {

    /** The page's titlebar fragment, or null when the page has none. */
    public com.yunos.tvhelper.ui.app.uielem.titlebar.TitlebarFragment titlebar() {
        for (androidx.fragment.app.Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof com.yunos.tvhelper.ui.app.uielem.titlebar.TitlebarFragment) {
                return (com.yunos.tvhelper.ui.app.uielem.titlebar.TitlebarFragment) fragment;
            }
        }
        return null;
    }
}
