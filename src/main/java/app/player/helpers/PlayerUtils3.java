/*
 * Static helpers for the player: byte-size formatting, device-tier checks based on the device
 * evaluator, and sale and package checks on UpsInfo. It also holds jumps into the VIP payment flow
 * and event-bus posts for back clicks and the half-screen controls. Most player interaction goes
 * through the PlayerContext's event bus, either posting kubus events or requesting values by
 * event. The device checks and payment jumps catch exceptions and fall back to an unknown level,
 * false or no action instead of throwing.
 */
package app.player.helpers;

import app.core.middleware.service.feature.FeatureSwitch;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.youku.arch.apm.core.evaluator.DeviceEvaluator;
import com.youku.arch.apm.core.evaluator.DeviceEvaluator.DeviceLevel;
import com.youku.kubus.Event;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.videoinfo.OPVideoInfo;
import com.youku.player2.util.PlayerAlarmEnum;

import java.util.HashMap;

import app.common.helpers.MiscUtils;
import app.core.debug.api.config.DebugConfig;
import app.player.util4.PlayerConfig2;
import upload.core.AdUtils2;
import vip.action.VipActionHelper;
import app.format.PlanetUtils;
import image.loader.ImageLoader;
import image.loader.ImageRequest;
import image.loader.event.Event2;
import image.loader.event.EventHandler;
import image.loader.event.ImageFailEvent;
import image.loader.event.ImageSuccessEvent;
import app.player.util.PlayerUtils;
import lib.player.ups.model.MetaDataReader;
import lib.player.ups.model.ShowInfo2;
import lib.player.ups.model.UpsInfo;
public class PlayerUtils3 {

    public static boolean flag;

    /** Set once the error screen's cover image was fetched into the image cache (this process). */
    public static boolean errorCoverPreloaded;

    /**
     * The unit is picked by decimal thresholds (1000, 1e6, 1e9) but the value is divided by binary
     * factors (1024, 1024², 1024³), and it is truncated below the gigabyte step. Example: 1500
     * gives 1500/1024 ≈ 1.46, shown as "1K"; 5e6 gives ≈ 4.77, shown as "4M"; 2e9 gives ≈ 1.86,
     * shown as "1.9G".
     */
    public static String formatBytes(float size) {
        if (size < 1000.0F) {
            return String.format("%dB", new Object[]{Integer.valueOf((int) size)});
        } else if (size < 1E06F) {
            return String.format("%dK", new Object[]{Integer.valueOf((int) (size / 1024L))});
        } else if (size < 1E09F) {
            return String.format("%dM", new Object[]{Integer.valueOf((int) (size / 1048576L))});
        } else {
            // %.1f rounds rather than truncates, and String.format uses the default locale, so the
            // decimal separator follows the device locale.
            return String.format("%.1fG", new Object[]{Float.valueOf(size / 1073741824L)});
        }
    }

    /**
     * High and ultra-high both collapse to "1", and any other level returns its own numeric code
     * as text. If the evaluator lookup throws, or the level is null and reading its code throws,
     * the unknown level's code set up front is returned.
     */
    public static String getDeviceLevelCode() {
        String str = String.valueOf(DeviceLevel.DEVICE_LEVEL_UN_KNOW.code);
        try {
            DeviceLevel mLevel = DeviceEvaluator.instance.getEvaluator().level;
            if (mLevel == DeviceLevel.DEVICE_LEVEL_ULTRA_HIGH || mLevel == DeviceLevel.DEVICE_LEVEL_HIGH) {
                str = "1";
            } else {
                str = String.valueOf(mLevel.code);
            }
        } catch (Exception e) {
            if (DebugConfig.isDebugEnabled()) {
                e.printStackTrace();
            }
        }
        return str;
    }

    /**
     * Asks the player for its OPVideoInfo through a request event on the bus. A null context, or
     * any exception from the request, yields null.
     */
    public static OPVideoInfo getOpVideoInfo(PlayerContext playerContext) {
        OPVideoInfo opVideoInfo = null;
        try {
            if (playerContext != null) {
                return (OPVideoInfo) PlayerUtils.requestEvent(playerContext, new Event("kubus://player/request/get_op_video_info"));
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        return opVideoInfo;
    }

    /**
     * The string resource must take one format argument. That argument receives one of the two
     * brand-name strings, picked by DebugConfig.isTudouBrand().
     */
    public static String getBrandedString(Context context, int id) {
        if (DebugConfig.isTudouBrand()) {
            return context.getString(id, new Object[]{context.getString(R.string.tudou_brand)});
        }
        return context.getString(id, new Object[]{context.getString(R.string.youku_brand)});
    }

    /**
     * The app runs in a restricted mode (elder mode or the adolescent mode) where extra player
     * features such as multi-screen are off.
     */
    public static boolean isRestricted() {
        return c.q0.u2.api.app.stream.ServiceFacade.isElderMode()
                || c.q0.j4.adolescent.MiveFenManager.isAdolescentMode(app.context.AppContext.getAppContext());
    }

    /** In the restricted modes (elder, adolescent) the player shows no guide bubbles. */
    public static boolean isTipsBlocked() {
        return isRestricted();
    }

    /**
     * Both low and ultra-low levels count. If the evaluator lookup throws, the trace is printed
     * and the device is treated as not low-end.
     */
    public static boolean isLowEndDevice() {
        try {
            DeviceLevel mLevel = DeviceEvaluator.instance.getEvaluator().level;
            return mLevel == DeviceLevel.DEVICE_LEVEL_LOW || mLevel == DeviceLevel.DEVICE_LEVEL_ULTRA_LOW;
        } catch (Exception e2) {
            e2.printStackTrace();
            return false;
        }
    }

    /**
     * Only the ultra-low level counts; as in isLowEndDevice, a failure is treated as not
     * ultra-low.
     */
    public static boolean isUltraLowEndDevice() {
        try {
            return DeviceEvaluator.instance.getEvaluator().level == DeviceLevel.DEVICE_LEVEL_ULTRA_LOW;
        } catch (Exception e2) {
            e2.printStackTrace();
            return false;
        }
    }

    /**
     * Returns true only when the metadata's sell_rule is exactly "4"; null info or null metadata
     * gives false.
     */
    public static boolean hasSellRuleFour(UpsInfo upsInfo) {
        if (upsInfo == null) {
            return false;
        }
        MetaDataReader playStreamData = upsInfo.getMetaData();
        if (playStreamData != null && "4".equals(playStreamData.sell_rule)) {
            return true;
        }
        return false;
    }

    /**
     * Needs both "mon_vod" among the show info's package types and sell rule "4" in the metadata;
     * if either is missing, the result is false.
     */
    public static boolean isMonVodPackage(UpsInfo upsInfo) {
        boolean result = false;
        if (upsInfo != null) {
            ShowInfo2 info = upsInfo.getShowInfo();
            if (!(info == null || info.package_type == null)) {
                for (String type : info.package_type) {
                    if ("mon_vod".equals(type)) {
                        result = true;
                        break;
                    }
                }
            }
        }
        // The && skips the sell-rule check when no mon_vod type was found, and hasSellRuleFour
        // checks upsInfo for null again itself.
        return result && hasSellRuleFour(upsInfo);
    }

    /**
     * Requires the DANMU switch (on by default), a player that is not reported as the system
     * player, a non-null context, and a plugin manager that holds "danmaku_holder". The && chain
     * checks the context and the manager for null before using them, so a null context returns
     * false.
     */
    public static boolean isDanmakuAvailable(PlayerContext context) {
        return PlayerConfig2.isSwitchOn("DANMU", true) && (!youku.player.util.PlayerUtils.isCurrentSystemPlayer() || !youku.player.util.PlayerUtils.isCurrentSystemPlayer()) && context != null && context.getPluginManager() != null && context.getPluginManager().hasPlugin("danmaku_holder");
    }

    /** A video of the show's pin tuan (group help) package: "pintuan" among its package types. */
    public static boolean isPinTuanVideo(UpsInfo upsInfo) {
        ShowInfo2 info = upsInfo == null ? null : upsInfo.getShowInfo();
        return info != null && hasPackageType(info.package_type, "pintuan");
    }

    /** A pin tuan video the stream data grants only as a trial. */
    public static boolean isPinTuanTrialVideo(UpsInfo upsInfo) {
        // Unlike isPinTuanVideo, this reads package types from the metadata rather than the show
        // info, and it also needs trial info. upsInfo is non-null whenever playStreamData is, so
        // getTrialInfo is never called on null.
        MetaDataReader playStreamData = upsInfo == null ? null : upsInfo.getMetaData();
        return playStreamData != null && hasPackageType(playStreamData.package_type, "pintuan")
                && upsInfo.getTrialInfo() != null;
    }

    /**
     * A null array gives false. type must be non-null, while null entries simply never match.
     */
    private static boolean hasPackageType(String[] packageTypes, String type) {
        if (packageTypes != null) {
            for (String item : packageTypes) {
                if (type.equals(item)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Works like isMonVodPackage, except that the mon_vod type is looked up in the metadata's
     * package types instead of the show info's.
     */
    public static boolean isMonVodPackageOfInfo(UpsInfo upsInfo) {
        boolean result = false;
        if (upsInfo != null) {
            MetaDataReader playStreamData = upsInfo.getMetaData();
            if (!(playStreamData == null || playStreamData.package_type == null)) {
                for (String type : playStreamData.package_type) {
                    if ("mon_vod".equals(type)) {
                        result = true;
                        break;
                    }
                }
            }
        }
        return result && hasSellRuleFour(upsInfo);
    }

    /**
     * For a user who is already VIP, it first reports a quality-rights alarm with the language,
     * vid and sid, and logs it in debug builds; the jump happens either way. Player sources "1"
     * and "13" get a request_jump_vip_pay event with name "definition" and the language as value.
     * Any other source opens the payment page directly with source "player". Any exception, such
     * as a missing player, video info or extras, is printed and the jump is dropped.
     */
    public static void jumpToVipPay(PlayerContext playerContext, String currentLanguage, String spm) {
        try {
            String helperTag = AbrQualityHelper.TAG;
            if (app.core.common.api.account.LoginHelper.isVipUser()) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("currentLanguage", currentLanguage);
                jsonObject.put("vid", playerContext.getPlayer().getVideoInfo().getVid());
                jsonObject.put("sid", playerContext.getPlayer().getVideoInfo().getSid());
                AdUtils2.reportError(PlayerAlarmEnum.PLAYER_QUALITY_RIGHTS.bizType, String.valueOf(PlayerAlarmEnum.PLAYER_QUALITY_RIGHTS.errorCode), "{errorMsg : " + PlayerAlarmEnum.PLAYER_QUALITY_RIGHTS.errorMsg + ", extra : " + jsonObject.toString() + "}");
                if (DebugConfig.isDebugEnabled()) {
                    Log.e("YoukuPlayerUtil", jsonObject.toString());
                }
            }
            String playerSource = playerContext.getPlayerConfig().extras.getString("playerSource");
            if ("1".equals(playerSource) || "13".equals(playerSource)) {
                Event event = new Event("kubus://player/request/request_jump_vip_pay");
                HashMap<String, String> params = new HashMap<>();
                params.put("name", "definition");
                params.put("value", currentLanguage);
                // A null or empty spm is left out, so receivers then find no spm key at all.
                if (!TextUtils.isEmpty(spm)) {
                    params.put("spm", spm);
                }
                event.data = params;
                playerContext.getEventBus().post(event);
                return;
            }
            VipActionHelper.openPayment(playerContext.getActivity(), "player");
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Follows the same flow as jumpToVipPay, except that the bus event also carries crmPayLink.
     * The direct payment-page fallback does not use the link.
     */
    public static void jumpToVipPayWithLink(PlayerContext playerContext, String currentLanguage, String spm, String crmPayLink) {
        try {
            String helperTag = AbrQualityHelper.TAG;
            if (app.core.common.api.account.LoginHelper.isVipUser()) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("currentLanguage", currentLanguage);
                jsonObject.put("vid", playerContext.getPlayer().getVideoInfo().getVid());
                jsonObject.put("sid", playerContext.getPlayer().getVideoInfo().getSid());
                AdUtils2.reportError(PlayerAlarmEnum.PLAYER_QUALITY_RIGHTS.bizType, String.valueOf(PlayerAlarmEnum.PLAYER_QUALITY_RIGHTS.errorCode), "{errorMsg : " + PlayerAlarmEnum.PLAYER_QUALITY_RIGHTS.errorMsg + ", extra : " + jsonObject.toString() + "}");
                if (DebugConfig.isDebugEnabled()) {
                    Log.e("YoukuPlayerUtil", jsonObject.toString());
                }
            }
            String playerSource = playerContext.getPlayerConfig().extras.getString("playerSource");
            if ("1".equals(playerSource) || "13".equals(playerSource)) {
                Event event = new Event("kubus://player/request/request_jump_vip_pay");
                HashMap<String, String> params = new HashMap<>();
                params.put("name", "definition");
                params.put("value", currentLanguage);
                // The link is put even when it is null, because HashMap accepts null values, so
                // this key is always present in the event.
                params.put("crmPayLink", crmPayLink);
                if (!TextUtils.isEmpty(spm)) {
                    params.put("spm", spm);
                }
                event.data = params;
                playerContext.getEventBus().post(event);
                return;
            }
            VipActionHelper.openPayment(playerContext.getActivity(), "player");
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Posts the back-click notification with from_user set to true. The context must be non-null,
     * because nothing here checks it.
     */
    public static void postPlayerBackClick(PlayerContext playerContext) {
        Event event = new Event("kubus://player/notification/on_player_back_click");
        HashMap<String, Boolean> params = new HashMap<>();
        params.put("from_user", Boolean.TRUE);
        event.data = params;
        playerContext.getEventBus().post(event);
    }

    // Loads the remote loading background, keeping the bundled placeholder when it is unavailable
    public static void setLoadingBackground(final View view) {
        if (view == null) {
            return;
        }
        final Drawable placeholder = view.getContext().getResources().getDrawable(R.drawable.player_loading_default_bg);
        // When the feature switch is off, the bundled drawable is applied at once and no image is
        // fetched.
        if (!FeatureSwitch.isEnabled()) {
            view.setBackground(placeholder);
            return;
        }
        ImageLoader builder = ImageLoader.getInstance();
        // The view's current background is not replaced before the fetch, so it stays in place
        // until one of the two listeners runs.
        ImageRequest imageRequest = builder.load("https://gw.alicdn.com/imgextra/i4/O1CN01XBb1oC29E5D1GYKX8_!!6000000008035-2-tps-750-422.png");
        imageRequest.successListener = new EventHandler() {
            @Override
            public boolean onHappen(Event2 event2) {
                ImageSuccessEvent successEvent = (ImageSuccessEvent) event2;
                BitmapDrawable drawable = successEvent.drawable;
                // A success that carries no drawable still falls back to the bundled placeholder,
                // the same as a failure.
                view.setBackground(drawable != null ? drawable : placeholder);
                return false;
            }
        };
        imageRequest.failListener = new EventHandler() {
            @Override
            public boolean onHappen(Event2 event) {
                ImageFailEvent failEvent = (ImageFailEvent) event;
                view.setBackground(placeholder);
                return false;
            }
        };
        // Starts the load only after both listeners are attached.
        imageRequest.fetch();
    }

    /**
     * Posts show_control with isFormType set to "half". The context must be non-null, because
     * nothing here checks it.
     */
    public static void showControlHalf(PlayerContext context) {
        Event event = new Event("kubus://player/request/show_control");
        event.data = MiscUtils.createParamMap("isFormType", "half");
        context.getEventBus().post(event);
    }
}
