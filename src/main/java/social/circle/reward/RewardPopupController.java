/*
 * Drives the reward popup that follows the cold-launch follow step. When an up_follow_finish event
 * asks for a dialog, onFollowFinish saves the page data and sends a reward request built from it.
 * On SUCCESS, RewardIssueListener parses the body, asks GaiaX's event dispatcher to load the
 * reward template and posts a RewardShowTask that fills popupContainer. attachFragment is the
 * shared teardown that removes a popup fragment and hides the container. The controller
 * unregisters from its event bus when the activity is destroyed.
 */
package social.circle.reward;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.youku.gaiax.GaiaX;
import com.youku.alvenia.container.fragment.AlveNiaZalnoRixCommonFragment;
import com.youku.kubus.Event;
import com.youku.kubus.EventBus;
import com.youku.kubus.Subscribe;

import app.core.engine.EventDispatcher;
import app.core.mtop.MtopProvider;
import app.unic.util.CollectionUtils;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.HashMap;

import kotlin.text.StringsKt;

import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.util.ReflectUtil;

import kotlin.jvm.internal.Intrinsics;

import t.d.b.e_2;
import t.d.b.i_2;

public final class RewardPopupController {

    /**
     * Host activity. While it is null, attachFragment does nothing, leaving both the fragment and
     * the container as they are.
     */
    public AppCompatActivity activity;

    /**
     * Container the popup is shown in and later hidden; callers check it for null before use.
     */
    public ViewGroup popupContainer;

    /**
     * Only used to post RewardShowTask, so when it is null a successful response shows nothing.
     */
    public ViewGroup rewardContainer;

    public EventBus eventBus;

    /**
     * PAGE_DATA from the last accepted follow-finish event. The status and event listeners read
     * its action.report for tracking.
     */
    public JSONObject pageData;

    public Integer counter = 0;

    /**
     * Removes the fragment through the host's support fragment manager and then hides
     * popupContainer. commitAllowingStateLoss lets the removal run even after the activity has
     * saved its state. Any exception is printed, so the container is still hidden.
     */
    public static final void attachFragment(RewardPopupController controller, AlveNiaZalnoRixCommonFragment fragment) {
        FragmentActivity hostActivity = controller.activity;
        if (hostActivity != null) {

            AlveNiaZalnoRixCommonFragment.Companion companion = AlveNiaZalnoRixCommonFragment.Companion;
            Intrinsics.checkNotNullParameter(hostActivity, "activity");
            Intrinsics.checkNotNullParameter(fragment, "fragment");
            try {
                FragmentManager supportFragmentManager = hostActivity.getSupportFragmentManager();
                FragmentTransaction transaction = supportFragmentManager == null ? null : supportFragmentManager.beginTransaction();
                if (transaction != null) {
                    FragmentTransaction fragmentTransactionImpl = transaction;
                    fragmentTransactionImpl.remove(fragment);
                }
                if (transaction != null) {
                    transaction.commitAllowingStateLoss();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            ViewGroup container = controller.popupContainer;
            if (container != null) {
                container.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Unregistering here stops later bus events from reaching a controller whose activity is
     * destroyed.
     */
    @Subscribe(eventType = {"kubus://activity/notification/on_activity_destroy"})
    public final void onActDestroy(Event event) {
        EventBus eventBus = this.eventBus;
        if (eventBus != null) {
            eventBus.unregister(this);
        }
    }

    /**
     * Each guard returns without sending a request: data that is not a JSONObject, SHOW_DIALOG
     * false or absent, no PAGE_DATA, or no action.report spmAB or scmAB. pageData is saved before
     * the spm and scm checks, so it is replaced even when no request follows.
     */
    @Subscribe(eventType = {"kubus://social_circle/cold_launch/up_follow_finish"})
    public final void onFollowFinish(Event event) {
        JSONObject eventData;
        String spm;
        String scm;
        Intrinsics.checkNotNullParameter(event, "event");

        Object data = event.data;
        if (data instanceof JSONObject) {
            eventData = (JSONObject) data;
        } else {
            eventData = null;
        }
        if (eventData == null) {
            return;
        }
        if (!eventData.getBooleanValue("SHOW_DIALOG")) {
            return;
        }
        JSONObject pageDataJson = eventData.getJSONObject("PAGE_DATA");
        if (pageDataJson == null) {
            return;
        }
        this.pageData = pageDataJson;
        HashMap hashMap = new HashMap();
        String asac = pageDataJson.getString("asac");
        // A missing asac or code throws here instead of returning early.
        Intrinsics.checkNotNullExpressionValue(asac, "pageData.getString(\"asac\")");
        hashMap.put("asac", asac);
        String code = pageDataJson.getString("code");
        Intrinsics.checkNotNullExpressionValue(code, "pageData.getString(\"code\")");
        hashMap.put("code", code);
        hashMap.put("bizSource", "launch_follow_20230620");
        JSONObject spmAction = pageDataJson.getJSONObject("action");
        JSONObject spmReport;
        if (spmAction != null && (spmReport = spmAction.getJSONObject("report")) != null) {
            spm = spmReport.getString("spmAB");
        } else {
            spm = null;
        }
        if (spm == null) {
            return;
        }
        hashMap.put("spm", spm);
        scm = null;
        JSONObject scmAction = pageDataJson.getJSONObject("action");
        if (scmAction != null) {
            JSONObject scmReport = scmAction.getJSONObject("report");
            if (scmReport != null) {
                scm = scmReport.getString("scmAB");
            }
        }
        if (scm == null) {
            return;
        }
        hashMap.put("scm", scm);
        MtopRequest mtopRequest = new MtopRequest();
        mtopRequest.setApiName("mtop.youku.xbx.draw.right.issue");
        mtopRequest.setVersion("1.0");
        mtopRequest.setNeedEcode(false);
        // The map holds five entries (asac, code, bizSource, spm and scm), which are converted
        // into the request's data string.
        mtopRequest.setData(ReflectUtil.convertMapToDataStr(hashMap));
        // The request is built with the app's ttid, with RewardIssueListener handed to the
        // builder, and with 5000 ms connection and socket timeouts.
        MtopProvider.getMtop().build(mtopRequest, MtopProvider.getTtid()).b(new RewardIssueListener()).setConnectionTimeoutMilliSecond(5000).setSocketTimeoutMilliSecond(5000).e();
    }

    /**
     * Inner class, so it reaches the controller through RewardPopupController.this. A null
     * response returns silently, and a retCode other than SUCCESS shows a failure toast carrying
     * that code. Every exception, including an unparsable body, is printed.
     */
    public final class RewardIssueListener implements e_2 {
        @Override
        public final void onFinished(i_2 mtopResult, Object obj) {
            try {
                MtopResponse mtopResponse = mtopResult.a;
                if (mtopResponse == null) {
                    return;
                }
                String retCode = mtopResponse.getRetCode();
                Intrinsics.checkNotNullExpressionValue(retCode, "mtopResponse.retCode");
                // The comparison is case-sensitive, so a lower-case success counts as a failure.
                if (StringsKt.equals(retCode, "SUCCESS", false)) {
                    RewardPopupController controller = RewardPopupController.this;
                    byte[] bytedata = mtopResponse.getBytedata();
                    Intrinsics.checkNotNullExpressionValue(bytedata, "mtopResponse.bytedata");
                    JSONObject rewardData = JSON.parseObject(new String(bytedata, kotlin.text.Charsets.UTF_8));
                    Intrinsics.checkNotNullExpressionValue(rewardData, "parseObject(String(mtopResponse.bytedata))");
                    controller.getClass();
                    GaiaX h = GaiaX.a;
                    EventDispatcher dispatcher = GaiaX.i().h();
                    if (dispatcher != null) {
                        // The template load is requested before RewardShowTask is posted; a null
                        // dispatcher skips only this step, not the show.
                        dispatcher.loadTemplate("yk-socialdynamic", "yk-social-reward-view");
                    }
                    ViewGroup container = controller.rewardContainer;
                    if (container != null) {
                        // The task is posted to rewardContainer but fills popupContainer.
                        container.post(new RewardShowTask(controller, "yk-socialdynamic", "yk-social-reward-view", rewardData));
                    }
                } else {
                    CollectionUtils.showToast(Intrinsics.stringPlus("一键关注奖励发放失败：", mtopResponse.getRetCode()), 0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
