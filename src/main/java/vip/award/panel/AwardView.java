/*
 * Contract between AwardPresenter, AwardRightsCallback and AwardDataProvider: page checks, the
 * refer match, the two request builders, guide and success display values, fixed error texts,
 * report maps and clearing the intent.
 */
package vip.award.panel;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.v2.core.Node;
import com.youku.vip.lib.http.request.IVipRequestModel;

import java.util.Map;

import app.client.vip.ui.arch.ArchPageBase;

public interface AwardView extends ArchPageBase {

    /**
     * The value that loadAward passes to matchRefer.
     */
    String getRefer();

    /**
     * 校验是否vip tab
     */
    boolean isVipHomeTab();

    // 查找与vipRefer匹配的领取数据
    boolean matchRefer(String str);

    /**
     * 监听数据变化 传递数据到model层
     */
    void setData(Object object);
    /**
     * Null until setData receives a non-null Node, and loadAward stops while it is null.
     */
    Node getData();

    /**
     * |------------------云上的领取权益请求参数处理
     */
    IVipRequestModel createAwardRequest();

    /**
     * Sent first; createAwardRequest is used only after this request reports a positive point.
     */
    IVipRequestModel createPointRequest();

    /**
     * |------------------UI配置及参数处理
     */
    // 引导
    JSONObject getGuideReportAction();
    String getGuideTopPic();
    String getGuideAwardPic();
    String getGuideButtonText();
    // 成功
    String getSuccessTopPic();
    JSONObject getSuccessReport();
    String getSuccessToast();
    String getSuccessButtonText();
    JSONObject getSuccessAction();
    // 失败错误toast
    String getFailToast();

    // 获取登录时上报的数据
    Map<String, String> getLoginParams();
    // 获取领取关闭时上报的数据
    Map<String, String> getDrawCloseParams();

    /**
     * Fixed texts used on request failures.
     */
    String getClaimFailToast();
    String getRetryText();
    String getUnknownErrorText();
    String getNetworkErrorMsg();
    String getCheckNetworkTip();
    //看完成功后上报数据
    Map<String, String> getSuccessWatchParams(int index);
    //关闭弹窗后上报数据.
    Map<String, String> getSuccessCloseParams(int index);

    // 清除页面intent
    void clearIntent();
}
