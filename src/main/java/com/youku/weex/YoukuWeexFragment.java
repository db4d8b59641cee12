package com.youku.weex;

import com.alibaba.aliweex.bundle.WeexPageFragment;

/**
 * The app's Weex page fragment: tells its subclasses when the page becomes visible to the user
 * (shown in its pager and resumed) and when it stops being so.
 */
public class YoukuWeexFragment extends WeexPageFragment {
    private boolean pageVisible;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isResumed()) {
            updateVisible(isVisibleToUser);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint()) {
            updateVisible(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        updateVisible(false);
    }

    private void updateVisible(boolean visible) {
        if (visible == pageVisible) {
            return;
        }
        pageVisible = visible;
        if (visible) {
            onVisible();
        } else {
            onInVisible();
        }
    }

    /** The page became visible to the user. */
    public void onVisible() {
    }

    /** The page stopped being visible to the user. */
    public void onInVisible() {
    }
}
