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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(View.generateViewId());
        setContentView(container);
        imFragment = new MessageCenterIMFragment();
        getSupportFragmentManager().beginTransaction().replace(container.getId(), imFragment).commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (MainPageNav.containsActivity(this)) {
            BottomNavManager.getInstance().setupNavBar(this);
        }
    }
}
