/*
 * Runs the award flow on a page. The constructor registers with the host's EventBus, and an
 * "on_refer" event stores the Node in the model and calls loadAward. loadAward passes gates (data
 * present, VIP tab, refer match, Passport.D()) and then sends the point request; a positive point
 * either claims through AwardRightsCallback or shows the guide. An unmatched refer, zero points or
 * a failed request clears the intent, which ends the flow for that intent. loginPending carries
 * state from the pre-login guide to the point result that follows, and loginCallback reruns
 * loadAward on user login.
 */
package vip.award.panel;

import com.alibaba.fastjson.JSON;
import com.youku.arch.v2.core.Node;
import com.youku.kubus.Event;
import com.youku.kubus.EventBus;
import com.youku.kubus.Subscribe;
import com.youku.usercenter.passport.api.Passport;
import com.youku.vip.lib.http.Status;
import com.youku.vip.lib.http.request.IVipRequestModel;

import java.util.Map;

import app.core.context.holder.AppContextHolder;
import app.core.account.login.listener.LoginListener;
import vip.http.api.Resource;
import app.core.vip.util.json.JsonUtil;
import c.q0.x6.dialog.JsonQueryTask;
import c.q0.x6.dialog.DialogRepository;
import app.vip.mvp.contract.ComponentLifecycle;
import vip.ui.base.mvp.BasePresenter2;
import app.core.vip.ui.home.main.page.PageHost;
import app.common.helpers.MiscUtils;
import androidx.lifecycle.Observer;

/**
 *
 * 数据处理
 */
public class AwardPresenter extends BasePresenter2<AwardHostView, AwardView> implements ComponentLifecycle {

    /**
     * Final and read by AwardRightsCallback together with model.
     */
    public final AwardHostView view3;
    public EventBus eventBus;
    /**
     * Set when the guide is shown because Passport.D() returned false. The next positive point
     * result uses it to claim directly and then resets it, so any later positive result shows the
     * guide again.
     */
    public boolean loginPending;

    public AwardPresenter(AwardHostView view3, AwardView model) {
        super(view3, model);
        this.view3 = view3;
        PageHost host = view3.host;
        // With no host there is no bus, so on_refer events never reach this presenter.
        eventBus = host != null ? host.getEventBus() : null;
        // The isRegistered check keeps the presenter from being registered twice.
        if (eventBus != null && !eventBus.isRegistered(this)) {
            eventBus.register(this);
        }
    }

    //页面回收的时候需要注意反注册
    @Override
    public void detach() {
        super.detach();
        if (eventBus != null && eventBus.isRegistered(this)) {
            eventBus.unregister(this);
        }
    }

    /**
     * Each gate returns early, and only the refer mismatch clears the intent before returning.
     */
    public final void loadAward(){

        if (model == null || model.getData() == null){
            return;
        }

        if (!model.isVipHomeTab()){
            return;
        }

        String vipRefer = model.getRefer();

        if (!model.matchRefer(vipRefer)) {
            // 无领取权益, 去除掉url参数
            model.clearIntent();
            return;
        }

        // loginPending lets the rerun after login skip a second guide and go straight to the claim
        // once points are confirmed.
        if (!Passport.D()) {
            bindGuide();
            loginPending = true;
            return;
        }

        DialogRepository pointRepository = DialogRepository.Holder.INSTANCE;
        IVipRequestModel pointRequest = model.createPointRequest();
        // observeForever has no lifecycle owner, so results can arrive after detach; the model and
        // view3 checks below guard those late calls.
        new JsonQueryTask(pointRepository, pointRepository.config, pointRequest).resultLiveData.observeForever(new Observer<Object>() {
            @Override
            public void onChanged(Object o) {
                Resource resource = (Resource) o;
                if (resource == null) {
                    return;
                }
                if (AppContextHolder.isDebug) {
                    MiscUtils.builderOf("onChanged() called with: data = [").append(resource.data).append("]").toString();
                }
                // Both the SUCCESS status and isSuccess() must hold; anything else takes the
                // failure branch.
                if (resource.status == Status.SUCCESS && resource.isSuccess()) {
                    // A value above zero, such as 5, leads to the claim or the guide; zero or
                    // below ends the flow.
                    if (JsonUtil.getInt((JSON) resource.data, "point") > 0) {
                        // 有积分弹引导
                        if (loginPending){
                            // 登录前已弹过引导, 直接领取
                            if (model != null && view3 != null) {
                                // The claim result goes to AwardRightsCallback, which clears the
                                // intent once it has handled a non-null result.
                                DialogRepository repository = DialogRepository.Holder.INSTANCE;
                                // 云侧领取权益
                                repository.query(model.createAwardRequest()).observeForever(new AwardRightsCallback(AwardPresenter.this));
                            }

                            // Reset even when model or view3 was missing and no claim was sent.
                            loginPending = false;
                        }
                        else{
                            bindGuide();
                        }
                    } else {
                        // 没有积分结束
                        if (view3 != null && model != null) {
                            String toastStr = model.getSuccessToast();
                        }
                        if (model != null) {
                            // No points: clearing the intent stops this award from being offered
                            // again.
                            model.clearIntent();
                        }

                    }
                } else {
                    // 失败待定.
                    if (view3 != null && model != null) {
                        String failToast = model.getNetworkErrorMsg();
                    }
                    if (model != null) {
                        // A failed point query also ends the flow for this intent.
                        model.clearIntent();
                    }
                }
            }
        });
    }

    /**
     * event.data must be a Node, since setData casts it; events with null data are ignored.
     */
    @Subscribe(eventType = "on_refer")
    public void onReferDataChanged(Event event) {
        if (model != null && event.data != null) {
            // 1.设置数据
            model.setData(event.data);

            if (AppContextHolder.isDebug) {
                Node data = (Node) event.data;
                if (data.getChildren() != null) {
                    for (Node child : data.getChildren()) {
                        MiscUtils.builderOf("doRefer() called with: node.data = [").append(child.getData()).append("]").toString();
                    }
                }
            }

            // 2.引导数据业务处理
            loadAward();
        }
    }

    /**
     * Does nothing unless both model and view3 are present; before a refer match the getters give
     * "" or null.
     */
    public final void bindGuide(){
        if (model != null && view3 != null) {

            String topPic = model.getGuideTopPic();
            String guideAwardPic = model.getGuideAwardPic();
            String action = model.getGuideButtonText();
            // 引导上报
            model.getGuideReportAction();

            // 登录前对象,需要带参数
            Map<String, String> reportMap1 = model.getLoginParams();

            // 关闭按钮参数上报,需要带参数
            Map<String, String> reportMap2 = model.getDrawCloseParams();

            PageHost host = view3.host;
            if (host != null) {
                host.getFragment();
            }
        }
    }

    @Override
    public void onPrepare() {
    }

    @Override
    public void onShow() {

    }

    @Override
    public void onHide() {

    }

    @Override
    public void onRefresh2() {
        // After clearIntent isVipHomeTab is false, so no more "on_refresh" events are posted.
        if (eventBus != null && model != null && model.isVipHomeTab()) {
            Event event = new Event();
            event.type = "on_refresh";
            eventBus.post(event);
        }
    }

    /**
     * On login it calls Passport.Z with itself and then loadAward; on logout it only calls
     * Passport.Z.
     */
    public LoginListener loginCallback = new LoginListener() {
        @Override
        public void onTokenRefreshed(String token) {

        }

        @Override
        public void onCookieRefreshed(String token) {

        }

        @Override
        public void onUserLogin() {
            Passport.Z(loginCallback);
            // If the guide set loginPending earlier, a positive point result now goes straight to
            // the award request.
            loadAward();
        }

        @Override
        public void onExpireLogout() {

        }

        @Override
        public void onUserLogout() {
            Passport.Z(loginCallback);
        }
    };
}
