/*
 * Shows a list of complaint reasons and submits one of them for a target id taken from the ytid
 * query parameter. The reasons come from DlnaUtils.complaintTypes when that list is not empty, and
 * from ComplaintDefaults otherwise. Each is wrapped in an unchecked ComplaintVo and shown by
 * ComplaintAdapter. Item clicks go to ComplaintItemClickListener. The submit handler sends the
 * value of the first checked item through the remote service, and ComplaintSubmitCallback receives
 * the result.
 */
package com.youku.messagecenter.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import lib.commons.collect.utils.CollectionUtils;
import app.localplayer.util.PlayerHelper;
import app.core.message.action.ChatActionListener;
import lib.platform.message.activity.ComplaintItemClickListener;
import lib.platform.message.activity.ComplaintSubmitCallback;
import lib.platform.message.chat.presenter.DlnaUtils;
import lib.platform.message.complaint.ComplaintAdapter;
import lib.platform.message.complaint.ComplaintDataSource;
import lib.platform.message.complaint.ComplaintDefaults;
import app.core.stats.StatsReporter;

import com.hihonor.youku.video.R;
import com.youku.android.ykgodviewtracker.YKTrackerManager;
import com.youku.messagecenter.base.BaseActivity;
import com.youku.messagecenter.base.MessaageSystemInfo;
import com.youku.messagecenter.chat.vo.ActionEventBean;
import com.youku.messagecenter.complaint.ComplaintDto;
import com.youku.messagecenter.complaint.ComplaintVo;
import com.youku.messagecenter.service.statics.StatisticsParam;
import com.youku.messagecenter.widget.MessageToolBar;
import com.youku.messagecenter.widget.MessageToolBarHelper;

import java.util.ArrayList;
import java.util.List;

public class MessageComplaintActivity extends BaseActivity implements ChatActionListener {
    public static final int FINISH_ACTION = 0;
    /**
     * Remains null when the intent has no data URI; it is still passed to the submit call.
     */
    public String targetId;
    public View submitButton;
    public RecyclerView complaintList;
    public ComplaintAdapter complaintAdapter;
    /**
     * The list that backs the adapter: the reasons are added here once in onCreate and then handed
     * to setData.
     */
    public List<ComplaintVo> complaintItems = new ArrayList<>();

    @Override
    public void onChatAction(ActionEventBean eventVo) {
        // Only ordinal 0, the close action, finishes the activity.
        switch (eventVo.getAction().ordinal()) {
            case 0:
                finish();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complaint);

        if (getIntent() != null && getIntent().getData() != null) {
            Uri data = getIntent().getData();
            targetId = data.getQueryParameter("ytid");
        }

        MessageToolBar toolBar = (MessageToolBar) this.findViewById(R.id.toolBar);
        new MessageToolBarHelper(toolBar, 11, this);

        submitButton = findViewById(R.id.complaint_submit);
        // The submit button starts disabled, so a submit needs something to enable it first.
        submitButton.setEnabled(false);
        complaintList = (RecyclerView) findViewById(R.id.complaint_recyclerview);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 取第一个被选中的举报项
                String value = null;
                ArrayList items = complaintAdapter.items;
                if (CollectionUtils.isNotEmpty(items)) {
                    for (int i = 0; i < items.size(); i++) {
                        Object item = items.get(i);
                        if (item instanceof ComplaintVo) {
                            ComplaintVo vo = (ComplaintVo) item;
                            if (vo.isChecked) {
                                ComplaintDto complaintDto = vo.complaintDto;
                                if (complaintDto != null) {
                                    value = complaintDto.value;
                                    break;
                                }
                            }
                        }
                    }
                }
                // Sends the target id, the chosen value, the fixed type "2" and a system info
                // string, then subscribes the callback to the result.
                PlayerHelper
                        .getRemoteService()
                        .submitComplaint(targetId, value, "2", new MessaageSystemInfo().toString())
                        .subscribe(new ComplaintSubmitCallback(MessageComplaintActivity.this));
            }
        });
        complaintAdapter = new ComplaintAdapter(this, new ComplaintDataSource());
        complaintAdapter.itemClickListener = new ComplaintItemClickListener(this);
        complaintList.setLayoutManager(new LinearLayoutManager(this));
        complaintList.setAdapter(complaintAdapter);

        // Reasons from DlnaUtils are preferred over the defaults. For example, three reasons give
        // three unchecked items, and only the third has needLine turned off, so no divider is
        // drawn under the last row.
        if (CollectionUtils.isNotEmpty(DlnaUtils.complaintTypes)) {
            for (int i = 0; i < DlnaUtils.complaintTypes.size(); i++) {
                complaintItems.add(new ComplaintVo(DlnaUtils.complaintTypes.get(i), false));
            }
            CollectionUtils.lastItem(complaintItems).needLine = false;
        } else {
            for (int i = 0; i < ComplaintDefaults.defaultComplaints.size(); i++) {
                complaintItems.add(new ComplaintVo(ComplaintDefaults.defaultComplaints.get(i), false));
            }
            CollectionUtils.lastItem(complaintItems).needLine = false;
        }
        complaintAdapter.setData(complaintItems);

        YKTrackerManager.Holder.instance.attach(this);
        final StatisticsParam pageMap = new StatisticsParam("page_ucsettings_complaint");
        StatsReporter.reportPageAppear(this, pageMap.getPageName(),
                pageMap.getSpmCnt(), pageMap);

        // Binds click tracking to the submit button, alongside the OnClickListener set above.
        YKTrackerManager tracker = YKTrackerManager.Holder.instance;
        tracker.bindClickTracker(submitButton,
                "",
                new StatisticsParam("page_ucsettings_complaint").withSpm("a2h09.24298737").withArg1("jubao").withSpmCD("jubao.tijiao"),
                "");
    }
}
