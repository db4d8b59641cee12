/*
 * Keeps a single bottom navigation bar view and moves it into each tab activity as it is set up.
 * The first setupNavBar call inflates the bar into the activity's content view and routes its tab
 * clicks to MainPageNav.navToMainPage. Later calls from tab activities post a main-thread move of
 * the bar into the new content view. Each call then reselects the activity's tab when the bar's
 * selection differs.
 */
package activity.stack;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.main.bottomnav.BottomNavHost;
import shared.app.log.core.AppLog;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.core.debug.api.config.DebugConfig;

import com.hihonor.youku.video.R;
import com.youku.homebottomnav.HomeBottomNav;

/**
 * Shared by every activity through getInstance, which creates it lazily with double-checked
 * locking.
 */
public class BottomNavManager {
    public static BottomNavManager instance;

    public HomeBottomNav bottomNav;//底部bar
    public Handler handler = new Handler(Looper.getMainLooper());

    public static BottomNavManager getInstance(){
        if(instance==null){
            synchronized (BottomNavManager.class){
                if(instance==null){
                    instance = new BottomNavManager();
                }
            }
        }
        return instance;
    }

    public void setupNavBar(final Activity activity) {
        final ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);

        if (bottomNav == null) {
            AppLog.log("setNavBar");
            AppLog.log("mHomeBottomNav == null=" + (bottomNav == null));

            LayoutInflater.from(activity).inflate(R.layout.nav_bar, content);
            bottomNav = (HomeBottomNav) content.findViewById(R.id.home_bottom_nav);
            bottomNav.init(new BottomNavHost() {
                @Override
                public void selectTab(int index, Bundle args, String push) {
                    // Walks the ContextWrapper chain of the bar's current parent up to the hosting
                    // Activity; if no Activity is found, the click does nothing.
                    Context context = ((ViewGroup) bottomNav.getParent()).getContext();
                    while(context instanceof ContextWrapper) {
                        if (context instanceof Activity) {
                            MainPageNav.navToMainPage(context, index, args, push, false, null);
                            break;
                        }
                        context = ((ContextWrapper) context).getBaseContext();
                    }
                }
            });
            bottomNav.refreshNavBar();
        } else {
            boolean exitScheduled = MainPageNav.exitScheduled;

            final String name = activity.getClass().getCanonicalName();
            // Once the bar exists, only activities listed as tab pages take it over; others leave
            // it where it is.
            if (!MainPageNav.containsPage(name)) {
                return;
            }

            AppLog.log("setNavBar");
            AppLog.log("mHomeBottomNav == null=" + (bottomNav == null));

            final ViewGroup parent = (ViewGroup) bottomNav.getParent();
            if (!content.equals(parent)) {
                // Dropping earlier pending moves means only the latest posted move runs during
                // rapid switches between tab activities.
                handler.removeCallbacksAndMessages(null);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        parent.removeViewInLayout(bottomNav);
                        parent.requestLayout();

                        // Places the bar after the first child, or at 0 in an empty content view;
                        // with one existing child it goes to index 1.
                        int viewIndex = content.getChildCount() < 1 ? 0 : 1;
                        content.addView(bottomNav, viewIndex);
                        bottomNav.refreshNavBar();
                    }
                });
            }
        }

        // An activity outside the tab list gets -1 here, and no reselection happens until the bar
        // has tab state.
        int currentIndex = MainPageNav.indexOfPage(activity);
        if (bottomNav.currentIndex != currentIndex && bottomNav.tabState != null) {
            Bundle data = new Bundle();
            data.putBoolean("isFromNav", true);
            bottomNav.selectTab(currentIndex, data, null);
        }
    }

    // 设置底部 bar 是否可见
    public void setNavBarVisible(boolean visible) {

        //在青少年模式下，底部bar不显示
        if(visible && ServiceFacade.isAdolescentMode(DebugConfig.getContext())){
            // In adolescent mode only requests to show are ignored; hiding still applies.
            return;
        }

        if (bottomNav != null) {
            bottomNav.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
