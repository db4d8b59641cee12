/*
 * Drives a follow widget from action JSON and mirrors reported follow states back into the
 * component. initController creates a FollowWidgetView and its consumer once. On every call it
 * copies path, value, from, type, state and toast from the args onto the fields and the
 * controller. onAction pushes that state to the controller and refreshes it. bindTracking also
 * initializes the controller and binds a follow or unfollow tracker. The consumer writes each
 * reported state under path, but re-renders only when the state differs from the previous report.
 */
package app.alvenia.handler;

import android.content.Context;
import android.view.View;

import app.core.engine.EventDispatcher;
import app.core.relation.follow.EventBus2;
import app.core.relation.follow.widget.FollowWidgetView;
import app.core.relation.follow.widget.result.FollowEvent;
import app.core.util.common.JsonHelper;
import app.rx.functions.Consumer2;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.vasecommon.alvenia.base.AlveNiaBasePresenter;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.gaiax.GaiaX;

import java.util.HashMap;

public class FollowEventHandler implements EventHandler {

    public GaiaX.m_2 component;
    /**
     * Created lazily by initController and reused until onDestroy.
     */
    public EventBus2 subscribeController;
    public int type;
    public String value;
    public boolean subscribed;
    public boolean showToast;
    public Consumer2<FollowEvent> subscribeConsumer;
    /**
     * State from the previous consumer event. It stays null until the first event, which is only
     * recorded without re-rendering. onDestroy does not reset it.
     */
    public Boolean lastSubscribed = null;
    public String path;
    /**
     * Sent to the controller as the "from" extra parameter.
     */
    public String from;

    @Override
    public void onAction(GaiaX.m_2 component, JSONObject args) {
        this.component = component;
        // initController takes component.d as its Context. When that is null, the controller is
        // neither built nor refreshed.
        if (component.d != null) {
            initController(component.d, args);
            // initController must run first, because it creates subscribeController and fills
            // subscribed and showToast from the args.
            subscribeController.setSubscribed(subscribed);
            subscribeController.setShowToast(showToast);
            subscribeController.setAutoRefresh(true);
            HashMap<String, String> extraParams = new HashMap<>();
            extraParams.put("from", from);
            subscribeController.setExtraParams(extraParams);
            subscribeController.refreshState();
        }
    }

    @Override
    public void bindTracking(GaiaX.m_2 component, View view, JSONObject args) {
        this.component = component;

        // When component.d is null, tracking still binds, but the controller and the args-derived
        // fields keep their previous values.
        if (component.d != null) {
            initController(component.d, args);
        }

        // state true means already followed, so the label becomes unfollow. spmD "f_1" then
        // becomes "unfollow_1".
        final boolean collected = JsonHelper.getBoolean(args, "state");

        JSONObject statisInfo = JsonHelper.getJSONObject(args, "statisInfo");
        String spmD = JsonHelper.getStringValue(statisInfo, "spmD");

        JSONObject params;
        int pos = spmD.lastIndexOf("_");
        if (pos != -1) {
            String spmSuffix = spmD.substring(pos);
            params = JsonHelper.putString(statisInfo, "spmD", collected ? "unfollow" + spmSuffix : "follow" + spmSuffix);
        } else {
            params = JsonHelper.putString(statisInfo, "spmD", collected ? "unfollow" : "follow");
        }
        AbsPresenter.bindAutoTracker(view, AlveNiaBasePresenter.getTrackParamsByReport(params), "all_tracker");
    }

    @Override
    public void onDestroy() {
        // Dropping both makes the next initController build a new widget and consumer.
        // lastSubscribed and the other args-derived fields are kept.
        subscribeController = null;
        subscribeConsumer = null;
        this.path = null;
        this.component = null;
    }

    public final void initController(Context context, JSONObject args) {
        // Built once and reused. It reads component, path and lastSubscribed from the handler when
        // an event arrives, so later calls and onDestroy change what it sees.
        if (subscribeConsumer == null) {
            subscribeConsumer = new Consumer2<FollowEvent>() {
                @Override
                public void accept(FollowEvent followEvent) throws Exception {
                    if (component != null) {
                        // 更新数据
                        if (path != null) {
                            final boolean subscribed = ((FollowEvent.FollowEventData) followEvent.data).isSubscribed;
                            // The state is written on every event while path is set, even when it
                            // is unchanged.
                            JsonHelper.putBoolean(component.f, path, subscribed);

                            // 关注 或 取消关注
                            if (lastSubscribed != null && lastSubscribed != subscribed) {
                                // 关注发生变化，更新
                                final GaiaX alveNia = GaiaX.a;
                                GaiaX.i().e(component);
                                // Only a change to followed is broadcast; a change to unfollowed
                                // only re-renders.
                                if (subscribed) {
                                    FollowEventHandler.this.dispatchSubscribeEvent(followEvent.userId);
                                }
                            }
                            // Recorded on every event, so the comparison above always sees the
                            // previous event. The Boolean is unboxed there, so values rather than
                            // references are compared.
                            lastSubscribed = subscribed;
                        }
                    }
                }
            };
        }

        // Built once. Later calls reuse this widget and consumer and only update its type and
        // value.
        if (subscribeController == null) {
            FollowWidgetView widgetView = new FollowWidgetView(context);
            subscribeController = widgetView;
            widgetView.setConsumer(subscribeConsumer);
        }
        // Re-read on each call, so path and value follow the latest action.
        this.path = JsonHelper.getStringValue(args, "path");
        this.value = JsonHelper.getStringValue(args, "value");
        this.from = "alvenia";
        // from defaults to "alvenia" and type to -1 when the key is absent.
        if (args.containsKey("from")) {
            this.from = JsonHelper.getStringValue(args, "from");
        }
        this.type = -1;
        if (args.containsKey("type")) {
            this.type = JsonHelper.getInt(args, "type");
        }
        subscribed = JsonHelper.getBoolean(args, "state");
        showToast = JsonHelper.getBoolean(args, "toast");
        subscribeController.setType(type);
        subscribeController.setValue(value);
    }

    // 点击关注，通知关注状态变化
    private void dispatchSubscribeEvent(String userId) {
        // Builds {"type":"kSubscribeStateChangeName","userData":{"uid":userId}}.
        final JSONObject eventNode = new JSONObject();
        final JSONObject datanNode = new JSONObject();

        datanNode.put("uid", userId);

        eventNode.put("userData", datanNode);
        eventNode.put("type", "kSubscribeStateChangeName");

        final EventDispatcher alveniaEventDispatcher = GaiaX.i().h();
        // When no dispatcher is returned, the event is dropped.
        if (alveniaEventDispatcher != null) {
            alveniaEventDispatcher.dispatch(eventNode);
        }
    }
}
