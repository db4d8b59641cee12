package com.yunos.tvhelper.ui.app.activity;

/**
 * Base of the cast helper's activities; titlebar finds the titlebar fragment of the page.
 */
public class BaseActivity extends com.yunos.tvhelper.ui.app.permission.BasePermissionActivity {

    /** Shows the fragment as the page's whole content. */
    public void setContentFragment(androidx.fragment.app.Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commitAllowingStateLoss();
    }

    /** The page's titlebar fragment, or null when the page has none. */
    public com.yunos.tvhelper.ui.app.uielem.titlebar.TitlebarFragment titlebar() {
        return findTitlebar(getSupportFragmentManager());
    }

    /** The titlebar among the fragments of fm, or of their children (a page fragment holds its own). */
    private static com.yunos.tvhelper.ui.app.uielem.titlebar.TitlebarFragment findTitlebar(androidx.fragment.app.FragmentManager fm) {
        for (androidx.fragment.app.Fragment fragment : fm.getFragments()) {
            if (fragment instanceof com.yunos.tvhelper.ui.app.uielem.titlebar.TitlebarFragment) {
                return (com.yunos.tvhelper.ui.app.uielem.titlebar.TitlebarFragment) fragment;
            }
        }
        for (androidx.fragment.app.Fragment fragment : fm.getFragments()) {
            if (fragment.isAdded()) {
                com.yunos.tvhelper.ui.app.uielem.titlebar.TitlebarFragment t = findTitlebar(fragment.getChildFragmentManager());
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }
}
