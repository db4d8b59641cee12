/*
 * Refreshes the live statistics of a viewer view from an HTTP reply. On a "SUCCESS" code, it
 * parses the JSON body into a SopCastInfo, copies the stat fields and the fan flag into the view's
 * existing SopCastInfo, then calls refreshView. Other codes are ignored, and exceptions are only
 * logged.
 */
package live.room.home.grid;

import com.alibaba.fastjson.JSON;
import com.youku.laifeng.baselib.support.http.LFHttpClient;
import com.youku.live.laifengcontainer.wkit.ui.end.SopCastInfoForViewerView;
import com.youku.live.laifengcontainer.wkit.ui.end.model.SopCastInfo;

import app.common.helpers.MiscUtils;
import app.log3.Logger2;

public class SopCastInfoCallback extends LFHttpClient.ResponseCallback<String> {
    public final SopCastInfoForViewerView viewerView;

    public SopCastInfoCallback(SopCastInfoForViewerView view) {
        this.viewerView = view;
    }

    @Override
    public void onCompleted(LFHttpClient.OkHttpResponse<String> response) {
        String responseCode = response.responseCode;
        if (responseCode.equals("SUCCESS")) {
            String data = response.responseData;
            SopCastInfo info = JSON.parseObject(data, SopCastInfo.class);
            if (info != null) {
                SopCastInfoForViewerView viewer = this.viewerView;
                // Fields are copied into the existing object rather than replacing it, so the view
                // keeps its other data such as the room and anchor. The view must already hold a
                // SopCastInfo with stat and user set, and the reply must carry both too.
                SopCastInfo current = viewer.sopCastInfo;
                SopCastInfo.StatBean stat = current.stat;
                stat.uv = info.stat.uv;
                stat.time = info.stat.time;
                stat.coinNum = info.stat.coinNum;
                stat.popularNum = info.stat.popularNum;

                current.user.isFan = info.user.isFan;

                viewer.refreshView();
            } else {
                Logger2.log("SopCastInfoForViewerView", "info == null");
            }
        }
    }

    @Override
    public void onException(LFHttpClient.OkHttpResponse<String> response) {
        if (response != null) {
            Logger2.log("SopCastInfoForViewerView",
                    MiscUtils.newStringBuilder("onException= ").append(response.responseData).toString());
        } else {
            Logger2.log("SopCastInfoForViewerView", "onException");
        }
    }
}
