/*
 * Serves the script side's queries and updates about native live-room features. get matches a key,
 * builds a one-entry map from the plugin host, gift-board settings or fixed values, and returns it
 * through invokeAndKeepAlive so the same callback can answer again. update matches a key and then
 * does one of three things: it writes the shared GiftBoardUtils.socketBlocked flag, dispatches an
 * event on the plugin host found through PlayerHelper.getInstanceFromModule, or starts a gift
 * animation through GiftPlayController. getActiveValue turns the loosely typed "active" entry into
 * a Boolean for the three dig keys. Unmatched keys in either method do nothing.
 */
package com.youku.live.dago.widgetlib.module;

import android.text.TextUtils;

import app.common.helpers.MiscUtils;
import app.logging.core.Logger2;
import app.localplayer.util.PlayerHelper;
import live.multilook.CachePathProvider;
import app.media.live.widget.plugin.PluginHost;
import app.player.plugin.impl.ParamStore;
import app.media.live.widget.bridge.NativeBridge;
import app.core.live.widgetlib.interactive.giftboard.GiftBoardUtils;
import app.live.util.LiveUtils;

import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;
import com.youku.live.dago.model.gift.LiveGiftBean;
import com.youku.live.dago.model.gift.LiveGiftShowConfig;
import com.youku.live.dago.widgetlib.ailpbaselib.utils.AppContextUtils;
import com.youku.live.dago.widgetlib.ailproom.adapter.chatinput.ChatInputConfigUtils;
import com.youku.live.dago.widgetlib.interactive.gift.controller.GiftPlayController;
import com.youku.usercenter.passport.api.Passport;

import java.util.HashMap;
import java.util.Map;

public class DagoNativeInfoModule extends WXModule {

    public static final String KEY_MORE_ICON_REDMARK = "MoreInfoHighlight";
    public static final String KEY_POP_TICKET = "TicketShare";

    private static final String KEY_GIFT_NATIVE = "liveGift";
    private static final String KEY_MULTI_LOOK_NATIVE = "multiLook";
    private static final String KEY_PAY_PANEL_NATIVE = "payPanel";
    private static final String KEY_CHAT_DANMU_NATIVE = "danmuChat";
    private static final String KEY_DIG_SWITCH = "digSwitch";
    private static final String KEY_DIG_VIBRATE = "digVibrate";
    private static final String KEY_DIG_NATIVE = "dig";
    private static final String KEY_SUPPORT_INSIDE_SCREEN = "insideScreen";
    private static final String KEY_PLAY_EVERY_GIFT = "giftQueue";

    /**
     * Kept per module instance: once the multi-look toast has shown, later multiLook queries skip
     * it.
     */
    private boolean toasted = false;

    private NativeBridge moreIconRedMarkHelper;

    /**
     * Keys without a branch here, such as dig and digSwitch, get no reply. A null callback skips
     * the work for every key except insideScreen, which looks up the host first.
     */
    @JSMethod
    public void get(String key, JSCallback callback) {
        if (KEY_GIFT_NATIVE.equals(key)) {
            if (callback != null) {
                PluginHost instance = PlayerHelper.getInstanceFromModule(this);
                // Falls back to an empty liveId when the option is absent. The cast requires the
                // host options to be a ParamStore.
                String liveId = ((ParamStore) instance.getOptions()).getString("liveId", "");
                Map<String, Object> result = new HashMap<>();
                result.put("giftOrigin", GiftBoardUtils.getGiftOrigin(instance, liveId));
                callback.invokeAndKeepAlive(result);
            }
        } else if (KEY_MULTI_LOOK_NATIVE.equals(key)) {
            if (callback != null) {
                Map<String, Object> result = new HashMap<>();
                PluginHost instance = PlayerHelper.getInstanceFromModule(this);
                result.put("multiActive", CachePathProvider.isMultiLookEnabled(instance));
                callback.invokeAndKeepAlive(result);

                // Only with debug logging on: shows a one-time toast saying whether native
                // multi-look is active, checking the setting again rather than reusing the value
                // above.
                if (!toasted && Logger2.debugEnabled) {
                    toasted = true;
                    if (CachePathProvider.isMultiLookEnabled(instance)) {
                        LiveUtils.showCenterToast2(instance.getContext(), "原生多视角.");
                    } else {
                        LiveUtils.showCenterToast2(instance.getContext(), "非原生多视角.");
                    }
                }
            }
        } else if (KEY_PAY_PANEL_NATIVE.equals(key)) {
            if (callback != null) {
                Map<String, Object> result = new HashMap<>();
                // Fixed answer: the native pay panel is always reported as off.
                result.put("nativePay", Boolean.FALSE);
                callback.invokeAndKeepAlive(result);
            }
        } else if (KEY_CHAT_DANMU_NATIVE.equals(key)) {
            if (callback != null) {
                Map<String, Object> result = new HashMap<>();
                result.put("danmuChatNav", ChatInputConfigUtils.getChatDanmuNativeConfig(PlayerHelper.getInstanceFromModule(this)));
                callback.invokeAndKeepAlive(result);
            }
        } else if (KEY_DIG_VIBRATE.equals(key)) {
            if (callback != null) {
                Map<String, Object> result = new HashMap<>();
                // Fixed answer: vibration is always reported as on, whatever update last sent for
                // digVibrate.
                result.put("switch", Boolean.TRUE);
                callback.invokeAndKeepAlive(result);
            }
        } else if (KEY_SUPPORT_INSIDE_SCREEN.equals(key)) {
            PluginHost instance = PlayerHelper.getInstanceFromModule(this);
            // Both the callback and the host must be present, since the answer needs the host's
            // Context.
            if (callback != null && instance != null) {
                Map<String, Object> result = new HashMap<>();
                result.put("enableInside", app.main.live.room.player.util.LiveUtils.isInsideScreenSupported(instance.getContext()));
                callback.invokeAndKeepAlive(result);
            }
        }
    }

    /**
     * Unlike get, nothing is returned; each matched key changes shared state or dispatches an
     * event on the plugin host.
     */
    @JSMethod
    public void update(String key, Map<String, Object> map) {
        if (KEY_GIFT_NATIVE.equals(key)) {
            if (map != null) {
                Object valObj = map.get("blockSocket");
                String blockSocketStr = null;
                if (valObj != null) {
                    blockSocketStr = String.valueOf(valObj);
                }

                // Worked cases: blockSocket true or "true" parses to true, so socketBlocked
                // becomes false and other gift tasks are cleared. "false" or any other text such
                // as "yes" parses to false, so socketBlocked becomes true. A missing or null entry
                // also sets true, and a null map leaves the flag unchanged.
                if (blockSocketStr != null) {
                    boolean blockSocket = !Boolean.parseBoolean(blockSocketStr);
                    GiftBoardUtils.socketBlocked = blockSocket;
                    if (!blockSocket) {
                        GiftPlayController.getInstance(AppContextUtils.getContext().getApplicationContext()).clearOtherGiftTask();
                    }
                } else {
                    GiftBoardUtils.socketBlocked = true;
                }
            }
        } else if (KEY_MORE_ICON_REDMARK.equals(key)) {
            Object open = map.get("open");
            Object data = map.get("roomId");

            // Needs a logged-in user with user info and a roomId; otherwise no event is sent.
            if (data != null && Passport.isLogin() && Passport.getUserInfo() != null) {
                String userId = null;

                // The roomId may arrive as a String or an Integer. Any other type, for example a
                // Long or Double, leaves userId null, which the emptiness check below rejects.
                if (data instanceof String) {
                    userId = (String) data;
                } else if (data instanceof Integer) {
                    userId = String.valueOf(data);
                }

                String mid = Passport.getUserInfo().mYid;
                if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(mid)) {
                    //判断是否已经弹出过
                    NativeBridge helper = NativeBridge.currentToast;
                    Boolean toasted;
                    if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(mid)) {
                        // loadRecords is called before getRecordKey and isRecorded on every update
                        // of this key.
                        helper.loadRecords();
                        String recordKey = helper.getRecordKey(userId, mid);
                        // An empty record key counts as not yet shown, so the event is still
                        // dispatched.
                        toasted = TextUtils.isEmpty(recordKey) ? Boolean.FALSE : helper.isRecorded(recordKey);
                    } else {
                        toasted = Boolean.FALSE;
                    }

                    if (!toasted) {
                        PluginHost host = PlayerHelper.getInstanceFromModule(this);
                        // The event carries the raw open value, which is null if the map has no
                        // open entry.
                        host.dispatchEvent(KEY_MORE_ICON_REDMARK, open);
                    }
                }
            }
        } else if (KEY_POP_TICKET.equals(key)) {
            PluginHost host = PlayerHelper.getInstanceFromModule(this);
            // Forwards the whole map unchanged as the event payload.
            host.dispatchEvent(KEY_POP_TICKET, map);
        } else if (KEY_DIG_NATIVE.equals(key)) {
            // The three dig keys map to events named digActive, digVibrate and digSwitch. An
            // active value that getActiveValue cannot read sends no event.
            Boolean active = getActiveValue(map);
            if (active != null) {
                PluginHost host = PlayerHelper.getInstanceFromModule(this);
                host.dispatchEvent("digActive", active);
            }
        } else if (KEY_DIG_VIBRATE.equals(key)) {
            Boolean active = getActiveValue(map);
            if (active != null) {
                PluginHost host = PlayerHelper.getInstanceFromModule(this);
                host.dispatchEvent("digVibrate", active);
            }
        } else if (KEY_DIG_SWITCH.equals(key)) {
            Boolean active = getActiveValue(map);
            if (active != null) {
                PluginHost host = PlayerHelper.getInstanceFromModule(this);
                host.dispatchEvent("digSwitch", active);
            }
        } else if (KEY_PLAY_EVERY_GIFT.equals(key)) {
            if (map != null) {
                playGift(map);
            }
        }
    }

    /**
     * Accepts a Boolean or the exact strings true and false. Anything else, such as "TRUE", "1" or
     * the number 1, gives null, as do a null map and a missing entry.
     */
    private Boolean getActiveValue(Map<String, Object> map) {
        Boolean active = null;
        if (map == null) {
            return null;
        }

        Object valObj = map.get("active");
        if (valObj == null) {
            return null;
        }

        if (valObj instanceof Boolean) {
            active = (Boolean) valObj;
        } else if (valObj instanceof String) {
            String activeStr = (String) valObj;
            if ("true".equals(activeStr)) {
                active = Boolean.TRUE;
            } else if ("false".equals(activeStr)) {
                active = Boolean.FALSE;
            }
        }

        return active;
    }

    /**
     * Builds a gift bean holding only the vertical and horizontal MP4 URLs; entries that are
     * missing or not Strings leave the matching config field unset.
     */
    private void playGift(Map<String, Object> data) {
        if (data == null) {
            return;
        }

        GiftPlayController controller = GiftPlayController.getInstance(mWXSDKInstance.s);
        LiveGiftBean giftBean = new LiveGiftBean();

        LiveGiftShowConfig config = new LiveGiftShowConfig();
        if (data.containsKey("vUrl") && data.get("vUrl") instanceof String) {
            config.verMp4File = (String) data.get("vUrl");
        }
        if (data.containsKey("hUrl") && data.get("hUrl") instanceof String) {
            config.horMp4File = (String) data.get("hUrl");
        }
        giftBean.giftShowConfig = config;

        // The request is labelled through a params map with playFrom set to everybodySay; the
        // other arguments are fixed values.
        controller.playGiftAnimFromSelf("", giftBean, 1, 1, "", "", null, MiscUtils.createParams("playFrom", "everybodySay"));
    }

}
