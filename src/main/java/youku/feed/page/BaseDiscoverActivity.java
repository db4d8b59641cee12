package youku.feed.page;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import activity.stack.BottomNavManager;
import app.discover.host.DiscoverTabLoginHost;
import discover.newdiscover.ui.DiscoverPageView;

import com.hihonor.youku.video.R;
import com.youku.arch.v2.page.GenericFragment;
import com.youku.discover.presentation.sub.newdiscover.YKDiscoverMainFragment;

/**
 * Activity showing one discover page full screen: the fragment of getFragmentClass, created with
 * the launching intent's extras as arguments, fills yk_fl_fragment_container. The page's node key
 * and mode come from the launching uri ("nodeKey", "pageMode") unless a subclass names them; key
 * events, touches, back presses and new intents go to the page first.
 */
public abstract class BaseDiscoverActivity extends AppCompatActivity implements FeedPageHost {

    /** The page shown; null until onCreate has installed it. */
    public DiscoverPageView mBaseFragment;

    public FrameLayout rootView;

    /** "normal" unless the launching uri names another mode (e.g. "child"). */
    public String pageMode = "normal";

    public int playVideoTimes;

    public boolean fakeCardPlay;

    public boolean bottomPanelShown;

    /** The placeholder a subclass shows until the first feed item is ready; null when none. */
    public View preloadFeedItemLayout;

    /** The theme the page applies before its views are made; 0 keeps the manifest's. */
    public int getThemeResId() {
        return 0;
    }

    public Class<? extends DiscoverPageView> getFragmentClass() {
        return YKDiscoverMainFragment.class;
    }

    @Override
    public String getNodeKey() {
        return getUriParam("nodeKey");
    }

    @Override
    public String getPageMode() {
        return pageMode;
    }

    @Override
    public long getLocalCacheId() {
        String nodeKey = getNodeKey();
        return nodeKey == null ? 0L : nodeKey.hashCode();
    }

    /** Shows the bottom navigation bar over the page. */
    public void setNarBar() {
        try {
            BottomNavManager.getInstance().setupNavBar(this);
            BottomNavManager.getInstance().setNavBarVisible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the page mode from the launching uri again (init true on creation, false on a new
     * intent); a uri without one keeps the current mode.
     */
    public void recoverPageMode(boolean init) {
        String mode = getUriParam("pageMode");
        if (!TextUtils.isEmpty(mode)) {
            pageMode = mode;
        }
    }

    /** Adds the page's own extras to an intent this page starts. */
    public void setExtraParams(Intent intent) {
    }

    /** The query parameter of the launching uri, or null. */
    public String getUriParam(String key) {
        Intent intent = getIntent();
        Uri data = intent == null ? null : intent.getData();
        if (data == null || !data.isHierarchical()) {
            return null;
        }
        return data.getQueryParameter(key);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (getThemeResId() != 0) {
            setTheme(getThemeResId());
        }
        recoverPageMode(true);
        super.onCreate(savedInstanceState);
        rootView = new FrameLayout(this);
        rootView.setId(R.id.yk_fl_fragment_container);
        setContentView(rootView);
        setNarBar();
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.yk_fl_fragment_container);
        if (fragment == null) {
            Intent intent = getIntent();
            fragment = Fragment.instantiate(this, getFragmentClass().getName(), intent == null ? null : intent.getExtras());
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.yk_fl_fragment_container, fragment)
                    .commitNowAllowingStateLoss();
        }
        if (fragment instanceof DiscoverPageView) {
            mBaseFragment = (DiscoverPageView) fragment;
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        recoverPageMode(false);
        if (mBaseFragment instanceof YKDiscoverMainFragment) {
            ((YKDiscoverMainFragment) mBaseFragment).onNewIntent(intent);
        }
    }

    @Override
    public void startActivity(Intent intent) {
        setExtraParams(intent);
        super.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        if (mBaseFragment instanceof YKDiscoverMainFragment && ((YKDiscoverMainFragment) mBaseFragment).onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (mBaseFragment instanceof YKDiscoverMainFragment && ((YKDiscoverMainFragment) mBaseFragment).onKeyDown(event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mBaseFragment instanceof YKDiscoverMainFragment) {
            ((YKDiscoverMainFragment) mBaseFragment).dispatchTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    /** Scrolls the page's current tab to the top and loads it again. */
    public void scrollTopAndRefresh() {
        if (mBaseFragment != null) {
            mBaseFragment.scrollTopAndRefresh();
        }
    }

    @Override
    public GenericFragment getCurrentTabFragment() {
        if (mBaseFragment instanceof YKDiscoverMainFragment) {
            DiscoverTabLoginHost tab = ((YKDiscoverMainFragment) mBaseFragment).getCurrentSelectTab();
            if (tab instanceof GenericFragment) {
                return (GenericFragment) tab;
            }
        }
        return null;
    }

    @Override
    public FrameLayout getDiscoverRootView() {
        return rootView;
    }

    @Override
    public int getPlayVideoTimes() {
        return playVideoTimes;
    }

    @Override
    public void increasePlayVideoTimes() {
        playVideoTimes++;
    }

    @Override
    public void hidePreloadFeedItemLayout() {
        if (preloadFeedItemLayout != null) {
            preloadFeedItemLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void hideTipWindow() {
        if (mBaseFragment instanceof YKDiscoverMainFragment) {
            ((YKDiscoverMainFragment) mBaseFragment).hideTipWindow();
        }
    }

    /** This page shows no child mode watch-timeout tip of its own, so it never stops for one. */
    @Override
    public boolean isChildWatchTimeout() {
        return false;
    }

    @Override
    public boolean isFakeCardPlay() {
        return fakeCardPlay;
    }

    @Override
    public void onFakeCardPlay() {
        fakeCardPlay = true;
    }

    @Override
    public void onBottomPanelShown(boolean shown) {
        bottomPanelShown = shown;
        if (mBaseFragment != null) {
            mBaseFragment.onBottomPanelShown(shown);
        }
    }

    @Override
    public void onComponentMessage(String type, Object data) {
        if (mBaseFragment != null) {
            mBaseFragment.onComponentMessage(type, data);
        }
    }
}
