/*
 * Handles the answer to a subscript ad request and either shows the ad or reports it lost. A
 * response with items is stored in the shared dao. Unless the player host blocks showing, the
 * handler then creates and shows the view, registers login handling when the item needs it, sends
 * the first exposure and posts a delayed SubscriptAdExposeTask on the presenter's handler. A bid
 * result is reported whether or not the ad was shown, and a response without items only logs. A
 * failure reports its error code together with the time since the request.
 */
package ad.subscript;

import android.os.SystemClock;

import app.common.helpers.MiscUtils;
import app.main.ad.account.AdLoginHelper;
import app.main.ad.plugin.base.AdContext;
import ad.util.AdUtil;
import ad.request.ExposeCallback;
import app.ad.util3.OneAdLog;
import app.ad.util3.OneAdUtils;
import app.detail.switches.DetailIntentParser;
import player.ad.AdPluginBase;
import com.youku.noveladsdk.base.expose.ExposeWrapper;
import com.youku.noveladsdk.base.util.AdUtils;
import com.youku.oneadsdk.model.AdvInfo;
import com.youku.oneadsdk.model.AdvItem;
import com.youku.oneadsdk.model.monitor.ExposureInfo;

import java.util.ArrayList;
import java.util.HashMap;

public class SubscriptAdResponseHandler implements ExposeCallback {
    public final SubscriptAdDao dao;

    public SubscriptAdResponseHandler(SubscriptAdDao dao) {
        this.dao = dao;
    }

    @Override
    public void deliver(Object ad, Object data, String nBid) {
        AdvInfo advInfo = (AdvInfo) ad;
        // A response without ad items leaves the dao as it was.
        if (AdUtils.hasAdItems(advInfo)) {
            if (OneAdLog.debugEnabled) {
                OneAdLog.logLong("SubscriptAdDao", "onResponse() called with: advInfo = [" + advInfo + "], adType = [1010]");
            }
            dao.advInfo = advInfo;
            // The view, the click and close handlers and the exposure task all read this field
            // later, not the advInfo.
            dao.advItem = OneAdUtils.getAdvItem(dao.adContext.context, advInfo);
            // dao.presenter is set in onAttach; the cast requires it to be a SubscriptAdPresenter.
            SubscriptAdPresenter presenter = (SubscriptAdPresenter) dao.presenter;
            OneAdLog.logLong("SubscriptAdPresenter", "onShow");
            boolean showBlocked = ((AdPluginBase) presenter.adContext.playerHost).isShowBlocked();
            int sendTime = 0;
            if (showBlocked) {
                // When showing is blocked, no view is created and no exposure is scheduled, but
                // the bid result below is still reported.
                DetailIntentParser.reportAdLoss(presenter.dao, presenter.adContext, false);
            } else {
                OneAdLog.logLong("SubscriptAdPresenter", "show");
                presenter.adContext.onAdShow(23);
                presenter.adView = new SubscriptAdView(presenter.adContext.context, presenter.viewGroup,
                        presenter.adContext.viewHost, presenter.dao.advInfo, presenter.dao.advItem, presenter);
                presenter.adView.show();
                AdvItem advItem = presenter.dao.advItem;
                if (OneAdUtils.requiresLogin(advItem)) {
                    AdLoginHelper.registerLoginListener(presenter.adContext, advItem);
                }
                if (advItem != null) {
                    AdContext adContext = presenter.adContext;
                    if (adContext != null) {
                        advItem.putExtend("spm-cnt", AdUtil.getSpmCnt(adContext.context));
                    }
                }
                ExposeWrapper.h().f(advItem, presenter.adContext.pageListener, true, false);
                // the last monitor's send time decides the delayed exposure
                ArrayList<ExposureInfo> videoPosMonitorList = presenter.dao.advItem.getVideoPosMonitorList();
                // A null or empty list keeps sendTime at 0, so the task is posted with no delay;
                // with send times 3 then 5 the loop ends at 5 and the task is posted after 5000
                // ms.
                if (videoPosMonitorList != null && videoPosMonitorList.size() > 0) {
                    for (ExposureInfo exposureInfo : videoPosMonitorList) {
                        sendTime = exposureInfo.getSendTime();
                    }
                }
                // Clearing first keeps at most one exposure task pending, replacing any task left
                // by an earlier response.
                presenter.handler.removeCallbacksAndMessages(null);
                presenter.handler.postDelayed(new SubscriptAdExposeTask(presenter, sendTime), sendTime * 1000);
            }
            // Runs in both the shown and the blocked case, always with true and the request
            // timestamp.
            AdUtil.reportBidResult(dao.adContext.context, dao.advInfo.getType(), dao.advInfo, dao.advItem, true, dao.requestTime, dao.adContext.pageListener);
        } else if (OneAdLog.debugEnabled) {
            OneAdLog.logLong("SubscriptAdDao", "no Ad");
        }
    }

    @Override
    public void onFailed(int code, String message) {
        if (OneAdLog.debugEnabled) {
            MiscUtils.logMessage("Failed to sendRequest, ", code, "SubscriptAdDao");
        }
        HashMap<String, String> params = new HashMap<>(16);
        // Elapsed time since requestAd set requestTime; for example 10000 then 10350 gives "350",
        // sent along with the error code.
        params.put("time", String.valueOf(SystemClock.elapsedRealtime() - dao.requestTime));
        params.put("adType", String.valueOf(1010));
        AdContext adContext = dao.adContext;
        DetailIntentParser.reportAdEvent(adContext.context, 1010, adContext.pageListener, "oad_bid", String.valueOf(code), params);
    }
}
