package upgc;

import android.os.Bundle;

import com.youku.upgc.onearch.base.fragment.UPGCBaseFragment;

import upgc.ui.base.FragmentBinder;

/**
 * The page settings of a UPGC page (names for tracking, the page's key, type and title, its
 * business type and scene). Bound to the page's fragment when it is created: each setting comes
 * from the fragment argument of the same name, and page kinds set theirs in an override of
 * bindFragment, init or configure (each calls the next).
 */
public class UpgcBaseConfig extends FragmentBinder {
    public String pageName;
    public String trackPageName;
    public String pageKey;
    public String pageType;
    public String pageTitle;
    public String bizType;
    public String sceneName;

    @Override
    public void bindFragment(UPGCBaseFragment fragment) {
        init(fragment);
    }

    public void init(UPGCBaseFragment fragment) {
        configure(fragment);
    }

    public void configure(UPGCBaseFragment fragment) {
        Bundle arguments = fragment == null ? null : fragment.getArguments();
        if (arguments == null) {
            return;
        }
        pageName = arguments.getString("pageName", pageName);
        trackPageName = arguments.getString("trackPageName", trackPageName);
        pageKey = arguments.getString("pageKey", pageKey);
        pageType = arguments.getString("pageType", pageType);
        pageTitle = arguments.getString("pageTitle", pageTitle);
        bizType = arguments.getString("bizType", bizType);
        sceneName = arguments.getString("sceneName", sceneName);
    }
}
