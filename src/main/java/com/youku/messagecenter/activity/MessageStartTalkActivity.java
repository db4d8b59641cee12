/*
 * Opens the start-talk screen, which hosts a BuddyListFragment in R.id.container below a message
 * toolbar. When the launch URI's "from" parameter is accepted by AiProxyHolder.isSourceMatched,
 * the toolbar also shows action 10. The screen closes on toolbar action ordinal 0 and reports a
 * page view on creation.
 */
package com.youku.messagecenter.activity;

import android.net.Uri;
import android.os.Bundle;

import app.core.message.action.ChatActionListener;
import app.core.message.data.remote.AiProxyHolder;
import app.main.message.util.DimenUtil;
import app.core.stats.StatsReporter;

import com.hihonor.youku.video.R;
import com.youku.android.ykgodviewtracker.YKTrackerManager;
import com.youku.messagecenter.base.BaseActivity;
import com.youku.messagecenter.chat.vo.ActionEventBean;
import com.youku.messagecenter.fragment.BuddyListFragment;
import com.youku.messagecenter.service.statics.StatisticsParam;
import com.youku.messagecenter.widget.MessageToolBar;
import com.youku.messagecenter.widget.MessageToolBarHelper;

import androidx.fragment.app.FragmentTransaction;

public class MessageStartTalkActivity extends BaseActivity implements ChatActionListener{
    public MessageToolBarHelper toolBarHelper;
    public BuddyListFragment buddyListFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The application context is stored in DimenUtil's static field before the base onCreate
        // runs.
        DimenUtil.appContext = this.getApplicationContext();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_private_message_start_talk);
        MessageToolBar toolBar = (MessageToolBar) findViewById(R.id.toolBar);
        toolBarHelper = new MessageToolBarHelper(toolBar, 3, this);
        // A missing intent, a null data URI or an unmatched "from" value leaves the toolbar
        // without the extra action.
        if (getIntent() != null){
            Uri uri = getIntent().getData();
            if (uri != null && AiProxyHolder.isSourceMatched(uri.getQueryParameter("from"))) {
                toolBarHelper.showAction(10);
            }
        }
        // The existing fragment is reused if the field is already set; a freshly created activity
        // starts with null, so a new one is built.
        if (buddyListFragment == null) {
            buddyListFragment = new BuddyListFragment();
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // replace drops any fragment already in the container before adding this one.
        transaction.replace(R.id.container, buddyListFragment, null);
        transaction.commit();
        YKTrackerManager.InstanceHolder.INSTANCE.bindActivity(this);

        StatisticsParam params = new StatisticsParam("page_ucmessagedialogue");
        StatsReporter.trackPage(MessageStartTalkActivity.this, params.getPageName(), params.getSpmCnt(), params);
    }

    @Override
    public void onChatAction(ActionEventBean actionEventBean) {
        // Only action ordinal 0 closes the screen; every other action is ignored.
        if (actionEventBean.getAction().ordinal() == 0) {
            finish();
        }
    }

}
