/*
 * On tap, runs every callback registered in ResourceUtil.callbacks, sends a completion report over
 * mtop when the network is available, and then finishes the activity. The report carries the
 * activity's virtual id, this scene id as the chapter id and the stored category id. Both result
 * callbacks are empty, so the outcome of the report is ignored.
 */
package elralor.story.play;

import android.view.View;

import app.core.device.api.util.DeviceUtils;
import app.core.common.api.account.LoginHelper;
import com.youku.phone.cmsbase.dto.SystemInfo;
import app.virtualspace.util.ResourceUtil;
import com.youku.player2.arch.mtop.MtopRequestImpl;
import elralor.request.collect.CollectArrayCopyListener;
import elralor.request.collect.callback.CollectCallback;

import java.util.HashMap;

public class CompleteReportClickListener implements View.OnClickListener {
    public final StoryPresenter presenter;
    public final String sceneId;

    public CompleteReportClickListener(StoryPresenter presenter, String sceneId) {
        this.presenter = presenter;
        this.sceneId = sceneId;
    }

    @Override
    public void onClick(View v) {
        for (kotlin.jvm.functions.Function0<kotlin.Unit> callback : ResourceUtil.callbacks) {
            callback.invoke();
        }
        String virtualId = presenter.activity.virtualId;
        String chapterId = sceneId;
        // Falls back to an empty string when no category id has been stored.
        String categoryId = LoginHelper.getSpStringOrDefault("sp_resource", "key_resource_path_category_id", "");
        CollectCallback reportCallback = new CollectCallback() {
            @Override
            public void onSuccess(Object data) {
            }
            @Override
            public void onError(String msg) {
            }
        };
        // Without a network no report is sent or kept for later, but the page still closes below.
        if (DeviceUtils.isNetworkAvailable()) {
            HashMap map = new HashMap();
            CollectArrayCopyListener listener = new CollectArrayCopyListener(reportCallback);
            map.put("system_info", new SystemInfo().toString());
            map.put("virtualId", virtualId);
            map.put("reportState", "completeIteractivatePlay");
            map.put("interactivateId", categoryId);
            map.put("chapterId", chapterId);
            MtopRequestImpl request = new MtopRequestImpl(null);
            request.mParams = map;
            request.API_NAME = "mtop.youku.ai.chat.report";
            request.VERSION = "1.0";
            request.NEED_ECODE = false;
            request.mMtopListener = listener;
            request.doRequet();
        }
        // Finish runs right after the request is dispatched and does not wait for its response.
        presenter.activity.finish();
    }
}
