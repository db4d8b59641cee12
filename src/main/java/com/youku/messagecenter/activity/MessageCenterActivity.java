package com.youku.messagecenter.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import activity.stack.BottomNavManager;
import activity.stack.MainPageNav;

import com.youku.messagecenter.fragment.MessageCenterIMFragment;

/**
 * The message centre page (youku://messageCenter: the bottom bar's MESSAGE tab, the user centre's
 * top bar, the chat page's way back): shows the private-message list MessageCenterIMFragment. As a
 * tab of the bottom bar it shows the bar.
 */
public class MessageCenterActivity extends AppCompatActivity {

    public MessageCenterIMFragment imFragment;

    private static final String KEY_CONTAINER_ID = "message_center_container_id";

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
        imFragment = new MessageCenterIMFragment();
        getSupportFragmentManager().beginTransaction().replace(container.getId(), imFragment).commit();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_CONTAINER_ID, containerId);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (MainPageNav.containsActivity(this)) {
            BottomNavManager.getInstance().setupNavBar(this);
        }
    }
}
