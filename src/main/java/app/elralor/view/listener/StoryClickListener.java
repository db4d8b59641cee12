/*
 * Handles a tap on a story row bound by StoryAdapter. An unavailable story only shows the toast
 * text from its JSON. For an available story with needReport set, it first posts a click report
 * and clears the row's new marker, then opens the row's router URL if there is one. The item JSON,
 * adapter and position are captured when the row is bound, so position refers to the row at that
 * time.
 */
package app.elralor.view.listener;

import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.youku.utils.ToastUtil;
import com.youku.elralor.adapter.StoryAdapter;
import com.youku.virtuallover.utils.ReportCallback;

import java.util.HashMap;

import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.util.ReflectUtil;

import app.common.helpers.MiscUtils;
import app.core.mtop.MtopProvider;
import app.base.device.info.SystemInfo2;
import vip.action.VipActionHelper;

public final class StoryClickListener implements View.OnClickListener {
    public final boolean available;
    public final StoryAdapter.StoryHolder holder;
    public final JSONObject itemJson;
    public final StoryAdapter adapter;
    public final boolean needReport;
    public final int position;

    public StoryClickListener(boolean available, StoryAdapter.StoryHolder holder, final JSONObject itemJson, final boolean needReport, final StoryAdapter adapter, final int position) {
        this.available = available;
        this.holder = holder;
        this.itemJson = itemJson;
        this.needReport = needReport;
        this.adapter = adapter;
        this.position = position;
    }

    public final void onClick(View view) {
        // Returns early, so unavailable stories neither report nor navigate.
        if (!this.available) {
            String stringExtWithDefault = VipActionHelper.getStringExtWithDefault(this.itemJson, "toast", null, 2);
            ToastUtil.showToast(this.holder.itemView.getContext(), stringExtWithDefault);
            return;
        }
        if (this.needReport) {
            String virtualId = this.adapter.virtualId;
            // Report the interactive-play click to the server
            MtopRequest request = new MtopRequest();
            request.setApiName("mtop.youku.ai.chat.report");
            request.setVersion("1.0");
            request.setNeedEcode(true);
            request.setNeedSession(true);
            // The payload carries the report state, the adapter's virtualId and the string form of
            // a new SystemInfo2.
            HashMap map = MiscUtils.hashMapOf("reportState", "roomClickInteractPlay", "virtualId", virtualId);
            String systemInfo = new SystemInfo2().toString();
            map.put("system_info", systemInfo);
            request.setData(ReflectUtil.convertMapToDataStr(map));
            // Both the connection and the socket timeout are 5000 ms.
            MtopProvider.getMtop().build(request, MtopProvider.getTtid()).b(new ReportCallback(null))
                    .setConnectionTimeoutMilliSecond(5000).setSocketTimeoutMilliSecond(5000).e();
            // Sets newMark to false on the item's JSON and rebinds that row, so its new marker is
            // redrawn from the updated value.
            this.itemJson.put("newMark", Boolean.FALSE);
            this.adapter.notifyItemChanged(this.position);
        }
        // Navigation runs for every available story, whether or not it was reported; a missing
        // routerUrl just skips it.
        String string = this.itemJson.getString("routerUrl");
        if (string != null) {
            MiscUtils.openRouterUrl(this.holder.itemView.getContext(), string);
        }
    }
}
