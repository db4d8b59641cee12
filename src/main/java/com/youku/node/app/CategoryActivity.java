/*
 * Node-page activity that loads a fallback node URI when the launch intent lacks a bizKey, or has
 * one but lacks a nodeKey, and then lets NodeBasicActivity build the page. It registers on the
 * home bottom nav's event bus in onCreate and unregisters in onDestroy. Whenever the tab height
 * changes, it resets the page root's bottom margin to the bottom nav height.
 * CategoryContentViewDelegate applies the same margin when a node is bound. CategoryNodeFragment's
 * data adapter answers the module-spacing and msCode lookups.
 */
package com.youku.node.app;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.module.title.DataAdapter;
import app.core.device.api.util.DeviceUtils;
import activity.stack.BottomNavManager;
import activity.stack.MainPageNav;
import app.columbus.request.RequestConstants;
import app.node.page.FragmentsCreator;
import app.node.page.NodePageController;
import node.page.support.NodeUriParams;
import app.task.util.AppUtils2;
import app.home.util.HomeUtils;

import com.youku.arch.v2.core.Node;
import com.youku.homebottomnav.HomeBottomNav;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.node.toolbar.CategoryNodeToolbar;
import com.youku.node.view.toolbar.NodeToolbar;

public class CategoryActivity extends NodeBasicActivity {
    @Override
    public String getPageName() {
        return "nodeactivity";
    }

    @Override
    public NodeToolbar createNodeToolbar(ViewGroup parent) {
        return new CategoryNodeToolbar(parent.getContext());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // A null intent is replaced, so the getData and setData calls below work on a real object.
        if (intent == null) {
            intent = new Intent();
            setIntent(intent);
        }
        Uri uri = intent.getData();
        // Query parameters are parsed only when the intent carries a URI.
        Bundle bundle = uri != null ? AppUtils2.parseQueryBundle(uri) : null;
        String bizKey = bundle != null ? bundle.getString("bizKey") : null;
        if (!TextUtils.isEmpty(bizKey)) {
            bundle = bundle != null ? bundle : (uri != null ? AppUtils2.parseQueryBundle(uri) : null);
            String nodeKey = bundle != null ? bundle.getString("nodeKey") : null;
            // A URI with a bizKey but no nodeKey is replaced by the fallback; a URI with both keys
            // is kept as the caller sent it.
            if (TextUtils.isEmpty(nodeKey)) {
                uri = Uri.parse("youku://page/node?bizKey=NODE_PAGE&nodeKey=ELDERVERSION_CLASSIFY");
                intent.setData(uri);
            }
        } else {
            // No URI, or a URI without a bizKey, also leads to the same fallback page.
            uri = Uri.parse("youku://page/node?bizKey=NODE_PAGE&nodeKey=ELDERVERSION_CLASSIFY");
            intent.setData(uri);
        }
        // Runs after the intent data is rewritten, so the base class sees the fallback URI
        // whenever one was set.
        super.onCreate(savedInstanceState);

        HomeBottomNav homeBottomNav = BottomNavManager.getInstance().bottomNav;
        // The isRegistered check keeps a recreated activity from registering twice.
        if (homeBottomNav != null && homeBottomNav.getEventBus() != null && !homeBottomNav.getEventBus().isRegistered(this)) {
            homeBottomNav.getEventBus().register(this);
        }
    }

    @Override
    public void onDestroy() {
        HomeBottomNav homeBottomNav = BottomNavManager.getInstance().bottomNav;
        // Unregisters before super.onDestroy, so no bus event reaches a destroyed page.
        if (homeBottomNav != null && homeBottomNav.getEventBus() != null && homeBottomNav.getEventBus().isRegistered(this)) {
            homeBottomNav.getEventBus().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back handling goes to MainPageNav instead of the default finish.
        MainPageNav.handleBackPress(this);
    }

    @Override
    public FragmentsCreator getFragmentsCreator() {
        return new CategoryFragmentsCreator(getNodeParser());
    }

    /**
     * Left empty, so this page plays no enter animation.
     */
    @Override
    public void performEnterAnimation() {
    }

    /**
     * Left empty, so this page plays no exit animation.
     */
    @Override
    public void performExitAnimation() {
    }

    @Override
    public void setContentView(int layoutResID) {
        // The layout id is not used and super is not called; a new delegate attaches itself to
        // this activity instead.
        mContentViewDelegate = new CategoryContentViewDelegate();
        mContentViewDelegate.attach(this);
    }

    @Subscribe(eventType = "kubus://home_bottom_nav/on_tab_height_changed_event/",
            threadMode = ThreadMode.MAIN)
    public void onBottomTabHeightChange(Event event) {
        // Does nothing unless the delegate, presenter and root view all exist and the root uses
        // margin layout params.
        NodePageController delegate = getContentViewDelegate();
        if (delegate != null
                && delegate.pagePresenter != null
                && delegate.pagePresenter.getRootView() != null
                && delegate.pagePresenter.getRootView().getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) delegate.pagePresenter.getRootView().getLayoutParams();
            layoutParams.bottomMargin = HomeUtils.getBottomNavHeight();
            delegate.pagePresenter.getRootView().setLayoutParams(layoutParams);
        }
    }

    /**
     * Supplies CategoryNodeFragment as the page's default fragment.
     */
    public static class CategoryFragmentsCreator extends FragmentsCreator {

        public CategoryFragmentsCreator(NodeUriParams nodeUriParams) {
            super(nodeUriParams);
        }

        @Override
        public Fragment createDefaultFragment() {
            return new CategoryNodeFragment();
        }
    }

    public static class CategoryNodeFragment extends NodeFragment {
        public DataAdapter dataAdapter2;

        @Override
        public DataAdapter getDataAdapter() {
            // The adapter is created once and cached for later calls.
            if (dataAdapter2 == null) {
                dataAdapter2 = new DataAdapter() {
                    @Override
                    public Object get(String viewDotTag) {
                        // An empty tag or any unlisted tag returns null.
                        if (!TextUtils.isEmpty(viewDotTag)) {
                            switch (viewDotTag) {
                                case "FIRST_MODULE_SPACE":
                                    return true;
                                case "FORCE_SHOW_FIRST_MODULE_SPACE":
                                    return true;
                                case "MS_CODES":
                                    // Uses the msCode argument when it is non-empty. Otherwise,
                                    // devices at level 2 get RequestConstants.msCodes and all
                                    // others get the fixed code.
                                    return getArguments() != null && !TextUtils.isEmpty(getArguments().getString("msCode")) ? getArguments().getString("msCode") :
                                            DeviceUtils.getDeviceLevel() == 2 ? RequestConstants.msCodes : "2019041100";
                                default:
                                    break;
                            }
                        }
                        return null;
                    }
                };
            }
            return dataAdapter2;
        }
    }

    public static class CategoryContentViewDelegate extends NodePageController {

        public CategoryContentViewDelegate() {
            // Set once in the constructor, before the delegate is attached to the activity.
            this.stateFlag = true;
        }

        @Override
        public void bindNode(Node nodeValue) {
            // The margin is applied after the base bind, so it acts on whatever root the presenter
            // has after binding.
            super.bindNode(nodeValue);
            if (pagePresenter != null
                    && pagePresenter.getRootView() != null
                    && pagePresenter.getRootView().getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) pagePresenter.getRootView().getLayoutParams();
                layoutParams.bottomMargin = HomeUtils.getBottomNavHeight();
                pagePresenter.getRootView().setLayoutParams(layoutParams);
            }
        }
    }
}
