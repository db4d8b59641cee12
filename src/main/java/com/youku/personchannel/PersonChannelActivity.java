package com.youku.personchannel;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import app.core.common.api.account.LoginHelper;

import com.youku.personchannel.fragment.NodePageFragment;

/**
 * The personal channel page of a user (the uid in the opening uri's query or the "uid" extra).
 * It is the viewer's own channel when the uri says isSelf=1 or the uid is the signed-in user's.
 * The page's fragment goes into contentContainer.
 */
public class PersonChannelActivity extends AppCompatActivity {
    public String uid;
    /** The uri's isSelf flag ("1": own channel), or null when absent. */
    public String isSelf;
    public FrameLayout contentContainer;
    /** The channel's node page once it is shown (header views read the owner's uid from it). */
    public NodePageFragment nodePageFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readIntent(getIntent());
        contentContainer = new FrameLayout(this);
        contentContainer.setId(android.view.View.generateViewId());
        setContentView(contentContainer);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        readIntent(intent);
    }

    private void readIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        Uri data = intent.getData();
        if (data != null && data.isHierarchical()) {
            uid = data.getQueryParameter("uid");
            isSelf = data.getQueryParameter("isSelf");
        }
        if (TextUtils.isEmpty(uid)) {
            uid = intent.getStringExtra("uid");
        }
        if (TextUtils.isEmpty(isSelf)) {
            isSelf = intent.getStringExtra("isSelf");
        }
    }

    /** True on the signed-in user's own channel. */
    public boolean isMyChannel() {
        if ("1".equals(isSelf)) {
            return true;
        }
        String me = LoginHelper.getUserId();
        return !TextUtils.isEmpty(uid) && !TextUtils.isEmpty(me) && TextUtils.equals(uid, me);
    }
}
