package com.youku.usercenter.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.youku.usercenter.business.uc.UCNewFragment;

import activity.stack.BottomNavManager;

/**
 * The user-center ("my") page on its own: shows one UCNewFragment, which the account callbacks
 * (such as the Taobao bind's) refresh through {@link #fragment}. The intent's extras go to the
 * fragment as its arguments. It is the bottom bar's NEW_UCENTER tab, so the bar is set up on it as
 * on the other tabs' pages.
 */
public class UserCenterActivity extends AppCompatActivity {

    /** The page's fragment (a UCNewFragment). */
    public Fragment fragment;

    private static final String KEY_CONTAINER_ID = "user_center_container_id";

    private int containerId = View.NO_ID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        if (savedInstanceState != null) {
            containerId = savedInstanceState.getInt(KEY_CONTAINER_ID, View.NO_ID);
        }
        if (containerId == View.NO_ID) {
            containerId = View.generateViewId();
        }
        container.setId(containerId);
        setContentView(container);
        UCNewFragment page = new UCNewFragment();
        page.setArguments(getIntent() != null && getIntent().getExtras() != null
                ? new Bundle(getIntent().getExtras()) : new Bundle());
        fragment = page;
        getSupportFragmentManager().beginTransaction().replace(container.getId(), page).commit();
        BottomNavManager.getInstance().setupNavBar(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_CONTAINER_ID, containerId);
    }
}
