/*
 * Supplies the award panel's data and settings to the presenter. It holds the page Node passed to
 * setData, and matchRefer picks one child's JSON as awardInfo. The request builders, pictures,
 * texts and report maps are all read from awardInfo by dotted paths. Page state comes through the
 * PageHost: its fragment's activity must be a VipHomeActivity to read the refer, check the tab or
 * clear the intent. Calls need an order: setData, then a successful matchRefer, then the request
 * builders and getters; until then awardInfo is null or left from an earlier match.
 */
package vip.award.panel;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.v2.core.Node;
import com.youku.usercenter.passport.api.Passport;
import com.youku.vip.lib.http.request.IVipRequestModel;
import com.youku.vip.repository.model.VipAplformGetModel;
import com.youku.vip.repository.model.VipAwardModel;
import com.youku.vip.wrapper.VipHomeActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.core.context.holder.AppContextHolder;
import app.core.vip.util.json.JsonUtil;
import app.core.vip.ui.home.main.page.PageHost;
import app.common.helpers.MiscUtils;

/**
 *
 * 提供数据
 */
public class AwardDataProvider implements AwardView {
    /**
     * The last non-null Node given to setData; its children are the candidate award entries that
     * matchRefer scans.
     */
    public Node data;
    /**
     * The child JSON chosen by the latest successful matchRefer. A failed match returns without
     * resetting it, so an earlier match stays in place.
     */
    public JSONObject awardInfo;
    /**
     * Cleared by detach; after that getRefer returns "", isVipHomeTab returns false and
     * clearIntent does nothing.
     */
    public PageHost host;

    public AwardDataProvider(PageHost host) {
        this.host = host;
    }

    @Override
    public void detach() {
        host = null;
    }

    /**
     * Goes host, then fragment, then activity, and only a VipHomeActivity yields a value, read
     * from its params under "vipRefer" with "" as default. A detached host gives "", while a
     * missing fragment or another activity type gives null.
     */
    @Override
    public String getRefer() {
        if (host == null) {
            return "";
        }

        Fragment fragment = host.getFragment();
        if (fragment == null) {
            return null;
        }
        Activity activity = fragment.getActivity();
        if (!(activity instanceof VipHomeActivity)) {
            return null;
        }

        String vipRefer = ((VipHomeActivity) activity).params.getString("vipRefer", "");
        return vipRefer == null ? "" : vipRefer;
    }

    /**
     * Returns true only when host, fragment, VipHomeActivity, intent and a non-empty data string
     * all exist and that string starts with the fixed prefix below; any missing link gives false.
     * After clearIntent sets the intent to null this returns false, which stops loadAward and
     * onRefresh2.
     */
    @Override
    public boolean isVipHomeTab() {
        if (host == null) {
            return false;
        }

        Fragment fragment = host.getFragment();

        if (fragment == null) {
            return false;
        }
        Activity activity = fragment.getActivity();
        if (!(activity instanceof VipHomeActivity)) {
            return false;
        }

        Intent intent = activity.getIntent();
        if (intent == null) {
            return false;
        }

        String dataStr = intent.getDataString();
        if (TextUtils.isEmpty(dataStr)) {
            return false;
        }

        return dataStr.startsWith("videoapp://root/tab/vip");
    }

    /**
     * Takes the first child whose "vipRefer" equals refer ignoring case; for example refer "ABC"
     * matches a child holding "abc", and later children with the same value are never reached.
     * Null children are skipped, and no data or no children gives false.
     */
    @Override
    public boolean matchRefer(String refer) {
        if (data == null || data.getChildren() == null) {
            return false;
        }

        List<Node> nodes = data.getChildren();
        for (Node node : nodes) {
            if (node == null) {
                continue;
            }

            JSONObject jsonObject = node.getData();
            if (jsonObject != null && refer.equalsIgnoreCase(JsonUtil.getString(jsonObject, "vipRefer"))) {
                awardInfo = jsonObject;
                return true;
            }
        }

        return false;
    }

    /**
     * A null argument is ignored and the previous Node is kept; a non-Node argument fails the cast
     * with ClassCastException.
     */
    @Override
    public void setData(Object data) {
        if (data != null) {
            this.data = (Node) data;
        }
    }

    @Override
    public Node getData() {
        return data;
    }

    /**
     * create云侧领取权益请求json
     */
    @Override
    public IVipRequestModel createAwardRequest() {
        // The pool id goes into ename and the award count into times, while actEname is wrapped in
        // a one-key JSON object whose string form becomes extra. Debug builds print the finished
        // model.
        VipAwardModel vipAwardModel = new VipAwardModel();
        vipAwardModel.ename = JsonUtil.getString(awardInfo, "awardInfo.awardPoolId");
        vipAwardModel.asac = JsonUtil.getString(awardInfo, "awardInfo.asac");

        vipAwardModel.promotion = JsonUtil.getString(awardInfo, "awardInfo.promotion");
        vipAwardModel.scene = JsonUtil.getString(awardInfo, "awardInfo.scene");
        vipAwardModel.times = JsonUtil.getString(awardInfo, "awardInfo.awardNum");
        JSONObject extra = new JSONObject();
        extra.put("act_ename", JsonUtil.getString(awardInfo, "awardInfo.actEname"));
        vipAwardModel.extra = extra.toJSONString();
        if (AppContextHolder.isDebug) {
            JsonUtil.debugPrint(vipAwardModel);
        }
        return vipAwardModel;
    }

    /**
     * create云侧获取积分请求json
     */
    @Override
    public IVipRequestModel createPointRequest() {
        // bizParam is a JSON string whose activity is the same awardPoolId used by
        // createAwardRequest, with awardNum as initAmount, so the point check and the claim name
        // the same pool.
        VipAplformGetModel vipAplformGetModel = new VipAplformGetModel();
        vipAplformGetModel.bizType = "awardtool.getPoint";
        JSONObject bizParam = new JSONObject();
        bizParam.put("activity", JsonUtil.getString(awardInfo, "awardInfo.awardPoolId"));
        bizParam.put("initAmount", JsonUtil.getString(awardInfo, "awardInfo.awardNum"));
        vipAplformGetModel.bizParam = bizParam.toJSONString();
        if (AppContextHolder.isDebug) {
            JsonUtil.debugPrint(vipAplformGetModel);
        }
        return vipAplformGetModel;
    }

    /**
     * Setting the activity's intent to null is what makes isVipHomeTab false afterwards, so later
     * refer events and refreshes skip this award. Nothing happens without a host, fragment or
     * VipHomeActivity.
     */
    @Override
    public void clearIntent() {
        if (host == null) {
            return;
        }

        Fragment fragment = host.getFragment();
        if (fragment == null) {
            return;
        }
        Activity activity = fragment.getActivity();
        if (!(activity instanceof VipHomeActivity)) {
            return;
        }

        activity.setIntent(null);
    }

    // 获取登录时上报的数据
    @Override
    public Map<String, String> getLoginParams(){
        Map<String, String> reportMap = new HashMap<String, String>();
        // args becomes "login" when Passport.D() returns true and "unlogin" otherwise.
        reportMap.put("args", Passport.D() ? "login" : "unlogin");
        return reportMap;
    }

    // 获取领取关闭时上报的数据
    @Override
    public Map<String, String> getDrawCloseParams(){
        return MiscUtils.singleEntryMap("args", "drawclose");
    }

    @Override
    public JSONObject getGuideReportAction() {
        // Null when no refer has been matched yet.
        if (awardInfo != null) {
            return JsonUtil.getJSONObject(awardInfo, "awardGuide.action.report");
        }
        return null;
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so this getter and getGuideAwardPic never return
     * null.
     */
    @Override
    public String getGuideTopPic() {
        if (awardInfo != null) {
            String guideTopPic = JsonUtil.getString(awardInfo, "awardGuide.topPic");
            if (!TextUtils.isEmpty(guideTopPic)) {
                return guideTopPic;
            }
        }
        return "";
    }

    @Override
    public String getGuideAwardPic() {
        if (awardInfo != null) {
            String guideAwardPic = JsonUtil.getString(awardInfo, "awardGuide.guideAwardPic");
            if (!TextUtils.isEmpty(guideAwardPic)) {
                return guideAwardPic;
            }
        }
        return "";
    }

    /**
     * Unlike the two picture getters, this and the success and fail text getters pass through
     * whatever JsonUtil.getString returns when awardInfo is set; only a null awardInfo gives a
     * fixed "".
     */
    @Override
    public String getGuideButtonText() {
        if (awardInfo != null) {
            return JsonUtil.getString(awardInfo, "awardGuide.buttonText");
        }
        return "";
    }

    @Override
    public String getSuccessTopPic() {
        if (awardInfo != null) {
            return JsonUtil.getString(awardInfo, "awardSucc.topPic");
        }
        return "";
    }

    @Override
    public String getSuccessToast() {
        if (awardInfo != null) {
            return JsonUtil.getString(awardInfo, "awardSuccToast");
        }
        return "";
    }

    @Override
    public String getSuccessButtonText() {
        if (awardInfo != null) {
            return JsonUtil.getString(awardInfo, "awardSucc.buttonText");
        }
        return "";
    }

    @Override
    public JSONObject getSuccessAction() {
        if (awardInfo != null) {
            return JsonUtil.getJSONObject(awardInfo, "awardSucc.action");
        }
        return null;
    }

    /**
     * The report read here sits inside the same object that getSuccessAction returns.
     */
    @Override
    public JSONObject getSuccessReport() {
        if (awardInfo != null) {
            return JsonUtil.getJSONObject(awardInfo, "awardSucc.action.report");
        }
        return null;
    }

    @Override
    public String getFailToast() {
        if (awardInfo != null) {
            return JsonUtil.getString(awardInfo, "awardFail.toast");
        }
        return "";
    }

    @Override
    public String getClaimFailToast(){
        // This and the next four texts are fixed strings and do not depend on awardInfo.
        return "领取失败";
    }

    @Override
    public String getRetryText(){
        return "再试一次";
    }

    @Override
    public String getUnknownErrorText(){
        return "WHAT? 这是什么情况?";
    }

    @Override
    public String getNetworkErrorMsg(){
        return "请检查网络环境";
    }

    @Override
    public String getCheckNetworkTip(){
        return "网络出错啦，请查看网络设置";
    }

    // 看完上报数据
    @Override
    public Map<String, String> getSuccessWatchParams(int index){
        // index is the number of rights granted: 1 selects the single-right key, and any other
        // value, such as 3, selects the multi-right key. The chosen value, "_" and vipRefer go to
        // MiscUtils.putJoined under the "args" key.
        Map<String, String> reportMap = new HashMap<String, String>();
        String vipRefer = JsonUtil.getString(awardInfo, "awardSucc.action.extra.viprefer");
        if (index == 1){
            MiscUtils.putJoined(JsonUtil.getString(awardInfo, "awardSucc.action.extra.singleRightSuccWatch"), "_", vipRefer, reportMap, "args");
        } else{
            MiscUtils.putJoined(JsonUtil.getString(awardInfo, "awardSucc.action.extra.multRightSuccWatch"), "_", vipRefer, reportMap, "args");
        }

        return reportMap;
    }

    // 关闭弹窗后上报数据.
    @Override
    public Map<String, String> getSuccessCloseParams(int index){
        // Same key choice as getSuccessWatchParams, but reads the close keys.
        Map<String, String> reportMap = new HashMap<String, String>();
        String vipRefer = JsonUtil.getString(awardInfo, "awardSucc.action.extra.viprefer");
        if (index == 1){
            MiscUtils.putJoined(JsonUtil.getString(awardInfo, "awardSucc.action.extra.singleRightSuccClose"), "_", vipRefer, reportMap, "args");
        } else{
            MiscUtils.putJoined(JsonUtil.getString(awardInfo, "awardSucc.action.extra.multRightSuccClose"), "_", vipRefer, reportMap, "args");
        }

        return reportMap;
    }
}
