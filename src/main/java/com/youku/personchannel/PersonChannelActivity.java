package com.youku.personchannel;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import app.core.common.api.account.LoginHelper;

import com.youku.basic.pom.property.Channel;
import com.youku.personchannel.fragment.NodePageFragment;

import person.pageloader.PlayConfigHelper;

/**
 * The personal channel page of a user (the uid in the opening uri's query or the "uid" extra).
 * It is the viewer's own channel when the uri says isSelf=1 or the uid is the signed-in user's.
 * The page's fragment (a PersonChannelFragment with the link as its "url" argument) goes into
 * contentContainer.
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
        contentContainer.setId(com.hihonor.youku.video.R.id.fragment_container);
        setContentView(contentContainer);
        if (savedInstanceState != null) {
            nodePageFragment = (NodePageFragment) getSupportFragmentManager().findFragmentByTag("PersonChannelFragment");
            return;
        }
        PersonChannelFragment fragment = new PersonChannelFragment();
        Bundle args = new Bundle();
        args.putString("url", getPageUrl());
        args.putString("uid", uid);
        fragment.setArguments(args);
        nodePageFragment = fragment;
        getSupportFragmentManager().beginTransaction().add(contentContainer.getId(), fragment, "PersonChannelFragment").commit();
    }

    /** The link the page was opened with; one made from the uid when it was opened without. */
    private String getPageUrl() {
        Uri data = getIntent() == null ? null : getIntent().getData();
        if (data != null) {
            return data.toString();
        }
        return "youku://personalchannel/openpersonalchannel?uid=" + Uri.encode(uid == null ? "" : uid);
    }

    /** Hands the config of the page's tab of this feed type to the helper (null when there is none). */
    public void queryConfig(PlayConfigHelper helper, String feedType) {
        Channel found = null;
        if (nodePageFragment != null) {
            for (Channel channel : nodePageFragment.tabs) {
                if (TextUtils.equals(feedType, channel.type)) {
                    found = channel;
                    break;
                }
            }
        }
        helper.onConfig(found);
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
        uid = null;
        isSelf = null;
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
