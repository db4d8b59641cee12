/*
 * Shows the block list page by inflating its layout, handing a toolbar helper this activity,
 * placing a MessageBlockListFragment in the container and reporting a page view. Actions come back
 * through onChatAction, which can finish the page.
 */
package com.youku.messagecenter.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import app.core.message.action.ChatActionListener;
import app.main.message.util.DimenUtil;
import app.core.stats.StatsReporter;

import com.hihonor.youku.video.R;
import com.youku.android.ykgodviewtracker.YKTrackerManager;
import com.youku.messagecenter.base.BaseActivity;
import com.youku.messagecenter.chat.vo.ActionEventBean;
import com.youku.messagecenter.fragment.MessageBlockListFragment;
import com.youku.messagecenter.service.statics.StatisticsParam;
import com.youku.messagecenter.widget.MessageToolBar;
import com.youku.messagecenter.widget.MessageToolBarHelper;

public class MessageBlockListActivity extends BaseActivity implements ChatActionListener {

    public MessageBlockListFragment fragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stores the application context rather than the activity in a static field, so the field
        // does not keep this activity alive after it finishes.
        DimenUtil.appContext = getApplicationContext();
        setContentView(R.layout.activity_message_block_list_set);

        new MessageToolBarHelper((MessageToolBar) findViewById(R.id.toolBar), 7, this);

        // Reuses a fragment assigned to the public field before onCreate, otherwise creates a new
        // one.
        fragment = fragment == null ? new MessageBlockListFragment() : fragment;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.container, fragment, null);
        // Commits without throwing even if state was already saved, at the risk of losing this
        // transaction on restore.
        transaction.commitAllowingStateLoss();

        YKTrackerManager.Holder.instance.attach(this);
        StatisticsParam param = new StatisticsParam("page_ucsettings_blacklist");
        StatsReporter.reportPageView(this, param.getPageName(), param.getSpmCnt(), param);

    }

    @Override
    public void onChatAction(ActionEventBean bean) {
        // The first action type closes the page
        if (bean.getAction().ordinal() == 0) {
            finish();
        }
    }


}
