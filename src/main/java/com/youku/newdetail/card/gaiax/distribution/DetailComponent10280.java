/*
 * Keeps a card's subtitle and button text in step with pushed assist-schedule broadcasts. onInit
 * stores the presenter and registers this object on the player's event bus. It then registers a
 * single app-wide receiver for the "ASSIST_PLAY" action. The activity-destroy event unregisters
 * that receiver. Each broadcast's payload is parsed, its schedule status chooses which configured
 * texts go into the first component item's data, and the adapter is refreshed.
 */
package com.youku.newdetail.card.gaiax.distribution;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import androidx.recyclerview.widget.RecyclerView;

import app.core.arch.item.ComponentItem;
import app.detail.activity.ActivityData2;
import app.detail.switches.DetailIntentParser;
import app.base.alvenia.event.params.EventParams;
import app.core.debug.api.config.DebugConfig;
import app.base.player.util.PlayerUtils;
import app.common.helpers.MiscUtils;

import com.alibaba.vasecommon.alvenia.common.AlveNiaCommonPresenter;
import com.youku.kubus.Event;
import com.youku.kubus.EventBus;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.newdetail.card.gaiax.DetailGaiaxBaseDistribution;

import java.util.List;

import org.json.JSONObject;

public class DetailComponent10280 extends DetailGaiaxBaseDistribution {
    /**
     * Non-null only while registered; the null check in registerPinTuanReceiveMsg prevents
     * registering twice.
     */
    private BroadcastReceiver mPinTuanReceiveMsgReceiver;
    /**
     * Set in onInit before the receiver is registered, so the receiver can reach the component
     * items and adapter.
     */
    private AlveNiaCommonPresenter mPresenter;

    private void registerPinTuanReceiveMsg() {
        if (this.mPinTuanReceiveMsgReceiver != null) {
            return;
        }
        this.mPinTuanReceiveMsgReceiver = new PinTuanReceiveMsgBroadcastReceiver();
        IntentFilter filter = MiscUtils.newIntentFilter("com.youku.accs.push.ASSIST_PLAY");
        // From Android 13 the receiver is registered as not exported, so other apps' broadcasts
        // are not delivered to it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            DebugConfig.getAppContext().registerReceiver(this.mPinTuanReceiveMsgReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            DebugConfig.getAppContext().registerReceiver(this.mPinTuanReceiveMsgReceiver, filter);
        }
    }

    @Override
    public Boolean doDispatchEvent(AlveNiaCommonPresenter alveNiaCommonPresenter, EventParams eventParams) {
        // Events outside the refresh window are refused here and never reach the base dispatch.
        if (!PlayerUtils.isTimeToRefresh()) {
            return Boolean.FALSE;
        }
        return super.doDispatchEvent(alveNiaCommonPresenter, eventParams);
    }

    @Override
    public Boolean isNeedDispatchDoEvent(AlveNiaCommonPresenter alveNiaCommonPresenter, EventParams eventParams) {
        return Boolean.TRUE;
    }

    @Override
    public void onInit(AlveNiaCommonPresenter alveNiaCommonPresenter) {
        super.onInit(alveNiaCommonPresenter);
        this.mPresenter = alveNiaCommonPresenter;
        ActivityData2 activityData = DetailIntentParser.getDetailPageContextService(alveNiaCommonPresenter.getActivity()).getActivityData();
        // The receiver is registered only when a player context with an event bus exists, because
        // the bus supplies the destroy event that unregisters it.
        if (activityData != null && activityData.getPropertyProvider() != null && activityData.getPropertyProvider().getPlayerContext() != null) {
            EventBus eventBus = activityData.getPropertyProvider().getPlayerContext().getEventBus();
            if (eventBus != null) {
                // onInit may run more than once, so the bus registration is guarded against
                // duplicates.
                if (!eventBus.isRegistered(this)) {
                    eventBus.register(this);
                }
                registerPinTuanReceiveMsg();
            }
        }
    }

    /**
     * Runs on the posting thread when the activity is destroyed, releasing the app-context
     * registration.
     */
    @Subscribe(eventType = {"kubus://activity/notification/on_activity_destroy"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void unregisterPinTuanReceiveMsg(Event event) {
        BroadcastReceiver broadcastReceiver = this.mPinTuanReceiveMsgReceiver;
        if (broadcastReceiver != null) {
            DebugConfig.getAppContext().unregisterReceiver(broadcastReceiver);
        }
        // Clearing the field lets a later onInit register a fresh receiver.
        this.mPinTuanReceiveMsgReceiver = null;
    }

    public class PinTuanReceiveMsgBroadcastReceiver extends BroadcastReceiver {
        private PinTuanReceiveMsgBroadcastReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String stringExtra = intent.getStringExtra("data");
            if (stringExtra == null) {
                return;
            }
            try {
                JSONObject message = new JSONObject(stringExtra);
                // The payload is converted to text and reparsed, so it is read whether it arrives
                // as a nested object or as a JSON string.
                JSONObject assistSchedule = new JSONObject("" + message.get("payload")).getJSONObject("assistSchedule");
                String gameName = assistSchedule.getString("gameName");
                String assistCount = assistSchedule.getString("assistCount");
                String scheduleStatus = assistSchedule.getString("scheduleStatus");
                JSONObject scheduleConfig = assistSchedule.getJSONObject("assitScheduleConfig");
                // Only the first item's raw data is changed in place; an empty item list throws
                // and is caught below.
                List items = DetailComponent10280.this.mPresenter.getIItem().getComponent().getItems();
                com.alibaba.fastjson.JSONObject itemData = ((ComponentItem) items.get(0)).getProperty().rawJson.getJSONObject("data");
                // 0: GOING, 1: NO_ASSIST, 2: FINISH, -1: other
                int statusIndex = -1;
                // Status strings are matched by hash code and then confirmed with equals; an
                // unknown status leaves -1, so no texts change but the adapter is still refreshed.
                int hashCode = scheduleStatus.hashCode();
                if (hashCode != 67996122) {
                    if (hashCode != 1349131943) {
                        if (hashCode == 2073854099 && scheduleStatus.equals("FINISH")) {
                            statusIndex = 2;
                        }
                    } else if (scheduleStatus.equals("NO_ASSIST")) {
                        statusIndex = 1;
                    }
                } else if (scheduleStatus.equals("GOING")) {
                    statusIndex = 0;
                }
                if (statusIndex == 0) {
                    String buttonText = scheduleConfig.getString("buttonWithGoing");
                    // Placeholders are filled in: with gameName "X" and assistCount "3", the
                    // template "${gameName} ${assistCount}" becomes "X 3".
                    itemData.put("subtitle", scheduleConfig.getString("subTitleWithGoing").replace("${gameName}", gameName).replace("${assistCount}", assistCount));
                    itemData.put("buttonText", buttonText);
                } else if (statusIndex == 1) {
                    String buttonText = scheduleConfig.getString("buttonWithNoAssist");
                    itemData.put("subtitle", scheduleConfig.getString("subTitleWithNoAssist"));
                    itemData.put("buttonText", buttonText);
                } else if (statusIndex == 2) {
                    String buttonText = scheduleConfig.getString("buttonWithFinish");
                    itemData.put("subtitle", scheduleConfig.getString("subTitleWithFinish"));
                    itemData.put("buttonText", buttonText);
                }
                // Rebinding from the changed raw data is what makes the new texts visible.
                RecyclerView.Adapter adapter = DetailComponent10280.this.mPresenter.getIItem().getComponent().getAdapter();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
                // A missing key or malformed payload throws here and is only printed, leaving the
                // card's texts unchanged.
                e.printStackTrace();
            }
        }
    }
}
