/*
 * Sends a jump link for the app to a nearby device through the relay kit's RelayProxy, and a relay
 * payload received from another device triggers such a send. A lazily created singleton registers
 * for the synergy connection when it is constructed. A successful connection marks auth as done
 * and calls init, which checks a remote switch and initializes RelayProxy. startOneHop is the
 * entry point: it inits on first use, then checks that the channel is up and support is on. If so,
 * it fills a JSON payload with the package name and a jump URL and sends it. onPageDestroy tears
 * the relay down so the next start inits again.
 */
package com.youku.newdetail.onehop.oppo;

import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import app.onehop.OneHopHandler;
import app.detail.switches.DetailIntentParser;
import app.core.platform.api.config.RemoteConfig;
import app.core.debug.api.config.DebugConfig;
import app.relay.kit.client.callback.api.RelayInitFailedListener;
import app.relay.kit.client.callback.api.RelayPayloadListener;
import app.relay.kit.client.callback.api.RelaySendListener;
import app.synergy.client.proxy.CommonSynergyAidlProxy;

import com.oplus.ocs.base.common.api.OnConnectionSucceedListener;
import com.oplus.ocs.relaykit.RelayProxy;
import com.oplus.synergy.engine.IRelayService;

public class OppoOneHopHelper extends OneHopHandler {
    public static final String STATE_OPPO_PLAY = "2";
    public static final String STATE_OPPO_SEND = "1";

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed
     * instance.
     */
    private static volatile OppoOneHopHelper mInstance;
    private static final String TAG = "OppoOneHop_RelayProxy";
    /**
     * True once init has got past the unsynced-auth check; cleared on page destroy so the next
     * startOneHop runs init again.
     */
    private boolean hasInited;
    private int mAuthStatus = -1; //-1 初始值没同步，0 同步失败，非0 同步成功
    /**
     * Must be true for any send; every assignment in this class sets it to false, when the remote
     * switch is off or relay init fails.
     */
    public boolean mSupport; //是否支持OPPO一碰传

    private OppoOneHopHelper() {
        try {
            // A failure to reach the synergy client is only logged, which leaves mAuthStatus at -1
            // so init keeps returning early.
            CommonSynergyAidlProxy.getClient(DebugConfig.getContext()).addOnConnectionSucceedListener(new OnConnectionSucceedListener() {
                @Override
                public void onConnectionSucceed() {
                    mAuthStatus = 1;
                    init(DebugConfig.getPackageName());
                    log("AuthSuccess");
                }
            });
        } catch (Throwable e) {
            log("Auth Exception stack=" + Log.getStackTraceString(e));
        }
    }

    public static OppoOneHopHelper getInstance() {
        if (mInstance == null) {
            synchronized (OppoOneHopHelper.class) {
                if (mInstance == null) {
                    mInstance = new OppoOneHopHelper();
                }
            }
        }
        return mInstance;
    }

    /**
     * True only when support is on and the IRelayService from RelayProxy.c().d reports channel
     * status 1; a missing service or a RemoteException gives false.
     */
    private boolean isSupport() {
        if (mSupport) {
            IRelayService relayService = RelayProxy.c().d;
            if (relayService == null) {
                Log.e("Synergy_OCS_RelayProxy", "");
            } else {
                try {
                    if (1 == relayService.checkChannelStatus()) {
                        return true;
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    private void realStartOneHop() {
        try {
            if (isSupport() && mAuthStatus == 1 && mSupport) {
                String oppTrans = safeGetSchemeUri(3, "oppotrans");
                String endUrl = generateJumpUrl("oppostartonehop", "send", oppTrans);
                // The ##### and !!!!!! placeholders in this JSON list are replaced by the package
                // name and the jump URL before it is sent.
                String appSchemeUriExtraList = "[{\"key\":\"Relay_Base_Key_Pkg_Name\",\"value\":\"#####\"},{\"key\":\"Relay_Base_Key_Payload_Type\",\"value\":\"6\"},{\"key\":\"Application_Relay_Dp_Header\",\"value\":\"!!!!!!\"}]"
                        .replaceAll("#####", DebugConfig.getPackageName())
                        .replaceAll("!!!!!!", endUrl);
                log("realStartOneHop endUrl=" + appSchemeUriExtraList);
                RelayProxy.c().f(1, appSchemeUriExtraList, new RelaySendListener() {
                    @Override
                    public void onRelayDataSent() {
                        log("startOneHop send success");
                    }

                    @Override
                    public void onSendRelayDataFailed(int errorCode) {
                        log("startOneHop send failed errorCode=" + errorCode);
                    }
                });
                // The send state "1" is reported once the send is handed to the relay, not when it
                // succeeds; the outcome only reaches the listener above, which logs it.
                DetailIntentParser.reportPlaypageState("a2h0f.14108772.oppo.handoff",STATE_OPPO_SEND);
                return;
            }
            log("startOneHop fail mAuthStatus=" + mAuthStatus + " mSupport=" + mSupport);
        } catch (Throwable t) {
            log("realStartOneHop error :" + Log.getStackTraceString(t));
        }
    }

    @Override
    public void deInit() {
        try {
            RelayProxy.c().b();
        } catch (Throwable t) {
            log("deInit error :" + Log.getStackTraceString(t));
        }

    }

    @Override
    public void init(String packName) {
        // While auth is not synced this returns without setting hasInited, so a later startOneHop
        // retries; the connection callback also calls init again once auth succeeds.
        if (mAuthStatus == -1) {
            return;
        }
        hasInited = true;
        if (mAuthStatus != 0) {
            String isOpen = RemoteConfig.getConfig("oppo_one_hop_config", "is_open", "1");
            log("startOneHop enableOneHopAndCastPlus: value = " + isOpen);
            // The remote "is_open" switch defaults to "1", and only the exact value "0" turns the
            // feature off.
            if ("0".equals(isOpen)) {
                mSupport = false;
                return;
            }
            try {
                RelayProxy.c().e(DebugConfig.getContext(), new RelayInitFailedListener() {
                    public void onInitFailed(int errorCode, Bundle bundle) {
                        mSupport = false;
                        log("init Failed errorCode=" + errorCode);
                    }
                }, new RelayPayloadListener() {
                    @Override
                    public void onRelayPayloadReceived(String data, int payloadType) {
                        log("onRelayPayloadReceived data" + data + " payloadType=" + payloadType);
                        // An incoming relay payload immediately starts a send from this device.
                        startOneHop();
                    }
                });
            } catch (Throwable t) {
                mSupport = false;
                log("init Exception stack=" + Log.getStackTraceString(t));
            }
        } else {
            log("init fail because AuthFail");
        }

    }

    @Override
    public void log(String tips) {
        // Messages are reported only in non-debug builds; debug builds drop them.
        if (!DebugConfig.isDebug()) {
            DetailIntentParser.reportPlayAbility(tips);
        }
    }

    @Override
    public void onPageDestroy() {
        deInit();
        // Reset so that the next startOneHop re-inits after deInit; delayed sends still pending
        // from startOneHop are removed next.
        hasInited = false;
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onPageStop() {

    }

    @Override
    public void startOneHop() {
        // On first use the send runs 500 ms after the init call instead of at once; later calls
        // send immediately.
        if (!hasInited) {
            init(DebugConfig.getPackageName());
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    realStartOneHop();
                }
            }, 500);
        } else {
            realStartOneHop();
        }
    }
}
