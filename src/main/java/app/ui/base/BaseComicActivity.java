/*
 * Provides an abstract activity base. In onCreate it themes itself, sets its content, lets
 * subclasses load data and then set up views, and registers broadcast receivers. Login and logout
 * broadcasts become messages 1001 and 1002 on a WeakHandler2, whose callback handleMessage calls
 * onLoginSuccess or onLogoutSuccess. Network broadcasts update networkAvailable and
 * lastNetworkState and call the two network hooks. Error and loading overlays are cached per
 * container in SparseArrays keyed by the container's hashCode, and errorState gates which error
 * overlay may appear.
 */
package app.ui.base;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.core.AppEnvironment;
import app.pip.PipActivity;
import app.ui.widget.Engine;
import app.ui.widget.MaterialResult;

import com.ali.comic.baseproject.third.ConfigManager;
import com.hihonor.youku.video.R;

import java.util.List;

public abstract class BaseComicActivity extends PipActivity
        implements View.OnClickListener, WeakHandler2.MessageCallback {


    public RelativeLayout rootLayout;
    public Context context;
    /**
     * Holds one error overlay per container, keyed by the container's hashCode. An existing Engine
     * is reused and is rebuilt only when its image, text or refresh id changes.
     */
    public SparseArray<Engine> errorViews = new SparseArray();
    /**
     * Holds one loading overlay per container, keyed the same way. showLoadingView creates each
     * entry once, and removeLoadingView drops it.
     */
    public SparseArray<MaterialResult> loadingViews = new SparseArray();
    /**
     * Created in onCreate before the receivers. The receivers post login messages to it and post
     * nothing while it is null.
     */
    public WeakHandler2 handler;

    public String tag;

    /**
     * Last isNetworkAvailable result seen by NetworkChangeReceiver. Because it starts at true, the
     * first broadcast that reports no network calls onNetworkChanged(false).
     */
    public boolean lastNetworkState = true;

    /**
     * Last isConnected result while the network is available; it is forced to false when the
     * network is not available.
     */
    public boolean networkAvailable = true;

    public BroadcastReceiver networkReceiver;
    public BroadcastReceiver loginReceiver;
    public BroadcastReceiver youkuReceiver;

    /**
     * When true and ConfigManager.F() is also true, finish may open the home tab URL first.
     */
    public boolean autoReturnHome = true;

    /**
     * -1 means no error state. showNoNetworkView sets 0 and showOfflineView sets 2, and both do
     * nothing unless the state is -1. Only removeErrorView resets it here, including through
     * showLoadingView, so after one error view is shown the other stays suppressed until then.
     */
    public int errorState = -1;


    public boolean pendingFlag;

    public void setErrorState(int errorState) {
        this.errorState = errorState;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme is set only when AppEnvironment has a payConfig. It is set before
        // super.onCreate and setContentView, so the views inflated below use it.
        if (AppEnvironment.getInstance().payConfig != null) {
            int activityTheme = 0;
            String clsName = this.getClass().getSimpleName();
            if ("ComicBookshelfActivity".equals(clsName) || "ComicDetailActivity".equals(clsName)
                    || "ComicReaderActivity".equals(clsName) || "ComicMineActivity".equals(clsName)
                    || "ComicRechargeActivity".equals(clsName)) {
                activityTheme = R.style.ComicActivityThemeNormal;
            } else {
                activityTheme = R.style.ComicActivityThemeNormal;
            }
            // Falls back to ComicAppCompatTheme only when the chosen id is not positive.
            if (activityTheme <= 0) {
                activityTheme = R.style.ComicAppCompatTheme;
            }
            // A failing setTheme is printed and ignored, leaving the default theme.
            try {
                setTheme(activityTheme);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
        super.onCreate(savedInstanceState);
        context = this;

        // The no-argument Handler binds to the calling thread's Looper, here the main thread, so
        // the login hooks run there.
        handler = new WeakHandler2(this);

        // A subclass may supply a ready view; when createCustomView returns null, the getLayout
        // resource is inflated instead.
        View customView = createCustomView();
        if (customView != null) {
            setContentView(customView);
        } else {
            setContentView(getLayout());
        }
        getWindow().setBackgroundDrawable(null);
        // loadData runs before initView, and both run after the content view is set; both receive
        // the same bundle.
        loadData(savedInstanceState);
        initView(savedInstanceState);
        // The receivers stay in their fields even if registering fails. onDestroy then tries to
        // unregister each one and swallows the resulting exception.
        networkReceiver = new NetworkChangeReceiver(this);
        loginReceiver = new LoginStateReceiver(this);
        try {
            IntentFilter iFilter = new IntentFilter();
            iFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            registerReceiver(networkReceiver, iFilter);

            IntentFilter loginFilter = new IntentFilter();
            loginFilter.addAction("com.ali.comic.sdk.login.success");
            loginFilter.addAction("com.ali.comic.sdk.logout.success");
            registerReceiver(loginReceiver, loginFilter);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The Youku receiver is created and registered only for the "yk" channel; otherwise
        // youkuReceiver stays null and onDestroy skips it.
        if (AppEnvironment.getInstance().isYk()) {
            try {
                youkuReceiver = new YoukuLoginReceiver(this);
                IntentFilter youkuFilter = new IntentFilter();
                youkuFilter.addAction("com.youku.action.LOGIN");
                youkuFilter.addAction("com.youku.action.LOGOUT");
                registerReceiver(youkuReceiver, youkuFilter);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each receiver is unregistered in its own try block. unregisterReceiver throws for a
        // receiver that is not registered, and a failure on one must not stop the others.
        if (networkReceiver != null) {
            try {
                unregisterReceiver(networkReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (loginReceiver != null) {
            try {
                unregisterReceiver(loginReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (youkuReceiver != null) {
            try {
                unregisterReceiver(youkuReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Called by NetworkChangeReceiver when isNetworkAvailable differs from lastNetworkState; by
     * default it does nothing.
     */
    public void onNetworkChanged(boolean availble) {

    }

    /**
     * Called when isConnected changes while the network is available; by default it does nothing.
     */
    public void onNetworkStateChanged(boolean connected) {
    }

    /**
     * Returns null by default, so onCreate falls back to getLayout.
     */
    public View createCustomView() {
        return null;
    }

    public abstract int getLayout();

    public abstract void loadData(Bundle savedInstanceState);

    public abstract void initView(Bundle savedInstanceState);


    /**
     * Routes clicks from the common error layout's refresh image, left text, right text and body
     * to the hooks below, and ignores other ids. Both error overlays shown here pass this activity
     * as their listener.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_refresh_common) {
            onRefreshClick();
        } else if (v.getId() == R.id.tv_error_common_left) {
            onErrorLeftClick();
        } else if (v.getId() == R.id.tv_error_common_right) {
            onErrorRightClick();
        } else if (v.getId() == R.id.rl_error_common_body) {
            onErrorBodyClick();
        }
    }

    /**
     * These error-click hooks do nothing until a subclass overrides them.
     */
    public void onRefreshClick() {

    }

    public void onErrorLeftClick() {

    }

    public void onErrorRightClick() {

    }

    public void onErrorBodyClick() {

    }


    /**
     * Called from handleMessage for message 1001, which either login receiver posts.
     */
    public void onLoginSuccess() {

    }

    public void onLogoutSuccess() {

    }

    /**
     * Resets errorState to -1 first, even for a null container or one with no overlay, which
     * re-enables both error views. It then drops the cache entry, so the next addErrorView for
     * this container builds a new Engine.
     */
    public void removeErrorView(RelativeLayout rlContent) {
        setErrorState(-1);
        if (rlContent == null) {
            return;
        }
        Engine errorInfo = errorViews.get(rlContent.hashCode(), null);
        if (errorInfo == null || errorInfo.rootView == null) {
            return;
        }
        errorViews.remove(rlContent.hashCode());
        rlContent.removeView(errorInfo.rootView);
    }

    /**
     * Unlike removeErrorView, leaves errorState unchanged.
     */
    public void removeLoadingView(RelativeLayout rlContent) {
        if (rlContent == null) {
            return;
        }
        MaterialResult errorInfo = loadingViews.get(rlContent.hashCode(), null);
        if (errorInfo == null || errorInfo.rootView == null) {
            return;
        }
        loadingViews.remove(rlContent.hashCode());
        rlContent.removeView(errorInfo.rootView);
    }

    /**
     * Looks up the container's Engine, or creates one from all the arguments. An existing Engine
     * is rebuilt only when the image, text or refresh id differs, so a call that changes only the
     * left or right text or the listener keeps the old view. Example: repeating the no-network
     * call re-adds the same built view.
     */
    public void addErrorView(RelativeLayout rlContent, int topViewId, int imageResId, int contentResId, int refreshImageId, int leftTxtId, int rightTxtId, View.OnClickListener listener) {
        if (rlContent == null) {
            return;
        }
        Engine errorInfo = errorViews.get(rlContent.hashCode(), null);
        if (null == errorInfo) {
            errorInfo = new Engine(this);
            errorInfo.imageResId = imageResId;
            errorInfo.textResId = contentResId;
            errorInfo.refreshResId = refreshImageId;
            errorInfo.leftResId = leftTxtId;
            errorInfo.rightResId = rightTxtId;
            errorInfo.onClickListener = listener;
            errorInfo.buildView();
            errorViews.put(rlContent.hashCode(), errorInfo);
        } else if (errorInfo.imageResId != imageResId || errorInfo.textResId != contentResId || errorInfo.refreshResId != refreshImageId) {
            errorInfo.imageResId = imageResId;
            errorInfo.textResId = contentResId;
            errorInfo.refreshResId = refreshImageId;
            errorInfo.leftResId = leftTxtId;
            errorInfo.rightResId = rightTxtId;
            errorInfo.onClickListener = listener;
            errorInfo.buildView();
        }

        // The cached root view may still sit in a container from an earlier call. It is detached
        // first because addView fails for a child that already has a parent.
        try {
            if (errorInfo.rootView.getParent() != null) {
                ((ViewGroup) errorInfo.rootView.getParent()).removeView(errorInfo.rootView);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        errorInfo.rootView.setVisibility(View.VISIBLE);

        View view = errorInfo.rootView;
        if (view == null) {
            return;
        }
        // A topViewId of 0 or -1 gives a full-size overlay; a positive id adds a BELOW rule that
        // places the overlay under that sibling.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (topViewId > 0) {
            params.addRule(RelativeLayout.BELOW, topViewId);
        }
        rlContent.addView(view, params);
    }

    /**
     * Marks state 0 and then shows the overlay, but only when no error state is set. dp is passed
     * as the top view id, the refresh image id is given, and both text ids are -1.
     */
    public void showNoNetworkView(RelativeLayout rlContent, int dp) {

        if (errorState != -1) {
            return;
        } else {
            setErrorState(0);

            addErrorView(rlContent, dp, R.drawable.ykn_error_net, R.string.comic_error_tips_no_network, R.drawable.ykn_error_refresh, -1, -1, this);
        }
    }

    /**
     * Creates the container's loading view once. Both ids are set to -1 just before they are
     * tested, so the default progress image is used and the text is hidden. Later calls reuse the
     * cached view.
     */
    public void showLoadingView(RelativeLayout rlContent, int dp) {

        if (rlContent == null) {
            return;
        }
        MaterialResult loadingInfo = loadingViews.get(rlContent.hashCode(), null);
        if (loadingInfo == null) {
            loadingInfo = new MaterialResult(this);
            loadingInfo.imageResId = -1;
            loadingInfo.textResId = -1;

            loadingInfo.rootView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.comic_layout_common_loading, null);
            loadingInfo.imageView = (ImageView) loadingInfo.rootView.findViewById(R.id.iv_loading_comic);
            loadingInfo.textView = (TextView) loadingInfo.rootView.findViewById(R.id.loading_tv);
            loadingInfo.imageView.setVisibility(View.VISIBLE);
            if (loadingInfo.imageResId > 0) {
                loadingInfo.imageView.setImageResource(loadingInfo.imageResId);
            } else {
                loadingInfo.imageView.setImageResource(R.mipmap.comic_icon_common_progress_loading);
            }
            if (loadingInfo.textResId > 0) {
                loadingInfo.textView.setVisibility(View.VISIBLE);
                loadingInfo.textView.setText(loadingInfo.textResId);
            } else {
                loadingInfo.textView.setVisibility(View.GONE);
            }
            loadingViews.put(rlContent.hashCode(), loadingInfo);
        }

        // Detaches the cached view from any earlier parent so it can be added again.
        if (loadingInfo.rootView.getParent() != null) {
            ((ViewGroup) loadingInfo.rootView.getParent()).removeView(loadingInfo.rootView);
        }
        loadingInfo.rootView.setVisibility(View.VISIBLE);

        View view = loadingInfo.rootView;
        if (view == null) {
            return;
        }
        // Removes this container's error overlay and resets errorState to -1, so an error view can
        // be shown after loading.
        removeErrorView(rlContent);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // dp is used as a sibling view id: when it is positive the view goes below that sibling,
        // otherwise it fills the container.
        if (dp > 0) {
            params.addRule(RelativeLayout.BELOW, dp);
        }
        rlContent.addView(view, params);
    }

    /**
     * Marks state 2 and then shows the overlay, only when no error state is set. It fills the
     * container, passes no refresh image, uses comic_feedback as the left text, and passes dp as
     * the right text id.
     */
    public void showOfflineView(RelativeLayout rlContent, int dp) {
        if (errorState != -1) {
            return;
        } else {
            setErrorState(2);
            addErrorView(rlContent, -1, R.drawable.ykn_error_empty, R.string.comic_error_offline_tips, -1, R.string.comic_feedback, dp, this);
        }
    }

    /**
     * Receives messages through WeakHandler2. Codes 1001 and 1002 come from the login receivers;
     * null and other codes are ignored.
     */
    @Override
    public void handleMessage(Message msg) {
        if (msg == null) {
            return;
        }
        if (msg.what == 1001) {
            onLoginSuccess();
        } else if (msg.what == 1002) {
            onLogoutSuccess();
        }
    }

    /**
     * When both conditions hold, finish scans the running tasks. For any task whose base and top
     * activity short names both equal this activity's local class name, it opens the home tab URL
     * through ConfigManager.H.
     */
    @Override
    public void finish() {
        boolean isNeedHomePage = autoReturnHome && ConfigManager.F();
        ActivityManager mActivityManager = null;
        if (isNeedHomePage) {
            mActivityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            if (mActivityManager != null) {
                // Asks for at most 10 tasks; recent Android releases return only the caller's own
                // tasks.
                List<ActivityManager.RunningTaskInfo> mTaskList = mActivityManager.getRunningTasks(10);
                if (mTaskList != null) {
                    for (ActivityManager.RunningTaskInfo mTaskInfo : mTaskList) {
                        if (mTaskInfo != null && mTaskInfo.baseActivity != null && mTaskInfo.topActivity != null) {
                            String shortNameBase = mTaskInfo.baseActivity.getShortClassName();
                            String shortNameTop = mTaskInfo.topActivity.getShortClassName();
                            if (getLocalClassName().equals(shortNameBase) && getLocalClassName().equals(shortNameTop)) {
                                String url = "";
                                if (ConfigManager.F()) {
                                    url = "youku://root/tab/home";
                                }
                                if (!TextUtils.isEmpty(url)) {
                                    ConfigManager.H(this, url, null);
                                }
                            }
                        }
                    }
                }
            }
        }

        // super.finish runs in every case, after any home navigation has been started.
        super.finish();
    }
}
