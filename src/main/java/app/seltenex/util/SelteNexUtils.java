/*
 * Static helpers for a watch-together room and its chat. They cover finding per-page chat
 * services, converting messages and chats between server entities, local database records and list
 * items, and decoding, rotating, compressing and preloading images. They also cover text-input
 * editing, dialog sizing, and sending stats, alarms, logs and ad events. Shared static state: two
 * fallback service stubs created on first need, `mContext`, the lazily opened `letUsSp`, and the
 * two volatile id caches; nothing in this class assigns `mContext` or the id caches. `toMsgItem`
 * depends on `getStringRes` and `preloadImage`, and so on `mContext` being set first.
 * `saveMessageToDb`, `toDialogRecord` and `toChatEntity` build on the single-message converters.
 */
package app.seltenex.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.GradientDrawable;
import android.media.ExifInterface;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import c.k.a.c_2;
import c.k.a.g_2;
import c.k.a.l.t.c.v_2;
import c.k.a.p.f_2;
import detail.util.CommonUtil;
import detail.util.DetailUtil;
import app.movielist.view.MovieItem;
import app.movielist.view.MovieTag;
import app.movielist.view.MoviesPage;
import app.room.service.RoomUtils;
import app.core.im.sdk.base.util.DatabaseHelperLogger;
import app.core.im.sdk.base.util.ImLog;
import app.core.im.sdk.base.util.ImageCompressTask;
import app.core.im.sdk.base.util.ChatInsertCallback;
import app.core.im.sdk.base.util.BlockListPrefs;
import im.accs.dispatch.ResultCallback;
import im.accs.dispatch.AccountInfoServiceHolder;
import app.core.onepage.page.ActivityPage;
import app.core.service.base.ServiceComponent;
import app.core.platform.api.config.RemoteConfig;
import app.core.device.api.util.DeviceUtils;
import app.core.debug.api.config.DebugConfig;
import app.middleware.alarm.AlarmReporter;
import app.main.service.api.task.TaskScheduler;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.passport.PassportHelper;
import app.core.im.sdk.base.config.AccsConfig;
import im.database.DatabaseHelper;
import app.common.helpers.MiscUtils;
import app.core.context.holder.AppContextHolder;
import app.core.log.util.AppLogger;
import app.logging.core.Logger2;
import app.core.debug.DebugFlags;
import app.core.room.ui.stats.StatsReporter;
import app.room.sync.KickOffConfirmListener;
import app.room.sync.ConfirmClickListener;
import app.room.sync.CancelClickListener;
import app.unic.util.CollectionUtils;
import ads.adid.HonorAdIdFetcher;
import ads.adid.HmsAdIdFetcher;
import chat.StarringConfig;
import chat.service.ChatMsgListServiceStub;
import chat.service.ChatSessionServiceStub;
import chat.message.preload.ImagePreloader;
import chat.message.size.ImageSize;
import chat.message.text.MessageTextUtils;
import app.ad.report.RemoteConfigCenter;
import app.ad.report.RemoteConfigValues;
import app.ad.report.AdReportTask;
import app.ad.ut.UtReportTask;
import app.executor.TaskExecutor;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.taobao.tao.log.TLog;
import com.ut.device.UTDevice;
import com.youku.middlewareservice.provider.task.Priority;
import com.youku.middlewareservice.provider.task.TaskType;
import com.youku.onepage.factory.ServiceFactory;
import com.youku.onepage.service.core.ProxyManager;
import com.youku.pagecanvas.player.SelteNexAction;
import com.youku.usercenter.passport.api.Passport;
import com.youku.usercenter.passport.remote.UserInfo;
import com.youku.utils.ToastUtil;
import com.youku.ykadanalytics.YKAdReporterType;
import com.youku.ykadanalytics.bean.ad.AdUrlItem;
import com.youku.ykheyui.ui.message.model.ExtBody;
import com.youku.ykheyui.ui.message.model.MsgBodyImage;
import com.youku.ykheyui.ui.message.model.MsgItemBase;
import com.youku.ykheyui.ui.message.model.MsgItemType;
import com.youku.ykheyui.ui.message.model.ReceiveBigImageItem;
import com.youku.ykheyui.ui.message.model.ReceiveImageItem;
import com.youku.ykheyui.ui.message.model.ReceiveInterActiveBigImageItem;
import com.youku.ykheyui.ui.message.model.ReceiveTextItem;
import com.youku.ykheyui.ui.message.model.SendImageItem;
import com.youku.ykheyui.ui.message.model.SendMsgState;
import com.youku.ykheyui.ui.message.model.SendTextItem;
import com.youku.ykheyui.ui.message.model.SystemMyselfTextItem;
import com.youku.ykheyui.ui.message.model.SystemReceiveTextItem;
import com.youku.ykheyui.ui.message.model.UnsupportMsgItem;
import com.youku.ykheyui.ui.message.model.UploadState;
import com.youku.ykheyui.ui.utstatic.StatisticsParam;
import com.youku.ykletuslook.chat.service.LetUsChatMsgListService;
import com.youku.ykletuslook.chat.service.LetUsChatSessionService;
import com.youku.ykletuslook.room.bean.SelteNexAlarmEnum;
import com.youku.ykletuslook.room.manager.RoomInfoManager;
import com.youku.ykletuslook.room.utils.LetUsLookLogUtils;
import com.youku.ykletuslook.view.BindPhoneTipsDialog;
import com.youku.ykletuslook.view.NoNavigationbarDialog;
import com.youku.yktalk.database.dialog;
import com.youku.yktalk.database.message;
import com.youku.yktalk.database.user_info;
import com.youku.yktalk.sdk.base.api.mtop.ErrorInfo;
import com.youku.yktalk.sdk.base.api.mtop.model.ChatEntity;
import com.youku.yktalk.sdk.base.api.mtop.model.ChatTarget;
import com.youku.yktalk.sdk.base.api.mtop.model.MessageEntity;
import com.youku.yktalk.sdk.business.bean.AccountInfo;
import com.youku.yktalk.sdk.business.request.ChatsQueryRequest;
import com.youku.yktalk.sdk.business.response.ChatsQueryResponse;
import com.youku.yktalk.sdk.business.response.ImageCompressResponse;
import com.youku.yktalk.sdk.business.response.TargetAccountSettingBatchGetResponse;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class SelteNexUtils {
    /**
     * Fallback returned by getChatMsgListService when the page registry yields no usable service.
     * It is created once, on the first miss, and then shared by every activity; it is never
     * replaced.
     */
    public static LetUsChatMsgListService mLetUsChatMsgListService;
    public static LetUsChatSessionService mLetUsChatSessionService;

    /**
     * Resolves the chat message-list service for one activity page. It first makes sure the page
     * is registered with ProxyManager, then asks for the service by interface name. If none is
     * stored yet, it creates the implementation from its class-name string and stores it under the
     * page id, so later calls for the same page get that same instance. If the result is not a
     * LetUsChatMsgListService (for example the factory produced nothing), the shared stub comes
     * back instead, so the return value is never null.
     */
    public static LetUsChatMsgListService getChatMsgListService(Activity activity) {
        String currentActivityPageId = ActivityPage.getPageName(activity);
        if (!ProxyManager.getInstance().isPageRegistered(currentActivityPageId)) {
            ProxyManager.getInstance().registerActivityPage(activity);
        }
        ServiceComponent pageService = ProxyManager.getInstance().getService(currentActivityPageId, LetUsChatMsgListService.class.getName());
        // Checks registration again because the registerActivityPage call above may not have taken
        // effect; in that case nothing is created or stored and the stub path follows.
        if (pageService == null && ProxyManager.getInstance().isPageRegistered(currentActivityPageId)) {
            pageService = ServiceFactory.create("com.youku.ykletuslook.chat.service.LetUsChatMsgListServiceImpl");
            ProxyManager.getInstance().updateService(currentActivityPageId, pageService);
        }
        if (pageService instanceof LetUsChatMsgListService) {
            return (LetUsChatMsgListService) pageService;
        }
        if (mLetUsChatMsgListService == null) {
            mLetUsChatMsgListService = new ChatMsgListServiceStub();
        }
        return mLetUsChatMsgListService;
    }

    /**
     * Same lookup-create-fallback sequence as getChatMsgListService, for the session service; if
     * one is changed, keep the other in step. A page that cannot be registered always receives the
     * shared ChatSessionServiceStub.
     */
    public static LetUsChatSessionService getChatSessionService(Activity activity) {
        String currentActivityPageId = ActivityPage.getPageName(activity);
        if (!ProxyManager.getInstance().isPageRegistered(currentActivityPageId)) {
            ProxyManager.getInstance().registerActivityPage(activity);
        }
        ServiceComponent pageService = ProxyManager.getInstance().getService(currentActivityPageId, LetUsChatSessionService.class.getName());
        if (pageService == null && ProxyManager.getInstance().isPageRegistered(currentActivityPageId)) {
            pageService = ServiceFactory.create("com.youku.ykletuslook.chat.service.LetUsChatSessionServiceImpl");
            ProxyManager.getInstance().updateService(currentActivityPageId, pageService);
        }
        if (pageService instanceof LetUsChatSessionService) {
            return (LetUsChatSessionService) pageService;
        }
        if (mLetUsChatSessionService == null) {
            mLetUsChatSessionService = new ChatSessionServiceStub();
        }
        return mLetUsChatSessionService;
    }

    /**
     * Returns only what is cached at call time; the first call normally gets null. A null or empty
     * cache makes every call start one more thread running HonorAdIdFetcher, and the value is
     * picked up by a later call.
     */
    public static String getCachedPrimaryIdAsync(Context context) {
        if (TextUtils.isEmpty(cachedPrimaryId)) {
            new Thread(new HonorAdIdFetcher(context)).start();
        }
        return cachedPrimaryId; // 先返回 null 或缓存值
    }

    /**
     * Same pattern as getCachedPrimaryIdAsync, but it starts an HmsAdIdFetcher thread and reads
     * cachedSecondaryId.
     */
    public static String getCachedSecondaryIdAsync(Context context) {
        if (TextUtils.isEmpty(cachedSecondaryId)) {
            new Thread(new HmsAdIdFetcher(context)).start();
        }
        return cachedSecondaryId; // 先返回 null 或缓存值
    }

    /**
     * Builds the key by handing the fixed prefix and ad_id to MiscUtils.concat.
     */
    public static String buildAdVbKey(String ad_id) {
        return MiscUtils.concat("xadsdk_vb_ad_", ad_id);
    }

    /**
     * Picks a resize query for the image URL by comparing aspect ratios. Worked example: source
     * 1000x500 (ratio 2.0) against target 300x200 (1.5) takes the first branch and appends the
     * m_fill query with 200 and 300. Source 300x300 (1.0) against the same target fails both
     * tests, so the else branch appends "l_" with 300. All divisions are float, so a zero size
     * gives Infinity or NaN instead of throwing. Any comparison with NaN is false, which sends
     * that case to the else branch.
     */
    public static String buildResizedImageUrl(String imgUrl, int originalWidth,
                                              int originalHeight, int expectedWidth, int expectedHeight) {
        Object localObj = imgUrl;
        float previewAspectRatio = (float) expectedWidth / (float) expectedHeight;
        //  原图宽高比例 > 容器宽高比例
        if ((float) originalWidth / (float) originalHeight > previewAspectRatio) {
            localObj = imgUrl + "?x-oss-process=image/resize,m_fill,h"
                    + expectedHeight + ",w_" + expectedWidth;
        }
        //  原图高宽比例 > 容器宽高比例
        else if ((float) originalHeight / (float) originalWidth > previewAspectRatio) {
            localObj = imgUrl + "?x-oss-process=image/resize,m_fill,w"
                    + expectedHeight + ",h_" + expectedWidth;
        }
        //  其余情况
        else {
            localObj = MiscUtils.concatWithInt(imgUrl, "?x-oss-process=image/resize,l_",
                    expectedWidth);
        }
        return (String) localObj;
    }

    /**
     * Returns false if either side is null or empty, so an empty target never matches an empty own
     * uid. Otherwise it is a plain string equality with getCurrentUid().
     */
    public static boolean isCurrentUser(String targetUserId) {
        if (TextUtils.isEmpty(targetUserId)) {
            return false;
        }

        String myUserUid = SelteNexUtils.getCurrentUid();
        if (TextUtils.isEmpty(myUserUid)) {
            return false;
        }

        if (myUserUid.equals(targetUserId)) {
            return true;
        }
        return false;
    }


    /**
     * Joins the fixed room stats prefix and subKey through MiscUtils.concat; the setting and
     * usercard builders below follow the same pattern.
     */
    public static String buildRoomStatKey(String subKey) {
        return MiscUtils.concat("a2h8d.19544167.room.", subKey);
    }

    public static String buildSettingStatKey(String subKey) {
        return MiscUtils.concat("a2h8d.20918390.setting.", subKey);
    }

    public static String buildUsercardStatKey(String subKey) {
        return MiscUtils.concat("a2h8d.19544199.usercard.", subKey);
    }

    /**
     * Reports the default display's width in pixels from fresh DisplayMetrics on each call. It
     * casts the WINDOW_SERVICE lookup directly, so context must supply that service.
     */
    public static int getScreenWidth(Context context) {
        final DisplayMetrics outMetrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    /**
     * Read by getStringRes and preloadSizedImage. While it is null, getStringRes returns "" and
     * preloadSizedImage passes null on to MessageTextUtils.resizeImageView.
     */
    public static Context mContext;

    /**
     * Cache for the preferences file that getLetUsSP opens on first use.
     */
    public static SharedPreferences letUsSp;
    public static SharedPreferences.Editor letUsSpEdit;

    /**
     * Opens "let_us_sp" with mode 0 (private) from DebugConfig.getApplication() on the first call,
     * then keeps returning the cached instance. The check is not synchronized, so two first calls
     * may both open the file; for the same name Android hands back the same SharedPreferences
     * object.
     */
    public static SharedPreferences getLetUsSP(){
        if(null == letUsSp){
            letUsSp = DebugConfig.getApplication().getSharedPreferences("let_us_sp", 0);
        }
        return letUsSp;
    }

    /**
     * Returns "" rather than throwing when mContext has not been set. Otherwise it resolves resId
     * through mContext's resources.
     */
    public static String getStringRes(int resId){
        if (null == mContext){
            return "";
        }
        return mContext.getResources().getString(resId);
    }


    /**
     * Never returns null: a null UserInfo from Passport.p() or an empty mAvatarUrl both yield "".
     */
    public static String getCurrentAvatarUrl() {
        UserInfo userInfo = Passport.p();
        if (userInfo == null || TextUtils.isEmpty(userInfo.mAvatarUrl)) {
            return "";
        }
        return userInfo.mAvatarUrl;
    }


    /**
     * Two-pass sampled decode. The first pass sets inJustDecodeBounds, so only outWidth and
     * outHeight are filled and no pixels are allocated. The sample ratio comes from the longer
     * side, and the second pass decodes at that ratio with RGB_565, which has no alpha and uses
     * half the memory of ARGB_8888. Example: a 4000x3000 image with a 1000x1000 request gives
     * ratio 4, so the decoder yields about 1000x750. A 3000x1000 image gives ratio 3, which
     * BitmapFactory rounds down to the power of two 2. Square images and non-positive requests
     * keep ratio 1 (full size). The class-level lock serializes every decode and EXIF read in this
     * class.
     */
    public static Bitmap decodeSampledBitmap(String filePath, int reqWidth, int reqHeight) {
        Bitmap bmp = null;
        // Strings starting with "content" are opened through the ContentResolver of
        // AccsConfig.context's application context. Anything else is handed to BitmapFactory as a
        // file path.
        if (isContentUrl(filePath)) {
            synchronized (SelteNexUtils.class) {
                BitmapFactory.Options opts = new BitmapFactory.Options();
                opts.inJustDecodeBounds = true;
                opts.inPreferredConfig = Bitmap.Config.RGB_565;
                ParcelFileDescriptor parcelFileDescriptor = null;
                try {
                    Uri uri = filePath == null ? null : Uri.parse(filePath);
                    parcelFileDescriptor =
                            AccsConfig.context.getApplicationContext().getContentResolver().openFileDescriptor(uri, "r");
                } catch (FileNotFoundException exception) {
                    exception.printStackTrace();
                }
                // Bounds-only decode: after this call, opts holds the source dimensions that the
                // ratio test below reads.
                BitmapFactory.decodeFileDescriptor(parcelFileDescriptor.getFileDescriptor(), null, opts);
                opts.inJustDecodeBounds = false;
                int ratio = 1;
                // 计算大小
                if (reqHeight > 0 && reqWidth > 0) {
                    // Only a strict landscape or strict portrait source is scaled. outWidth ==
                    // outHeight matches neither branch and stays at ratio 1.
                    if (opts.outWidth > opts.outHeight && (float) opts.outWidth > (float) reqWidth) {
                        ratio = (int) ((float) opts.outWidth / (float) reqWidth);
                    } else if (opts.outWidth < opts.outHeight && (float) opts.outHeight > (float) reqHeight) {
                        ratio = (int) ((float) opts.outHeight / (float) reqHeight);
                    }
                }

                if (ratio <= 0) {
                    ratio = 1;
                }
                opts.inSampleSize = ratio;
                ImLog.info("IMSDKImageCompressUtils", "getRatioBitMap ratio = " + ratio);
                // Second pass on the same descriptor, now with inSampleSize set and
                // inJustDecodeBounds cleared, so it returns real pixels.
                bmp = BitmapFactory.decodeFileDescriptor(parcelFileDescriptor.getFileDescriptor(), null, opts);
            }
        } else {
            synchronized (SelteNexUtils.class) {
                BitmapFactory.Options opts = new BitmapFactory.Options();
                opts.inJustDecodeBounds = true;
                opts.inPreferredConfig = Bitmap.Config.RGB_565;
                // On a path BitmapFactory cannot read, outWidth and outHeight are left at -1.
                // Neither branch then fires, ratio stays 1, and the decode below returns null.
                BitmapFactory.decodeFile(filePath, opts);
                opts.inJustDecodeBounds = false;
                int ratio = 1;
                // 计算大小
                if (reqHeight > 0 && reqWidth > 0) {
                    if (opts.outWidth > opts.outHeight && (float) opts.outWidth > (float) reqWidth) {
                        ratio = (int) ((float) opts.outWidth / (float) reqWidth);
                    } else if (opts.outWidth < opts.outHeight && (float) opts.outHeight > (float) reqHeight) {
                        ratio = (int) ((float) opts.outHeight / (float) reqHeight);
                    }
                }

                if (ratio <= 0) {
                    ratio = 1;
                }
                opts.inSampleSize = ratio;
                ImLog.info("IMSDKImageCompressUtils", "getRatioBitMap ratio = " + ratio);
                bmp = BitmapFactory.decodeFile(filePath, opts);
            }
        }
        return bmp;
    }
    

    /**
     * Returns the action value only for the types JUMP_TO_VIDEO and JUMP_TO_MICRO_VIDEO. A null
     * action or any other type gives null.
     */
    public static String getJumpValue(SelteNexAction selteNexAction) {
        if (selteNexAction == null) {
            return null;
        }
        if ("JUMP_TO_VIDEO".equals(selteNexAction.getType())
                || "JUMP_TO_MICRO_VIDEO".equals(selteNexAction.getType())) {
            return selteNexAction.getValue();
        }
        return null;
    }

    
    /**
     * Dialog width rule, checked in this order. An unfolded foldable in landscape gets 360dp, even
     * if it also counts as a tablet. A tablet (pad or large screen) gets 360dp when its screen is
     * at least 450dp wide and DetailUtil's default width when narrower. Every other device gets
     * the default width. adjustLayoutForTablet uses the same foldable and 450dp tests.
     */
    public static float computeDialogWidth(Activity activity) {
        if (DeviceUtils.isFoldScreen() && activity.getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE) {
            return AppContextHolder.dpToPx(activity, 360.0f);
        } else if (isTablet(activity)) {
            int width = CommonUtil.screenWidthDp(activity);
            if (width < 450) {
                return DetailUtil.getDefaultWidth(activity);
            } else {
                return AppContextHolder.dpToPx(activity, 360.0f);
            }
        } else {
            return DetailUtil.getDefaultWidth(activity);
        }
    }

    /**
     * Opens the system app-details page for this package through a package: URI. A failure to
     * start it, such as no activity handling the action, is caught and printed, so the call never
     * throws.
     */
    public static void openAppSettings(final Activity activity) {
        final Intent intent = new Intent(
                Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", activity.getPackageName(),
                null));
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static View inflateView(ViewGroup parentLayout, int layoutId) {
        return MiscUtils.inflate(parentLayout, layoutId, parentLayout, false);
    }

    public static boolean isContentUrl(String url) {
        ImLog.debug("IMSDKImageCompressUtils", "isContentUrl sdk=" + Build.VERSION.SDK_INT);
        String uri = url;
        boolean result = uri.startsWith("content");
        ImLog.debug("IMSDKImageCompressUtils", "isContentUrl " + result);
        return result;
    }

    /**
     * Returns mUid of the UserInfo from Passport.p(), or "" when that object is null. mUid itself
     * may still be null, which callers such as isCurrentUser handle with isEmpty.
     */
    public static String getCurrentUid() {
        UserInfo userInfo = Passport.p();
        if (userInfo != null) {
            return userInfo.mUid;
        } else
            return "";
    }

    /**
     * Only the exact remote value "1" disables the check. With the default "0", a missing key
     * means the check stays on. checkBindPhone reads the same key itself.
     */
    public static boolean isBindPhoneCheckDisabled() {
        if ("1".equals(
                RemoteConfig.getConfig("let_us_look_config", "not_check_bind_phone", "0"))) {
            return true;
        }
        return false;
    }

    /**
     * Defaults to "1", so interaction stays on unless the remote config holds some other value;
     * "0", "true" or "" all turn it off.
     */
    public static boolean isInteractEnabled() {
        if ("1".equals(
                RemoteConfig.getConfig("let_us_look_config", "enable_interact", "1"))) {
            return true;
        }
        return false;
    }

    /**
     * Either test alone is enough. Callers in this class check the foldable case before this one.
     */
    public static boolean isTablet(Context context) {
        return DeviceUtils.isPad(context) || DeviceUtils.isLargeScreen();
    }

    /**
     * With a non-positive corner size, the image loads through the c_2 chain with no placeholder
     * or rounding, and any Throwable is printed. Otherwise a GradientDrawable with the same radius
     * is the placeholder, and the same value goes into v_2 inside the f_2 options.
     * drawableCornerSizeDp is used as given, with no dp conversion.
     */
    public static void loadRoundedImage(Context context, String imgUrl, ImageView imageView, int drawableCornerSizeDp) {
        if (drawableCornerSizeDp <= 0) {
            try {
                c_2.d(context).h().D(imgUrl).A(imageView);
            } catch (Throwable e) {
                e.printStackTrace();
            }
            return;
        }
        GradientDrawable placeHolderDrawable = new GradientDrawable();
        placeHolderDrawable.setCornerRadius(drawableCornerSizeDp);
        f_2 options = new f_2().p(new v_2(drawableCornerSizeDp), true);
        try {
            (c_2.d(context)
                    .h().D(imgUrl).e(placeHolderDrawable)).a(options).A(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return;

    }

    /**
     * False for null and for size 0, true otherwise.
     */
    public static boolean isNotEmpty(Collection<?> collection) {
        if (collection != null && collection.size() != 0) {
            return true;
        }
        return false;
    }

    /**
     * Sends the play-error alarm with a detail line such as "<alarm
     * message>,错误码[1002],errorMsg:[timeout]" for errorCode 1002 and detail "timeout". A null
     * errorMsgDetail is appended as the text "null".
     */
    public static void reportPlayError(int errorCode, String errorMsgDetail) {
        SelteNexAlarmEnum alarm = SelteNexAlarmEnum.Let_US_LOOK_MPU_PLAY_ERROR;
        String moduleName = alarm.bizType;
        String errorId = String.valueOf(alarm.errorCode);
        StringBuilder errorDetail = new StringBuilder();
        errorDetail.append(alarm.errorMsg).append(",错误码[").append(errorCode).append("]");
        errorDetail.append(",errorMsg:[").append(errorMsgDetail).append("]");
        AlarmReporter.report(moduleName, errorId, errorDetail.toString());
    }

    /**
     * Compresses to JPEG starting at quality 100 and lowers quality by 10 until the bytes fit
     * maxSize or quality reaches 10. Example with maxSize 200000: sizes of 500k at 100, 300k at 90
     * and 190k at 80 stop at quality 80. At most ten compress passes run. The result at quality 10
     * is written even if it is still over maxSize, and a maxSize of 0 or less always ends at 10.
     * The path is returned whether or not the write succeeded; IOExceptions are only printed.
     */
    public static String compressBitmapToFile(Bitmap bitmap, int maxSize, String saveFilePath) {
        // Bitmap -> Bytes
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        // 遍历质量值，压缩大小
        while (baos.toByteArray().length > maxSize && quality != 10) {
            // reset empties the buffer so each pass holds only one encoding; without it the length
            // test would measure all earlier attempts added together.
            baos.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        }
        ImLog.info("IMSDKImageCompressUtils", "compressByQuality quality = " + quality);
        FileOutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(saveFilePath);
            outputStream.write(baos.toByteArray());
            outputStream.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return saveFilePath;
    }

    /**
     * Maps the EXIF orientation tag to a clockwise angle: ROTATE_90, ROTATE_180 and ROTATE_270
     * give 90, 180 and 270. A missing tag, normal orientation, the flip and transpose
     * orientations, and an IOException all give 0. Uses the same "content" prefix split and the
     * same class lock as decodeSampledBitmap.
     */
    public static int getImageRotation(String filePath) {
        int degree = 0;
        if (isContentUrl(filePath)) {
            synchronized (SelteNexUtils.class) {
                MediaMetadataRetriever mmr = new MediaMetadataRetriever();
                ParcelFileDescriptor parcelFileDescriptor = null;
                try {
                    Uri uri = filePath == null ? null : Uri.parse(filePath);
                    parcelFileDescriptor =
                            AccsConfig.context.getApplicationContext().getContentResolver().openFileDescriptor(uri, "r");
                } catch (FileNotFoundException exception) {
                    exception.printStackTrace();
                }

                try {
                    // The FileDescriptor constructor of android.media.ExifInterface exists only
                    // from API 24.
                    ExifInterface exifInterface = new ExifInterface(parcelFileDescriptor.getFileDescriptor());
                    int orientation = exifInterface
                             .getAttributeInt(ExifInterface.TAG_ORIENTATION,
                                     ExifInterface.ORIENTATION_NORMAL);
                    switch (orientation) {
                        case ExifInterface.ORIENTATION_ROTATE_90:
                            degree = 90;
                            break;
                        case ExifInterface.ORIENTATION_ROTATE_180:
                            degree = 180;
                            break;
                        case ExifInterface.ORIENTATION_ROTATE_270:
                            degree = 270;
                            break;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } else {
            synchronized (SelteNexUtils.class) {
                try {
                    ExifInterface exifInterface = new ExifInterface(filePath);
                    int orientation = exifInterface
                            .getAttributeInt(ExifInterface.TAG_ORIENTATION,
                                    ExifInterface.ORIENTATION_NORMAL);
                    switch (orientation) {
                        case ExifInterface.ORIENTATION_ROTATE_90:
                            degree = 90;
                            break;
                        case ExifInterface.ORIENTATION_ROTATE_180:
                            degree = 180;
                            break;
                        case ExifInterface.ORIENTATION_ROTATE_270:
                            degree = 270;
                            break;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return degree;
    }
    
    /**
     * 更新对话列表
     */
    public static void saveMessageToDb(MessageEntity msg) {
        AppLogger.info("DatabaseInnerUtil", "onMessageEntityChanged");
        DatabaseHelperLogger.log("DatabaseHelperM", "insertOrUpdateMessage");
        if (DatabaseHelper.isEnabled() && msg != null) {
            try {
                message msgRecord = toMessageRecord(msg);
                ImLog.info("DatabaseHelperM", "insert_or_update_msg:" + DatabaseHelper.getDataMgr().insert_or_update_msg(msgRecord));
            } catch (Exception e) {
                ImLog.logException("DatabaseHelperM", e);
            }
        }
        // The result of checkMessageId for this message and AccsConfig.accountId is negated and
        // passed as the flag of update_dlg_with_last_msg.
        boolean referenceOnly = DatabaseHelperLogger.checkMessageId(msg.getMessageId(), AccsConfig.accountId);
        DatabaseHelperLogger.log("DatabaseHelperM", "updateDialogWithLastMsg");
        if (DatabaseHelper.isEnabled()) {
            message msgRecord = toMessageRecord(msg);
            ImLog.info("DatabaseHelperM", "update_dlg_with_last_msg list:"
                    + DatabaseHelper.getDataMgr().update_dlg_with_last_msg(msgRecord, !referenceOnly));
        }
    }

    /**
     * Packs every ErrorInfo field into one fastjson object and adds errorCode from the errCode of
     * errorBody when that body parses to an object. An alarm is raised only for errorType
     * "join_room" or for "send_message" and "send_image"; any other type builds the JSON and
     * discards it. Any exception, from a null errorInfo or a body that is not a JSON object, is
     * caught and printed, and then no alarm is sent.
     */
    public static void reportErrorInfo(ErrorInfo errorInfo, String errorType) {
        try {
            JSONObject objectJson = new JSONObject();
            objectJson.put("resCode", errorInfo.resCode);
            objectJson.put("resMsg", errorInfo.resMsg);
            objectJson.put("subResCode", errorInfo.subResCode);
            objectJson.put("subResMsg", errorInfo.subResMsg);
            objectJson.put("errorBody", errorInfo.errorBody);
            objectJson.put("bizErrorMsg", errorInfo.bizErrorMsg);
            objectJson.put("parameter", errorInfo.parameter);
            objectJson.put("errorType", errorInfo.errorType);
            com.alibaba.fastjson.JSONObject errorBodyText = JSON.parseObject(errorInfo.errorBody);
            // When parsing yields null, errorCode is simply left out of the payload.
            if (errorBodyText != null) {
                objectJson.put("errorCode", errorBodyText.getString("errCode"));
            }
            objectJson.put("errorBizType", errorType);
            String errorCode = "";
            //一起看 加入房间 错误
            if ("join_room".equals(errorType)) {
                SelteNexAlarmEnum alarm = SelteNexAlarmEnum.Let_US_LOOK_JOIN_ROOM_ERROR;
                String moduleName = alarm.bizType;
                errorCode = String.valueOf(alarm.errorCode);
                StringBuilder errorDetail = new StringBuilder();
                // The full JSON text of the error goes inside "(errorInfo：...)" after the alarm's
                // own message.
                errorDetail.append(alarm.errorMsg).append(",(errorInfo：").append(objectJson.toJSONString()).append(")");
                AlarmReporter.report(moduleName, errorCode, errorDetail.toString());
            }

            //一起看 发消息错误
            if ("send_message".equals(errorType) || "send_image".equals(errorType)) {
                SelteNexAlarmEnum alarm = SelteNexAlarmEnum.Let_US_LOOK_SEND_MESSAGE_ERROR;
                String moduleName = alarm.bizType;
                errorCode = String.valueOf(alarm.errorCode);
                StringBuilder errorDetail = new StringBuilder();
                errorDetail.append(alarm.errorMsg).append(",(errorInfo：").append(objectJson.toJSONString()).append(")");
                AlarmReporter.report(moduleName, errorCode, errorDetail.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void trackPageOpen(Activity activity) {
        app.core.stats.StatsReporter.trackPage(activity, "page_cyvano_room", "a2h8d.19544199", null);
    }

    /**
     * Maps the item's type name to a report name and event id: EXPOSE 1001, CLICK 1002,
     * PRELOAD_EXPOSE 1003, START_APP 1004. Any other type, or a null item, clears the type, and
     * nothing is reported. For a known type it builds a JSON argument of adId, url and response,
     * with nulls replaced by "". The report task is queued on TaskExecutor.executor rather than
     * run on the calling thread.
     */
    public static void reportAdEvent(AdUrlItem adUrlItem) {
        String type = null;
        String eventId = null;
        if (adUrlItem != null) {
            type = adUrlItem.getType();
            if (YKAdReporterType.EXPOSE.name().equals(type)) {
                type = "ykadanalytics-expose-report";
                eventId = "1001";
            } else if (YKAdReporterType.CLICK.name().equals(type)) {
                type = "ykadanalytics-click-report";
                eventId = "1002";
            } else if (YKAdReporterType.PRELOAD_EXPOSE.name().equals(type)) {
                type = "ykadanalytics-preload-report";
                eventId = "1003";
            } else if (YKAdReporterType.START_APP.name().equals(type)) {
                type = "ykadanalytics-startApp-report";
                eventId = "1004";
            } else {
                type = null;
            }
        }
        // eventId is set only together with a known type, so this test passes exactly for the four
        // mapped types.
        if (!TextUtils.isEmpty(type) && !TextUtils.isEmpty(eventId)) {
            String adId = "";
            String url = "";
            String response = "";
            String arg = null;
            if (adUrlItem != null) {
                com.alibaba.fastjson.JSONObject argJson = new com.alibaba.fastjson.JSONObject();
                if (adUrlItem.getAdId() != null) {
                    adId = adUrlItem.getAdId();
                }
                argJson.put("adId", adId);
                if (adUrlItem.getUrl() != null) {
                    url = adUrlItem.getUrl();
                }
                argJson.put("url", url);
                if (adUrlItem.getRequestResponse() != null) {
                    response = adUrlItem.getRequestResponse();
                }
                argJson.put("response", response);
                arg = argJson.toJSONString();
            }
            TaskExecutor.executor.execute(
                    new AdReportTask(type, eventId, arg)
            );
        }

    }

    /**
     * Click event on the room page. Every room tracker here adds the current room id from the
     * RoomInfoManager singleton and the screen-mode name for its full-screen state, so both
     * reflect the state at call time.
     */
    public static void trackRoomClick(String spm) {
        StatsReporter.reportClick(new StatisticsParam("page_cyvano_room")
                .withSpm(spm)
                .withArg1("page_cyvano_room")
                .withArgsRoomId(RoomInfoManager.getInstance().getRoomId())
                .withArgs(StatsReporter.screenModeName(RoomInfoManager.getInstance().isCurrentFullScreen())));
    }

    /**
     * Sends the exposure only while the view is VISIBLE; INVISIBLE and GONE send nothing.
     */
    public static void trackRoomViewIfVisible(View view, String s) {
        if (view.getVisibility() == View.VISIBLE) {
            StatsReporter.reportEvent(new StatisticsParam("page_cyvano_room")
                    .withSpm(s)
                    .withArg1("page_cyvano_room")
                    .withArgsRoomId(RoomInfoManager.getInstance().getRoomId())
                    .withArgs(StatsReporter.screenModeName(RoomInfoManager.getInstance().isCurrentFullScreen())));
        }
    }

    /**
     * Same exposure as trackRoomViewIfVisible, without the visibility test.
     */
    public static void trackRoomView(String s) {
        StatsReporter.reportEvent(new StatisticsParam("page_cyvano_room")
                .withSpm(s)
                .withArg1("page_cyvano_room")
                .withArgsRoomId(RoomInfoManager.getInstance().getRoomId())
                .withArgs(StatsReporter.screenModeName(RoomInfoManager.getInstance().isCurrentFullScreen())));
    }

    /**
     * Usercard variants use the usercard page name, but arg1 keeps the room page name.
     */
    public static void trackUsercardClick(String s) {
        StatsReporter.reportClick(new StatisticsParam("page_cyvano_room_usercard")
                .withSpm(s)
                .withArg1("page_cyvano_room")
                .withArgsRoomId(RoomInfoManager.getInstance().getRoomId())
                .withArgs(StatsReporter.screenModeName(RoomInfoManager.getInstance().isCurrentFullScreen())));
    }

    public static void trackUsercardView(String s) {
        StatsReporter.reportEvent(new StatisticsParam("page_cyvano_room_usercard")
                .withSpm(s)
                .withArg1("page_cyvano_room")
                .withArgsRoomId(RoomInfoManager.getInstance().getRoomId())
                .withArgs(StatsReporter.screenModeName(RoomInfoManager.getInstance().isCurrentFullScreen())));
    }

    /**
     * Sends an event only when the OS major version is at least the remote "ucAdEnableUtOsv"
     * value, with 9 passed as the default. Example: RELEASE "8.1.0" gives major 8, which is below
     * 9, so nothing is sent; RELEASE "13" gives 13 and the task is queued. An empty RELEASE skips
     * the gate. A non-numeric major throws NumberFormatException, which is caught, and then the
     * event is dropped. The report runs on TaskExecutor.executor.
     */
    public static void reportUtEvent(String type, String arg1, HashMap<String,String> map) {
        try {
            String ossVersion = Build.VERSION.RELEASE;
            RemoteConfigCenter configCenter = RemoteConfigCenter.Holder.INSTANCE;
            configCenter.ensureLoaded();
            int ucAdEnableUtOsv = RemoteConfigValues.getInt(configCenter.configMap.get("ucAdEnableUtOsv"), 9);
            if (!TextUtils.isEmpty(ossVersion)) {
                // split takes a regex, so the dot is escaped. "13" with no dot becomes a single
                // element.
                String[] oss = ossVersion.split("\\.");
                if(Integer.parseInt(oss[0]) < ucAdEnableUtOsv){
                    return;
                }
            }
            TaskExecutor.executor.execute(
                    new UtReportTask(type, arg1, map));
        } catch (Exception e) {
            if (Logger2.debugEnabled) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Walks root["2019030100"].data, then nodes[0] (the tab level), then its nodes[0] (the content
     * node). session comes from the content node's data, hasMore from its "more" flag, and each
     * MovieItem from the data of one of its child nodes. The org.json object is turned into text
     * and parsed again by fastjson. An empty nodes array, a missing key read through org.json, or
     * any other exception is caught and returns null rather than a partial page.
     */
    public static MoviesPage parseChatPage(org.json.JSONObject jsonObject) {
        try {
            com.alibaba.fastjson.JSONObject json = JSON.parseObject(
                    JSON.parseObject(jsonObject.getJSONObject("2019030100").toString()).getJSONObject("data").toString());
            // 检索Tab列表
            com.alibaba.fastjson.JSONArray sessionsList = CommonUtil.getJsonArray(json, "nodes");
            com.alibaba.fastjson.JSONObject sessionsObj = (com.alibaba.fastjson.JSONObject) sessionsList.get(0);
            com.alibaba.fastjson.JSONArray contentsNodesList = CommonUtil.getJsonArray(sessionsObj, "nodes");
            com.alibaba.fastjson.JSONObject contentsObj = (com.alibaba.fastjson.JSONObject) contentsNodesList.get(0);
            // 分页参数
            com.alibaba.fastjson.JSONObject pageParam = CommonUtil.getJsonObject(contentsObj, "data");
            String session = CommonUtil.getStringOrDefault(pageParam, "session", "");
            boolean hasMore = CommonUtil.getBooleanOrDefault(contentsObj, "more", false);
            // 搜索结果列表
            com.alibaba.fastjson.JSONArray moviesList = CommonUtil.getJsonArray(contentsObj, "nodes");

            MoviesPage moviesPage = new MoviesPage();
            moviesPage.session = session;
            moviesPage.hasMore = hasMore;

            ArrayList<MovieItem> movies = new ArrayList<MovieItem>();
            moviesPage.movies = movies;
            for (int i = 0; i < moviesList.size(); i++) {
                MovieItem movie = new MovieItem();
                movie.parserAttr(CommonUtil.getJsonObject((com.alibaba.fastjson.JSONObject) moviesList.get(i), "data"));
                movies.add(movie);
            }
            return moviesPage;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Uses the same root and first tab node as parseChatPage, but returns one MovieTag per child
     * node: key from data.title and value from data.session, each defaulting to "". It returns
     * null on any exception and an empty list when the child array is empty.
     */
    public static List<MovieTag> parseSessionList(org.json.JSONObject jsonObject) {
        try {
            com.alibaba.fastjson.JSONObject json = JSON.parseObject(
                    JSON.parseObject(jsonObject.getJSONObject("2019030100").toString()).getJSONObject("data").toString());
            // 检索Tab列表
            com.alibaba.fastjson.JSONArray sessionsList = CommonUtil.getJsonArray(json, "nodes");
            com.alibaba.fastjson.JSONObject sessionsObj = (com.alibaba.fastjson.JSONObject) sessionsList.get(0);
            com.alibaba.fastjson.JSONArray tagsNodesList = CommonUtil.getJsonArray(sessionsObj, "nodes");

            List<MovieTag> tags = new ArrayList<MovieTag>();
            for (int i = 0; i < tagsNodesList.size(); i++) {
                MovieTag tag = new MovieTag();
                // 解析Items
                com.alibaba.fastjson.JSONObject jo = (com.alibaba.fastjson.JSONObject) tagsNodesList.get(i);
                com.alibaba.fastjson.JSONObject data = CommonUtil.getJsonObject(jo, "data");
                tag.key = CommonUtil.getStringOrDefault(data, "title", "");
                tag.value = CommonUtil.getStringOrDefault(data, "session", "");
                tags.add(tag);
            }
            return tags;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Maximum chat-bubble width in pixels: screen width times a scale, minus fixed dimensions,
     * minus dpToPx of the own, left and right padding together. A null context means no limit
     * (Integer.MAX_VALUE). Example on a phone that is not a large screen, 1080px wide at density
     * 3, sender is self with an avatar, no VIP, left 10dp and right 10dp: own padding is 25,
     * dpToPx(45) gives 135, and the result is 1080 minus resource_size_36 minus 135. The result
     * can be zero or negative on narrow screens.
     */
    public static int computeMaxBubbleWidth(Context context, int leftPaddingDp,
            int rightPaddingDp, boolean otherHasVip, boolean isFullWidthFilled,
            boolean isSelf, boolean otherHasAvatar, int ownPaddingOverrideDp) {
        if (context == null) {
            return Integer.MAX_VALUE;
        }
        // 未指定时按设备类型取默认值
        int defaultPaddingDp;
        // A pad is tested before a large screen, so a device that is both gets the pad default of
        // 51dp.
        if (DeviceUtils.isPad(context)) {
            defaultPaddingDp = 51;
        } else if (DeviceUtils.isLargeScreen()) {
            defaultPaddingDp = 32;
        } else {
            defaultPaddingDp = 66;
        }
        // A positive ownPaddingOverrideDp is used as given. Otherwise: full width gives 43, self
        // with avatar 25, other sender with avatar 0, and either sender without an avatar the
        // device default.
        if (ownPaddingOverrideDp <= 0) {
            if (isFullWidthFilled) {
                ownPaddingOverrideDp = 43;
            } else {
                if (isSelf) {
                    if (otherHasAvatar) {
                        ownPaddingOverrideDp = 25;
                    } else {
                        ownPaddingOverrideDp = defaultPaddingDp;
                    }
                } else {
                    if (otherHasAvatar) {
                        ownPaddingOverrideDp = 0;
                    } else {
                        ownPaddingOverrideDp = defaultPaddingDp;
                    }
                }
            }
        }
        // Pads use the 48 and 51 dimensions and take 40% of the width in landscape. Other devices
        // use the 36 and 44 dimensions and take 40% only on a large screen.
        if (DeviceUtils.isPad(context)) {
            int orientation = context.getResources().getConfiguration().orientation;
            float scale = 1.0f;
            if (orientation != Configuration.ORIENTATION_LANDSCAPE) { // 平板竖屏状态
                scale = 1.0f;
            } else {
                scale = 0.4f; // 平板横屏状态
            }
            float total = getScreenWidth(context) * scale
                    - context.getResources().getDimensionPixelOffset(R.dimen.resource_size_48)
                    - (otherHasVip ? context.getResources().getDimensionPixelOffset(R.dimen.resource_size_51) : 0);
            int dp1 = dpToPx(context, ownPaddingOverrideDp + leftPaddingDp + rightPaddingDp);
            return (int) (total - dp1);
        } else {
            float scale = 1.0f;
            if (!DeviceUtils.isLargeScreen()) {
                scale = 1.0f;
            } else {
                scale = 0.4f;
            }
            float total = getScreenWidth(context) * scale
                    - context.getResources().getDimensionPixelOffset(R.dimen.resource_size_36)
                    - (otherHasVip ? context.getResources().getDimensionPixelOffset(R.dimen.resource_size_44) : 0);
            int dp2 = dpToPx(context, ownPaddingOverrideDp + leftPaddingDp + rightPaddingDp);
            return (int) (total - dp2);
        }
    }

    /**
     * Rounds half up for positive values by adding 0.5 before the int cast. Example: 10dp at
     * density 2.75 gives 27.5 + 0.5 = 28, and 16dp at density 3 gives 48.5, which truncates to 48.
     */
    public static int dpToPx(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5);
    }

    /**
     * Inserts at the cursor or replaces the selection. If maxTextLength > 0 and the current length
     * plus the insert would go over it, the whole insert is refused with a toast; nothing is cut
     * short. Example: limit 100, current 98, inserting "[smile]" (7 chars) gives 105 > 100, so it
     * is refused. The test uses the full current length even when a selection is about to be
     * replaced. Any Throwable from the edit, such as a -1 selection index, is swallowed.
     */
    public static void insertTextWithLimit(EditText etMessageInput, CharSequence insertText, int maxTextLength) {
        if (TextUtils.isEmpty(insertText)) {
            return;
        }
        if (maxTextLength > 0) {
            int curTextLength = etMessageInput.length();
            int insertTextLength = insertText.length();
            if (curTextLength + insertTextLength > maxTextLength) {
                CollectionUtils.showToast("已达输入字数上限", Toast.LENGTH_SHORT);
                return;
            }
        }
        try {
            int index = etMessageInput.getSelectionStart();
            int endIndex = etMessageInput.getSelectionEnd();
            Editable editable = etMessageInput.getText();
            if (editable != null) {
                editable.replace(index, endIndex, insertText);
            } else {
                etMessageInput.append(insertText);
            }
        } catch (Throwable e) {
        }
    }

    /**
     * Deletes backwards from the cursor, taking a bracketed token as one unit. Example:
     * "hi[smile]" with the cursor at 9 finds "]" before it, so the last "[" at index 2 sets the
     * range 2..9 and "hi" remains. A plain character is removed alone. It returns false, and
     * deletes nothing, when the cursor is at 0 or a "]" has no "[" before it.
     */
    public static boolean deleteBeforeCursor(EditText etMessageInput) {
        Editable editable = etMessageInput.getText();
        int selectionStart = etMessageInput.getSelectionStart();
        if (selectionStart > 0) {
            String text = editable.toString();
            int prevIndex = selectionStart - 1;
            if (!"]".equals(text.substring(prevIndex, selectionStart))) {
                editable.delete(prevIndex, selectionStart);
                return true;
            }
            // 光标前为"]"时，删除到前一个"["
            int lastIndexOf = text.substring(0, selectionStart).lastIndexOf("[");
            if (lastIndexOf >= 0) {
                editable.delete(lastIndexOf, selectionStart);
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true at once when the remote bypass key is "1". Otherwise it returns the result of
     * Passport.w(), and when that is false and PassportHelper enables the tip, it also shows
     * BindPhoneTipsDialog. The dialog does not change the return value.
     */
    public static boolean checkBindPhone(Activity activity) {
        if ("1".equals(RemoteConfig.getConfig("let_us_look_config", "not_check_bind_phone", "0"))) {
            return true;
        }
        boolean validPhone = Passport.w();
        if (PassportHelper.isBindPhoneTipEnabled() && !validPhone) {
            BindPhoneTipsDialog dialog = new BindPhoneTipsDialog(activity);
            dialog.show();
        }
        return validPhone;
    }

    /**
     * Builds one line: a prefix chosen by the enum's declaration order (0 error, 1 info, 2
     * warning, anything else the text "null"), then bracketed room id, login user id, code,
     * message and local time to the minute. Reordering LogType constants changes the prefixes. The
     * line always goes to the error log under DetailPage / LET_US_LOOK, whatever the type.
     */
    public static void logAlarm(LetUsLookLogUtils.LogType type, String errorCode, String errMsg) {
        StringBuilder description = new StringBuilder();
        switch (type.ordinal()) {
            case 0:
                description.append("一起看 错误#");
                break;
            case 1:
                description.append("一起看 信息#");
                break;
            case 2:
                description.append("一起看 警告#");
                break;
            default:
                description.append((String) null);
                break;
        }
        description.append(String.format(" [房间ID:%s]", RoomInfoManager.getInstance().getRoomId()));
        description.append(String.format(" [用户ID:%s]", RoomUtils.getLoginUserId()));
        description.append(String.format(" [错误码:%s]", errorCode));
        description.append(String.format(" [描述:%s]", errMsg));
        description.append(String.format(" [时间:%s]", MiscUtils.formatDate("yyyy-MM-dd HH:mm", new Date(System.currentTimeMillis()))));
        if (DebugConfig.isDebuggable()) {
            String digest = description.toString();
        }
        TLog.loge("DetailPage", "LET_US_LOOK", description.toString());
    }

    /**
     * Same format as logAlarm, with the signal digest in place of the error code. It writes only
     * when the remote value "enable_signal_log" is exactly "1", and the default "0" keeps it
     * silent.
     */
    public static void logSignal(LetUsLookLogUtils.LogType type, String digest, String errMsg) {
        if (!"1".equals(RemoteConfig.getConfig("let_us_look_config", "enable_signal_log", "0"))) {
            return;
        }
        StringBuilder description = new StringBuilder();
        switch (type.ordinal()) {
            case 0:
                description.append("一起看信令 错误#");
                break;
            case 1:
                description.append("一起看信令 信息#");
                break;
            case 2:
                description.append("一起看信令 警告#");
                break;
            default:
                description.append((String) null);
                break;
        }
        description.append(String.format(" [房间ID:%s]", RoomInfoManager.getInstance().getRoomId()));
        description.append(String.format(" [用户ID:%s]", RoomUtils.getLoginUserId()));
        description.append(String.format(" [信令:%s]", digest));
        description.append(String.format(" [描述:%s]", errMsg));
        description.append(String.format(" [时间:%s]", MiscUtils.formatDate("yyyy-MM-dd HH:mm", new Date(System.currentTimeMillis()))));
        description.toString();
        TLog.loge("DetailPage", "LET_US_LOOK", description.toString());
    }

    /**
     * Widens a dialog to 450dp with 45dp horizontal padding on an unfolded foldable in landscape,
     * or on a tablet at least 450dp wide. It returns true only when it changed something. It
     * mutates only the passed params and padding; applying params to a view is left to the caller.
     * A null argument or a narrower tablet returns false and changes nothing.
     */
    public static boolean adjustLayoutForTablet(Activity context, View scrollView, ViewGroup.LayoutParams params) {
        // 根据折叠屏/平板状态调整弹窗宽度
        if (context != null && params != null && scrollView != null) {
            if (DeviceUtils.isFoldScreen() && context.getResources().getConfiguration().orientation
                    == Configuration.ORIENTATION_LANDSCAPE) {
                // 展开横屏
                params.width = AppContextHolder.dpToPx(context, 450.0f);
                scrollView.setPadding(AppContextHolder.dpToPx(context, 45.0f), scrollView.getPaddingTop(),
                        AppContextHolder.dpToPx(context, 45.0f), scrollView.getPaddingBottom());
                return true;
            }
            if (isTablet(context)) {
                int width = CommonUtil.screenWidthDp(context);
                if (width < 450) {
                    return false;
                } else {
                    params.width = AppContextHolder.dpToPx(context, 450.0f);
                    scrollView.setPadding(AppContextHolder.dpToPx(context, 45.0f), scrollView.getPaddingTop(),
                            AppContextHolder.dpToPx(context, 45.0f), scrollView.getPaddingBottom());
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Converts a server message into a local database row. It returns null for a null entity, an
     * empty message id, or any exception during copying. Null content, feedback, chat id and ext
     * become "".
     */
    public static message toMessageRecord(MessageEntity msgEntity) {
        if (msgEntity == null) {
            return null;
        }

        if (TextUtils.isEmpty(msgEntity.getMessageId())) {
            return null;
        }

        try {
            //创建本地消息对象
            message msgRecord = new message();
            msgRecord.setMessageId(msgEntity.getMessageId());
            msgRecord.setStatus(msgEntity.getStatus());
            msgRecord.setMsgContentType(msgEntity.getMsgContentType());
            String msgContent = msgEntity.getMsgContent();
            if (msgContent == null) {
                msgContent = "";
            }
            // 内容过长时截断
            if (msgContent.length() > 2000) {
                msgRecord.setMsgContent(msgContent.substring(0, 2000) + "\"}");
            } else {
                msgRecord.setMsgContent(msgContent);
            }
            msgRecord.setMsgTemplateId(msgEntity.getMsgTemplateId());
            msgRecord.setMsgSentTs(msgEntity.getMsgSentTs());
            msgRecord.setChatSeqId(msgEntity.getChatSeqId());
            msgRecord.setPrevChatSeqId(msgEntity.getPrevChatSeqId());
            String feedback = msgEntity.getFeedback();
            msgRecord.setFeedback(feedback == null ? "" : feedback);
            msgRecord.setBizType(msgEntity.getBizType());
            msgRecord.setNamespace_(msgEntity.getNamespace());
            msgRecord.setChatType(msgEntity.getChatType());
            String chatId = msgEntity.getChatId();
            msgRecord.setChatId(chatId == null ? "" : chatId);
            String ext = msgEntity.getExt();
            msgRecord.setExt(ext == null ? "" : ext);
            // The entity's own sender is used only when the id is non-empty and the type is
            // non-zero. Otherwise the sender is looked up by message id, and if no ChatTarget is
            // found it is left unset. A non-numeric sender type makes parseInt throw, and the
            // whole method returns null.
            if (!TextUtils.isEmpty(msgEntity.getSenderId()) && msgEntity.getSenderType() != 0) {
                msgRecord.setSenderId(msgEntity.getSenderId());
                msgRecord.setSenderType(msgEntity.getSenderType());
            } else {
                ChatTarget chatTarget = DatabaseHelperLogger.getChatTargetByMessageId(msgEntity.getMessageId());
                if (chatTarget != null && chatTarget.getSender() != null) {
                    msgRecord.setSenderId(chatTarget.getSender().getYtid());
                    msgRecord.setSenderType(Integer.parseInt(chatTarget.getSender().getType()));
                }
            }
            return msgRecord;
        } catch (Exception e) {
            ImLog.logException(ImLog.logTag, e);
            return null;
        }
    }
    
    
    /**
     * Converts a local row back into a MessageEntity, normalising null or empty string fields to
     * "". Only the fields set below are copied; bizType and namespace are not among them. It
     * returns null for a null row or on any exception.
     */
    public static MessageEntity toMessageEntity(message msgRecord) {
        if (msgRecord == null) {
            return null;
        }

        try {
            //创建对象
            MessageEntity messageEntity = new MessageEntity();
            if (TextUtils.isEmpty(msgRecord.getMessageId())) {
                messageEntity.setMessageId("");
            } else {
                messageEntity.setMessageId(msgRecord.getMessageId());
            }

            if (TextUtils.isEmpty(msgRecord.getChatId())) {
                messageEntity.setChatId("");
            } else {
                messageEntity.setChatId(msgRecord.getChatId());
            }

            messageEntity.setChatType(msgRecord.getChatType());

            if (TextUtils.isEmpty(msgRecord.getSenderId())) {
                messageEntity.setSenderId("");
            } else {
                messageEntity.setSenderId(msgRecord.getSenderId());
            }

            messageEntity.setSenderType(msgRecord.getSenderType());
            messageEntity.setMsgSentTs(msgRecord.getMsgSentTs());
            messageEntity.setStatus(msgRecord.getStatus());
            messageEntity.setMsgContentType(msgRecord.getMsgContentType());

            if (TextUtils.isEmpty(msgRecord.getMsgContent())) {
                messageEntity.setMsgContent("");
            } else {
                messageEntity.setMsgContent(msgRecord.getMsgContent());
            }

            messageEntity.setMsgTemplateId(msgRecord.getMsgTemplateId());
            messageEntity.setChatSeqId(msgRecord.getChatSeqId());
            messageEntity.setPrevChatSeqId(msgRecord.getPrevChatSeqId());

            if (TextUtils.isEmpty(msgRecord.getFeedback())) {
                messageEntity.setFeedback("");
            } else {
                messageEntity.setFeedback(msgRecord.getFeedback());
            }

            if (TextUtils.isEmpty(msgRecord.getExt())) {
                messageEntity.setExt("");
            } else {
                messageEntity.setExt(msgRecord.getExt());
            }

            return messageEntity;
        } catch (Exception e) {
            ImLog.logException(ImLog.logTag, e);
            return null;
        }
    }

    /**
     * Builds the chat list item for one message. It returns null when the entity is null or its
     * ext cannot be parsed. Self means three things at once: the ext app key equals the fixed key
     * constant, the sender is the current user id, and the ext utdid equals this device's utdid.
     * So the same account sending from another device is shown as received. The item class is then
     * chosen by template, the starring override is applied, and the shared id and time fields are
     * filled.
     */
    public static MsgItemBase toMsgItem(MessageEntity msgEntity) {
        if (msgEntity == null) {
            return null;
        }
        ExtBody extBody = MessageTextUtils.parseExtBody(msgEntity.getExt());
        if (extBody == null) {
            return null;
        }
        String senderId = msgEntity.getSenderId();
        String appkey = extBody.getAppkey();
        String utdid = extBody.getUtdid();
        // 判断是否为本机当前用户发出的消息
        boolean isSelf;
        try {
            // Any exception here, for example a null current user id, counts as not-self rather
            // than failing the conversion.
            isSelf = "YOUR_APP_KEY".equals(appkey) && MessageTextUtils.getCurrentUserId().equals(senderId)
                    && UTDevice.getUtdid(DebugConfig.getApplication()).equals(utdid);
        } catch (Exception e) {
            isSelf = false;
        }
        if (DebugFlags.enabled) {
            msgEntity.getMsgTemplateId();
            boolean debugEnabled = DebugFlags.enabled;
        }
        MsgItemBase msgItem;
        if (isSelf) {
            // This test runs before the template 2 test, so template 2 reaches the system branch
            // only when isTextOrImageTemplate accepts it.
            if (!MessageTextUtils.isTextOrImageTemplate(msgEntity)) {
                msgItem = new SendTextItem();
                msgItem.setMsgItemType(MsgItemType.SEND_TEXT);
                msgItem.setContent(getStringRes(R.string.message_unsupport_message_hint));
            } else if (msgEntity.getMsgTemplateId() == 2) {
                msgItem = new SystemMyselfTextItem();
                msgItem.setContent(MessageTextUtils.getMessageText(msgEntity));
            } else if (MessageTextUtils.isImageTemplate(msgEntity)) {
                SendImageItem sendImageItem = new SendImageItem();
                msgItem = sendImageItem;
                MsgBodyImage msgImgBody = MessageTextUtils.parseImageBody(msgEntity);
                sendImageItem.setSendMsgState(SendMsgState.getType(msgEntity.getStatus()), msgEntity.getFeedback());
                if (msgImgBody != null) {
                    // Without a remote URL, the item keeps only the local path and its upload
                    // state is left as is. With one, it is marked uploaded and preloaded.
                    if (TextUtils.isEmpty(msgImgBody.getImgUrl())) {
                        sendImageItem.setLocalUrl(msgImgBody.getLocalUrl());
                    } else {
                        sendImageItem.setImgUrl(msgImgBody.getImgUrl());
                        sendImageItem.setCopyImgUrl(msgImgBody.getImgUrl());
                        sendImageItem.updateUploadState(UploadState.success);
                        preloadImage(msgImgBody);
                    }
                    sendImageItem.setWidth(msgImgBody.getWidth());
                    sendImageItem.setHieght(msgImgBody.getHeight());
                    sendImageItem.setMsgBodyImage(msgImgBody);
                }
            } else {
                SendTextItem sendTextItem = new SendTextItem();
                msgItem = sendTextItem;
                sendTextItem.setSendMsgState(SendMsgState.getType(msgEntity.getStatus()), msgEntity.getFeedback());
                msgItem.setContent(MessageTextUtils.getMessageText(msgEntity));
            }
            msgItem.setExtendInfo(extBody.getFeedbackToSender());
        } else {
            if (!MessageTextUtils.isTextOrImageTemplate(msgEntity)) {
                msgItem = new UnsupportMsgItem();
                msgItem.setMsgItemType(MsgItemType.UN_SUPPORT);
                msgItem.setContent(getStringRes(R.string.message_unsupport_message_hint));
            } else if (msgEntity.getMsgTemplateId() == 2) {
                msgItem = new SystemReceiveTextItem();
                msgItem.setContent(MessageTextUtils.getMessageText(msgEntity));
            } else if (MessageTextUtils.isImageTemplate(msgEntity)) {
                // Received image templates: 11, 13 and 14 use ReceiveBigImageItem with the BIG,
                // SMALL and ONLY picture types; 12 is the interactive card; any other image
                // template is a plain ReceiveImageItem. Example: template 13 gives
                // ReceiveBigImageItem typed RECEIVE_SMALL_PIC.
                if (msgEntity.getMsgTemplateId() == 11 || msgEntity.getMsgTemplateId() == 13
                        || msgEntity.getMsgTemplateId() == 14) {
                    ReceiveBigImageItem bigImageItem = new ReceiveBigImageItem();
                    msgItem = bigImageItem;
                    if (msgEntity.getMsgTemplateId() == 13) {
                        msgItem.setMsgItemType(MsgItemType.RECEIVE_SMALL_PIC);
                    } else if (msgEntity.getMsgTemplateId() == 14) {
                        msgItem.setMsgItemType(MsgItemType.RECEIVE_ONLY_PIC);
                    } else {
                        msgItem.setMsgItemType(MsgItemType.RECEIVE_BIG_PIC);
                    }
                    MsgBodyImage msgImgBody = MessageTextUtils.parseImageBody(msgEntity);
                    if (msgImgBody != null) {
                        bigImageItem.setImgUrl(msgImgBody.getImgUrl());
                        bigImageItem.setWidth(msgImgBody.getWidth());
                        bigImageItem.setHieght(msgImgBody.getHeight());
                        bigImageItem.setText(msgImgBody.getText());
                        msgItem.setContent(msgImgBody.getText());
                        if (msgImgBody.getAction() != null) {
                            bigImageItem.setValue(msgImgBody.getAction().getValue());
                            bigImageItem.setType(msgImgBody.getAction().getType());
                        }
                        preloadImage(msgImgBody);
                    }
                } else if (msgEntity.getMsgTemplateId() == 12) {
                    ReceiveInterActiveBigImageItem interActiveItem = new ReceiveInterActiveBigImageItem();
                    msgItem = interActiveItem;
                    MsgBodyImage msgImgBody = MessageTextUtils.parseImageBody(msgEntity);
                    if (msgImgBody != null) {
                        interActiveItem.setImgUrl(msgImgBody.getImgUrl());
                        MsgBodyImage.Action action = msgImgBody.getAction();
                        if (action != null) {
                            interActiveItem.setType(action.getType());
                            interActiveItem.setValue(action.getValue());
                        }
                        MsgBodyImage.Button button = msgImgBody.getButton();
                        if (button != null) {
                            interActiveItem.setButtonText(button.text);
                            interActiveItem.setButtonIsSelected(button.isSelected);
                            interActiveItem.setButtonSelectedText(button.selectedText);
                            MsgBodyImage.Action buttonAction = button.action;
                            if (buttonAction != null) {
                                interActiveItem.setButtonJsonValue(buttonAction.getValue());
                                interActiveItem.setButtonType(button.action.getType());
                            }
                        }
                    }
                } else {
                    ReceiveImageItem receiveImageItem = new ReceiveImageItem();
                    msgItem = receiveImageItem;
                    MsgBodyImage msgImgBody = MessageTextUtils.parseImageBody(msgEntity);
                    if (msgImgBody != null) {
                        receiveImageItem.setImgUrl(msgImgBody.getImgUrl());
                        receiveImageItem.setWidth(msgImgBody.getWidth());
                        receiveImageItem.setHieght(msgImgBody.getHeight());
                        preloadImage(msgImgBody);
                    }
                }
            } else {
                msgItem = new ReceiveTextItem();
                msgItem.setMsgItemType(MsgItemType.RECEIVE_TEXT);
                msgItem.setContent(MessageTextUtils.getMessageText(msgEntity));
            }
            msgItem.setExtendInfo(extBody.getFeedbackToReceiver());
        }
        // In starring mode, non-image items get the sender's nickname and a full-width colon in
        // front of the content. With nickname "Ann" and content "hi" that is "Ann：hi". Account
        // type 4 puts it in the star-content field and keeps content unchanged.
        if (StarringConfig.Holder.INSTANCE.isStarringMode() && !msgItem.isImageMessage()) {
            if (extBody.getAccountType() == 4) {
                msgItem.setMsgItemType(MsgItemType.STARRING_STAR_TEXT);
                msgItem.setStarringStarContent(extBody.getNickname() + "：" + msgItem.getContent());
            } else {
                msgItem.setMsgItemType(MsgItemType.STARRING_NORMAL_TEXT);
                msgItem.setContent(extBody.getNickname() + "：" + msgItem.getContent());
            }
        }
        msgItem.setTime(msgEntity.getMsgSentTs());
        msgItem.setMsgId(msgEntity.getMessageId());
        // Only a Number is turned into a long; null or any other type becomes 0.
        msgItem.setPrevChatSeqId(msgEntity.getPrevChatSeqId() instanceof Number ? ((Number) msgEntity.getPrevChatSeqId()).longValue() : 0L);
        msgItem.setChatSeqId(msgEntity.getChatSeqId());
        msgItem.setChatId(msgEntity.getChatId());
        return msgItem;
    }

    /**
     * Empty messages are skipped, and any failure to build or show the toast is swallowed.
     */
    public static void showToast(Context context, String msg, int length) {
        if (!TextUtils.isEmpty(msg)) {
            try {
                Toast toast = Toast.makeText(context, msg, length);
                ToastUtil.show(toast);
            } catch (Throwable throwable) {
                String logMsg = "showToast: failed." + throwable;
            }
        }
    }

    /**
     * Builds the confirm dialog but does not show it. Both buttons get the same
     * KickOffConfirmListener together with the dialog.
     */
    public static Dialog createConfirmDialog(Context context, String title, String message, String confirmText,
            String cancelText, boolean cancelable, boolean canceledOnTouchOutside, KickOffConfirmListener listener) {
        NoNavigationbarDialog confirmDialog = new NoNavigationbarDialog(context, "dialog_a1");
        confirmDialog.titleView.setText(title);
        confirmDialog.messageView.setText(message);
        confirmDialog.yesButton.setText(confirmText);
        confirmDialog.noButton.setText(cancelText);
        confirmDialog.setCancelable(cancelable);
        confirmDialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        confirmDialog.yesButton.setOnClickListener(new ConfirmClickListener(listener, confirmDialog));
        confirmDialog.noButton.setOnClickListener(new CancelClickListener(listener, confirmDialog));
        return confirmDialog;
    }

    /**
     * Room type "0" is reported as "1", and any other value passes through, so "2" stays "2".
     * errorcode is added only when non-empty.
     */
    public static void trackRoomStatus(String spm, String errorCode, String roomId, String roomType) {
        HashMap<String, String> param = MiscUtils.mapOfEntries("type", spm, "roomid", roomId);
        param.put("roomtype", "0".equals(roomType) ? "1" : roomType);
        if (!TextUtils.isEmpty(errorCode)) {
            param.put("errorcode", errorCode);
        }
        ServiceFacade.utCustomEvent("page_cyvano_room", 19999,
                "watch_together", null, null, param);
    }

    /**
     * Same mapping as trackRoomStatus, but room id and room type come from RoomInfoManager at call
     * time; an int type of 0 is sent as "1".
     */
    public static void trackRoomEvent(String spm, String errorCode) {
        String roomtype = RoomInfoManager.getInstance().getRoomType() == 0 ? "1" : String.valueOf(RoomInfoManager.getInstance().getRoomType());
        HashMap<String, String> param = MiscUtils.mapOfEntry("type", spm);
        param.put("roomid", RoomInfoManager.getInstance().getRoomId());
        param.put("roomtype", roomtype);
        if (!TextUtils.isEmpty(errorCode)) {
            param.put("errorcode", errorCode);
        }
        ServiceFacade.utCustomEvent("page_cyvano_room", 19999,
                "watch_together", null, null, param);
    }

    /**
     * Every number is sent as its decimal string. roomtype and diffProgress are written together
     * by MiscUtils.putWithChannelType, and the other fields by direct puts.
     */
    public static void trackSyncProgress(String type, int diffProgress, String playStatus, int memberPlayStatus,
            int progress, int duration, int memberDuration, int memberDiffProgress) {
        HashMap<String, String> param = new HashMap<>();
        String roomtype = RoomInfoManager.getInstance().getRoomType() == 0 ? "1" : String.valueOf(RoomInfoManager.getInstance().getRoomType());
        param.put("type", type);
        param.put("roomid", RoomInfoManager.getInstance().getRoomId());
        MiscUtils.putWithChannelType(param, "roomtype", roomtype, diffProgress, "diffProgress");
        param.put("playStatus", playStatus);
        param.put("memberPlayStatus", String.valueOf(memberPlayStatus));
        param.put("progress", String.valueOf(progress));
        param.put("duration", String.valueOf(duration));
        param.put("memberDiffProgress", String.valueOf(memberDiffProgress));
        param.put("memberDuration", String.valueOf(memberDuration));
        ServiceFacade.utCustomEvent("page_cyvano_room", 19999,
                "watch_together", null, null, param);
    }

    /**
     * The device utdid goes through PassportHelper.encode before it is added. signalType is added
     * only when virtualId is non-empty.
     */
    public static void trackOperate(int operateType, String virtualId) {
        HashMap<String, String> param = new HashMap<>();
        param.put("operateType", String.valueOf(operateType));
        param.put("roomId", RoomInfoManager.getInstance().getRoomId());
        param.put("utdid",
                PassportHelper.encode(UTDevice.getUtdid(DebugConfig.getApplication())));
        if (!TextUtils.isEmpty(virtualId)) {
            param.put("signalType", virtualId);
        }
        ServiceFacade.utCustomEvent("page_cyvano_room", 19999,
                "watch_together", null, null, param);
    }

    /**
     * Copies the account into a user row. Null extraInfo and intro become "", while name, picture
     * and the other fields are copied as they are, nulls included.
     */
    public static user_info toUserInfoRecord(AccountInfo accountInfo) {
        if (accountInfo == null) {
            return null;
        }

        user_info userRecord = new user_info();
        userRecord.setAccountId(accountInfo.getAccountId());
        userRecord.setAccountType(accountInfo.getAccountType());
        userRecord.setBirthday(accountInfo.getBirthday());
        if (accountInfo.getExtraInfo() == null) {
            userRecord.setExtraInfo("");
        } else {
            userRecord.setExtraInfo(accountInfo.getExtraInfo());
        }

        userRecord.setGender(accountInfo.getGender());
        if (accountInfo.getIntro() == null) {
            userRecord.setIntro("");
        } else {
            userRecord.setIntro(accountInfo.getIntro());
        }

        userRecord.setName(accountInfo.getName());
        userRecord.setProfilePicture(accountInfo.getProfilePicture());
        return userRecord;
    }

    /**
     * Converts a server chat into a local dialog row, normalising the three string fields to "".
     * The last message is attached only when DatabaseHelperLogger.isValidMessage accepts it, and
     * its chat id is then overwritten with the chat's own id. Any exception returns null for the
     * whole dialog.
     */
    public static dialog toDialogRecord(ChatEntity chatEntity) {
        if (chatEntity == null) {
            return null;
        }

        try {
            dialog dlgRecord = new dialog();
            if (TextUtils.isEmpty(chatEntity.getChatId())) {
                dlgRecord.setChatId("");
            } else {
                dlgRecord.setChatId(chatEntity.getChatId());
            }

            if (TextUtils.isEmpty(chatEntity.getChatName())) {
                dlgRecord.setChatName("");
            } else {
                dlgRecord.setChatName(chatEntity.getChatName());
            }

            if (TextUtils.isEmpty(chatEntity.getChatThumb())) {
                dlgRecord.setChatThumb("");
            } else {
                dlgRecord.setChatThumb(chatEntity.getChatThumb());
            }

            dlgRecord.setChatType(chatEntity.getChatType());
            dlgRecord.setUnreadNum(chatEntity.getUnreadNum());
            dlgRecord.setPriority(chatEntity.getPriority());
            dlgRecord.setNoticeMute(chatEntity.getNoticeMute());
            dlgRecord.setLastUpdateTs(chatEntity.getLastUpdateTs());
            MessageEntity messageEntity = chatEntity.getLastMsg();
            if (DatabaseHelperLogger.isValidMessage(messageEntity)) {
                message lastMsg = toMessageRecord(messageEntity);
                lastMsg.setChatId(chatEntity.getChatId());
                dlgRecord.setLastMsg(lastMsg);
            }

            return dlgRecord;
        } catch (Exception e) {
            ImLog.logException(ImLog.logTag, e);
            return null;
        }
    }

    /**
     * Converts a dialog row back into a ChatEntity. The last message is kept only when it exists
     * with msgSentTs > 0; otherwise it is set to null explicitly, so a row with a zero timestamp
     * shows no last message.
     */
    public static ChatEntity toChatEntity(dialog dlgRecord) {
        if (dlgRecord == null) {
            return null;
        }

        try {
            ChatEntity chatEntity = new ChatEntity();
            if (TextUtils.isEmpty(dlgRecord.getChatId())) {
                chatEntity.setChatId("");
            } else {
                chatEntity.setChatId(dlgRecord.getChatId());
            }

            if (TextUtils.isEmpty(dlgRecord.getChatName())) {
                chatEntity.setChatName("");
            } else {
                chatEntity.setChatName(dlgRecord.getChatName());
            }

            if (TextUtils.isEmpty(dlgRecord.getChatThumb())) {
                chatEntity.setChatThumb("");
            } else {
                chatEntity.setChatThumb(dlgRecord.getChatThumb());
            }

            chatEntity.setChatType(dlgRecord.getChatType());
            chatEntity.setUnreadNum(dlgRecord.getUnreadNum());
            chatEntity.setPriority(dlgRecord.getPriority());
            chatEntity.setNoticeMute(dlgRecord.getNoticeMute());
            chatEntity.setLastUpdateTs(dlgRecord.getLastUpdateTs());
            message chatRecord = dlgRecord.getLastMsg();
            if (chatRecord != null && chatRecord.getMsgSentTs() > 0) {
                MessageEntity lastMsg = toMessageEntity(chatRecord);
                chatEntity.setLastMsg(lastMsg);
            } else {
                chatEntity.setLastMsg(null);
            }

            return chatEntity;
        } catch (Exception e) {
            ImLog.logException(ImLog.logTag, e);
            return null;
        }
    }

    /**
     * msgImgBody must be non-null. Its height and width are passed in that order, matching
     * preloadSizedImage's parameter order.
     */
    public static void preloadImage(MsgBodyImage msgImgBody) {
        if (!TextUtils.isEmpty(msgImgBody.getImgUrl())) {
            preloadSizedImage(msgImgBody.getImgUrl(), msgImgBody.getHeight(), msgImgBody.getWidth());
        }
    }

    /**
     * Asks MessageTextUtils for the on-screen size and stops if that size is not valid. It then
     * builds a preview URL with the longer display side as the target width and the shorter side
     * as the target height, and preloads both that preview and the original. Example: display
     * 300x200 and source 600x400 give a target ratio of 1.5. The source's 1.5 is not greater than
     * 1.5 and 400/600 is not either, so the "l_300" query is used.
     */
    public static void preloadSizedImage(String imgUrl, int height, int width) {
        ImageSize imageSize =
                MessageTextUtils.resizeImageView(mContext, null, null, width, height);
        int maxSize = 0;
        int minSize = 0;
        if (!MessageTextUtils.isValidSize(imageSize)) {
            return;
        }
        if (imageSize.height <= imageSize.width) {
            maxSize = imageSize.width;
            minSize = imageSize.height;
        } else {
            maxSize = imageSize.height;
            minSize = imageSize.width;
        }
        String previewUrl = buildResizedImageUrl(imgUrl, width, height, maxSize, minSize);
        ImagePreloader.preloadImage(previewUrl);
        ImagePreloader.preloadImage(imgUrl);
    }

    /**
     * 查询会话信息。
     *
     * 本地缓存无数据、无头像或为默认昵称时向服务端查询。
     */
    public static void queryChats(String chatIdString, ResultCallback<ChatsQueryResponse> listener) {
        // Only the first cached chat is checked. The server is queried when there is no cache, the
        // chat has no thumbnail, or its name equals the default nickname string; otherwise the
        // cache is returned synchronously. On the cache path, listener must be an
        // ResultCallback or the cast throws, and a null listener gets nothing.
        ArrayList<String> list = MiscUtils.listOf(chatIdString);
        List<ChatEntity> cachedChats = DatabaseHelper.getChatListByChatIds(list);
        if (cachedChats == null || cachedChats.isEmpty() || TextUtils.isEmpty(cachedChats.get(0).getChatThumb()) ||
                "优酷用户".equals(cachedChats.get(0).getChatName())) {
            // 无数据或头像为空去服务端查询
            ChatsQueryRequest request = new ChatsQueryRequest();
            request.setChatIdList(list);
            // On the server path, the listener is handed to ChatInsertCallback instead of being
            // called here.
            AccountInfoServiceHolder.ChatApiHolder.INSTANCE.queryChats(request, new ChatInsertCallback(listener), true);
        } else {
            if(listener != null) {
                ChatsQueryResponse response = new ChatsQueryResponse();
                response.setChatEntityList(cachedChats);
                ResultCallback callback = (ResultCallback) listener;
                callback.onSuccess(response);
            }
        }
    }

    /**
     * Synchronized on the class so concurrent callers do not race on the directory check. Each
     * name is "im_" plus the current millisecond plus ".jpg" under the app's external files
     * directory.
     */
    public static synchronized String createImageFilePath() {
        File file = AccsConfig.context.getApplicationContext().getExternalFilesDir(null);
        String path = file.getAbsolutePath() + "/youku/yktalk";
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdir();
        }

        return path + "/im_" + System.currentTimeMillis() + ".jpg";
    }

    /**
     * Queues an ImageCompressTask on the NORMAL-priority scheduler group and returns at once. If
     * the submission itself throws, the error is logged and the listener is never called.
     */
    public static void compressImage(final String imgFile, final int isHw, final int quality, int compressLen, final ResultCallback<ImageCompressResponse> listener) {
        try {
            TaskScheduler.submit("YoukuIMSDKTaskGroup", "compress", TaskType.NORMAL, Priority.NORMAL,
                    new ImageCompressTask(imgFile, isHw, quality, compressLen, listener));
        } catch (Exception e) {
            ImLog.logException("IMSDKImageCompressUtils", e);
        }
    }

    /**
     * Reads a cached response stored under BlockListPrefs.buildKey(type, batchKey). It returns
     * null when there are no prefs, no entry, an empty entry, or text that fastjson cannot parse.
     */
    public static TargetAccountSettingBatchGetResponse loadCachedSettingResponse(int type, String batchKey) {
        String key = BlockListPrefs.buildKey(type, batchKey);
        String content = "";
        if (BlockListPrefs.getPrefs() != null) {
            content = BlockListPrefs.getPrefs().getString(key, "");
        }

        if (TextUtils.isEmpty(content)) {
            return null;
        } else {
            try {
                return JSON.parseObject(content, TargetAccountSettingBatchGetResponse.class);
            } catch (Exception e) {
                ImLog.logException(ImLog.logTag, e);
                return null;
            }
        }
    }

    /**
     * Collects declared fields that are neither static nor transient, private ones included. The
     * class's own fields come first, then each superclass's fields in turn, stopping before
     * Object. A field shadowed in a subclass therefore appears twice. A null class returns null;
     * an interface or Object itself returns only its own declared fields, because the null
     * superclass adds nothing.
     */
    public static List<Field> getInstanceFields(Class<?> clazz) {
        if (clazz == null) {
            return null;
        } else {
            LinkedList<Field> lst = new LinkedList<Field>();
            Field[] fields = clazz.getDeclaredFields();
            for (Field field : fields) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers)) {
                    continue;
                }

                if (Modifier.isTransient(modifiers)) {
                    continue;
                }

                lst.add(field);
            }
            Class<?> superClazz = clazz.getSuperclass();
            if (superClazz != null && superClazz.equals(Object.class)) {
                return lst;
            }
            List<Field> superFields = getInstanceFields(superClazz);
            if (superFields != null) {
                lst.addAll(superFields);
            }
            return lst;
        }
    }

    /**
     * Returns 1 when neither restriction flag is set and 0 when either one is. Example: both false
     * gives an inner 0, and 0 ^ 1 = 1.
     */
    public static int getNormalModeFlag() {
        return ((!app.core.service.api.util.DeviceUtils.isRestricted() && !app.core.service.api.util.DeviceUtils.isRestrictedMode()) ? 0 : 1) ^ 1;
    }


    /**
     * Volatile, so a value written by another thread is seen by the async getters above without
     * locking. Nothing in this class assigns these fields.
     */
    public static volatile String cachedPrimaryId;
    public static volatile String cachedSecondaryId;

}
