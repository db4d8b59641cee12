/*
 * Wires a cellular free-flow controller straight onto a PlayerImpl and its media player, rather
 * than going through the player context's event bus. The constructor starts a NetworkReceiver that
 * shares this controller's flowState, then installs two callbacks on the underlying media player:
 * a stream-domain resolver and a per-request host resolver. When the player's interceptor chain
 * runs, intercept passes the current stream URL to intercept2, or proceeds unchanged when there is
 * no stream. getOrCreate keeps one instance per player by caching it in the player's adPlugin
 * field and adding it to the session's interceptor list once.
 */
package app.player.freeflow3;

import android.content.Context;

import app.player.freeflow2.CellularPlayUtils;
import app.player.freeflow2.NetworkReceiver;
import app.multiscreen.hotvideo.MultiScreenUtils;
import app.player2.FreeFlowDomains;
import app.player2.Interceptor;
import app.player2.InterceptorChain;
import app.player2.OPVideoInfoSink;
import lib.player.sdk.stream.StreamInfo;
import lib.shared.callback.HostResolver;
import app.task.util.AppUtils2;

import com.taobao.tao.log.TLog;
import com.youku.arch.beast.hostschedule.HostScheduler;
import com.youku.kubus.Event;
import com.youku.oneplayer.plugin.AbsPlugin;
import com.youku.player2.PlayerImpl;
import com.youku.playerservice.BasePlayerImpl;
import com.youku.playerservice.player.BaseMediaPlayer2;

import java.util.List;
import java.util.Map;

public class Player3gStrategyWithoutContext extends BaseFreeFlowController implements Interceptor<Void> {
    public Player3gStrategyWithoutContext(PlayerImpl playerImpl, Context context) {
        // The identity hash in the tag lets log lines from several live instances be told apart.
        this.logTag = "Player3gStrategyWithoutContext" + "@" + Integer.toHexString(hashCode());

        try {
            // Logging is wrapped so that a failure inside the logger can never abort construction.
            TLog.logd("YoukuFreeFlow", logTag, "Player3gStrategyWithoutContext Construction");
        } catch (Throwable e) {

        }

        this.player = playerImpl;

        // The player must be assigned first, because its current field value is handed to the
        // receiver along with the shared flowState.
        this.networkReceiver = new NetworkReceiver(this, player, context, flowState);

        this.networkReceiver.start();

        // The cast chain assumes the player is at once an OPVideoInfoSink and a BasePlayerImpl;
        // any other player type throws ClassCastException here.
        OPVideoInfoSink opVideoInfoSink = (OPVideoInfoSink) player;
        (((BasePlayerImpl) (PlayerImpl) opVideoInfoSink).mediaPlayer).mFreeFlowDomains = new FreeFlowDomains() {
            @Override
            public Result resolve(StreamInfo param, String queryType) {
                final boolean matchesQueryType = "".equals(queryType);
                String videoUrl = null;
                // A null stream leaves videoUrl null, and the null is passed on to
                // resolveCellularDomains as is.
                if (param != null) {
                    videoUrl = param.getUrl();
                }
                return CellularPlayUtils.resolveCellularDomains(playerImpl, videoUrl, matchesQueryType);
            }
        };

        // Resolves the playback host through HostScheduler when cellular host scheduling is on
        (((BasePlayerImpl) (PlayerImpl) opVideoInfoSink).mediaPlayer).mHostResolver = new HostResolver() {
            public String resolveHost(String videoUrl, Map<String, String> params) {
                String domain = null;
                // Outside this guard (null params, either host-SDK flag off, or the free-flow
                // result replacing the whole URL through a proxy) no scheduler call happens and
                // the resolver returns null.
                if (params != null && CellularPlayUtils.employHostSdk && CellularPlayUtils.employHostSdkOnEachTs
                        && !MultiScreenUtils.getFreeFlowResult().isProxyReplaceUrl()) {
                    boolean isOnAcellularNetwork = AppUtils2.isMobileNetwork();
                    boolean keyMatches = "".equals(params.get(""));
                    // A request tagged with queryType "requireCellularHost" counts as a second
                    // dispatch, so the free-flow flags below are computed even on Wi-Fi.
                    boolean secondDispatch = keyMatches || "requireCellularHost".equals(params.get("queryType"));
                    boolean useAbsoluteFreeFlowDomain = false;
                    boolean needProxyNewDomain = false;
                    // On Wi-Fi without a second dispatch both flags stay false, so "0" is written
                    // for each.
                    if (isOnAcellularNetwork || secondDispatch) {
                        useAbsoluteFreeFlowDomain = MultiScreenUtils.getFreeFlowResult().isProxyReplaceHost();
                        // The new proxy domain also needs a non-empty phone number; a null or
                        // empty number forces "0" even when the retrofit switch is on.
                        needProxyNewDomain = MultiScreenUtils.getFreeFlowResult().isProxyDomainRetrofitEnable()
                                && MultiScreenUtils.getFreeFlowResult().getPhoneNumber() != null && MultiScreenUtils.getFreeFlowResult().getPhoneNumber().length() > 0;
                    }

                    // The caller's map is changed in place, so the added network and flag keys
                    // stay visible to the caller after this returns.
                    params.put("network", isOnAcellularNetwork ? "cellular" : "wifi");
                    if (useAbsoluteFreeFlowDomain) {
                        params.put("useAbsoluteFreeFlowDomain", "1");
                    } else {
                        params.put("useAbsoluteFreeFlowDomain", "0");
                    }
                    if (needProxyNewDomain) {
                        params.put("useProxyNewDomain", "1");
                    } else {
                        params.put("useProxyNewDomain", "0");
                    }

                    domain = HostScheduler.getInstance().getDomain(params);
                    String message = "" + domain + "" + videoUrl;
                    try {
                        TLog.logd("YoukuFreeFlow", "CellularPlayUtils", message);
                    } catch (Throwable e) {

                    }
                }
                // Null unless the guard above passed.
                return domain;
            }
        };
    }

    @Override
    public void postEvent(Event topic) {
        ((PlayerImpl) player).stateBridge.dispatchEvent(topic);
    }

    @Override
    public Event createEvent(String topic) {
        // No sticky-event lookup is done here, unlike Player4gStrategy, so callers always get
        // null.
        return null;
    }

    @Override
    public void intercept(InterceptorChain<Void> chain) {
        StreamInfo streamInfo = null;
        // Any failure while reading the current stream is treated the same as having no stream.
        try {
            streamInfo = player.getVideoInfo().currentStream;
        } catch (Throwable e) {

        }
        if (streamInfo == null) {
            try {
                TLog.logd("YoukuFreeFlow", logTag, "");
            } catch (Throwable e) {

            }
            // With no stream there is nothing to check, so the chain continues without a free-flow
            // decision.
            chain.proceed();
        } else {
            intercept2(chain, streamInfo.getUrl());
        }

    }

    public static Player3gStrategyWithoutContext getOrCreate(AbsPlugin absPlugin) {
        PlayerImpl pi = (PlayerImpl) absPlugin.getPlayerContext().getPlayer();
        // The adPlugin slot doubles as the per-player cache for this controller.
        BaseFreeFlowController o = pi.adPlugin;
        if (o instanceof Player3gStrategyWithoutContext) {
            return (Player3gStrategyWithoutContext) o;
        }
        Player3gStrategyWithoutContext instance = new Player3gStrategyWithoutContext(pi, absPlugin.getPlayerContext().getContext());

        // The context is bound before the instance is published and registered, so the first
        // interception sees it already bound.
        instance.bindContext(absPlugin.getPlayerContext());

        pi.adPlugin = instance;
        ((List) pi.sessionContext
                .interceptorList).add(instance);
        return instance;
    }

}
