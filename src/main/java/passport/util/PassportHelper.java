/*
 * Static helpers for the login, account and upload screens. They throttle repeated taps, build
 * agreement links in login text, write and downscale images, sign post data with MD5, fill device
 * and login JSON for requests, and copy objects by reflection. They also build analytics events,
 * read and write the secure store and remote config, open pages by URL, resolve URIs to file
 * paths, pick social login handlers and create playback keys. Several methods share mutable static
 * state: lastCallTime for throttling, and the bindFrom and loginFrom values that the tracking
 * methods copy into event maps when set. pendingSpm is carried from a click to the next page
 * leave, and signKey, screenSize, macAddress, statusBarHeight and sessionId are filled lazily and
 * then reused. Many helpers call PassportManager.getInstance().ensureInit() before reading its
 * config, so that config must be obtainable whenever they run.
 */
package passport.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.core.stats.StatsReporter;
import app.common.helpers.MiscUtils;
import app.upload.task.UploadTaskGroups;
import app.core.arch.report.ReportUtils;
import app.core.service.api.util.DeviceUtils;
import app.core.util.common.JsonHelper;
import device.identifiers.NetworkIdentity;
import app.core.mtop.MtopProvider;
import network.request.ApiRequestBuilder;
import network.request.ApiResponseListener;
import network.request.model.ApiRequestParams;
import app.home.util.HomeUtils;
import passport.core.DefaultPassportApi;
import device.identifiers.DeviceIds;
import passport.core.PassportApi;
import passport.core.PassportConfig;
import passport.core.env.EnvInfo;
import passport.core.sns.AlipayAuthHandler;
import passport.sns.auth.AuthHandler;
import passport.core.sns.FacebookAuthHandler;
import passport.core.sns.GoogleAuthHandler;
import passport.core.sns.HonorAuthHandler;
import passport.core.sns.HuaweiAuthHandler;
import passport.core.sns.LocalAccountAuthHandler;
import passport.sns.auth.QQAuthHandler;
import passport.sns.auth.TaobaoAuthHandler;
import passport.core.sns.WechatAuthHandler;
import passport.core.sns.WeiboAuthHandler;
import passport.core.taobao.TaobaoLogoutCallback;
import passport.core.taobao.TaobaoSidCallback;
import passport.core.taobao.callback.ResultCallback;
import app.passport.ui.AgreementSpan;
import passport.core.widget.FilteredStateListDrawable;
import passport.monitor.SecurityMonitor;
import passport.net.HttpConfig;
import player.atc.AtcLogInfo;
import player.codec.UrlEscaper;
import player.trace.TraceUtil;
import player.trace.UtReporter;
import security.SecurityGuardProvider;
import security.UmidProvider;
import app.core.service.ServiceLocator;
import app.userinfo.UserInfoProvider;
import sns.config.SNSConfig;
import sns.config.SNSConfigRegistry;
import app.core.debug.DebugFlags;
import upload.file.FileSizeUtil;
import upload.image.SaveBitmapTask;
import upload.statistics.ShowEventTask;
import usercenter.bridge.TaskScheduler;
import app.core.report.alarm.util.AdUtils2;

import com.ali.user.open.core.AliMemberSDK;
import com.ali.user.open.oauth.wechat.WechatAuthRespHandler;
import com.ali.user.open.tbauth.TbAuthService;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.wireless.security.open.SecException;
import com.hihonor.youku.video.R;
import com.taobao.android.nav.Nav;
import com.taobao.android.sns4android.SNSPlatform;
import com.taobao.orange.OrangeConfigImpl;
import com.taobao.tlog.adapter.AdapterForTLog;
import com.ut.device.UTDevice;
import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders;
import com.ut.mini.internal.UTOriginalCustomHitBuilder;
import com.youku.android.ykgodviewtracker.YKTrackerManager;
import com.youku.antitheftchain.exception.AntiTheftChainException;
import com.youku.antitheftchain.interfaces.AntiTheftChainClientType;
import com.youku.antitheftchain.interfaces.AntiTheftChainFactory;
import com.youku.antitheftchain.interfaces.AntiTheftChainParam;
import com.youku.arch.pom.base.ReportExtend;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.passport.result.CommonResult;
import com.youku.service.download.DownloadInfo;
import com.youku.upload.base.model.CommonVideo;
import com.youku.upload.base.model.MyVideo;
import com.youku.upload.base.model.UploadInfo;
import com.youku.upload.base.statistics.StatisticsParam;
import com.youku.upsplayer.module.AntiTheftChainUtLogType;
import com.youku.usercenter.account.util.Logger;
import com.youku.usercenter.passport.PassportManager;
import com.youku.usercenter.passport.PassportTheme;
import com.youku.usercenter.passport.api.Passport;
import com.youku.usercenter.passport.result.Result;
import com.youku.usercenter.passport.data.SNSLoginData;
import com.youku.utils.ToastUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.lang.annotation.Annotation;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

import mtopsdk.mtop.domain.JsonTypeEnum;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.util.ReflectUtil;

import org.json.JSONObject;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Call;

/**
 * Every member except the constructor is static, so callers use the class without an instance.
 * Apart from newPostCall, which is synchronized, the static fields are read and written without
 * any locking.
 */
public class PassportHelper {

    /**
     * Wall-clock time in ms of the last call that isThrottled let through. It starts at 0, so the
     * first call passes.
     */
    public static long lastCallTime;
    /**
     * Last toast shown by showToast, held weakly so the toast and its context can still be
     * collected. showToast cancels it before showing the next one.
     */
    public static WeakReference<Toast> toastRef;
    /**
     * Built on the first getSdkInstance call and returned unchanged afterwards.
     */
    public static PassportApi cachedSdk;
    /**
     * putBindFrom copies this into tracking maps under "bindFrom" when it is non-empty. Nothing in
     * this class assigns it.
     */
    public static String bindFrom;
    /**
     * Numeric login code as text, set by setLoginTypeFromName. It is null after an empty name.
     */
    public static String loginType;
    /**
     * putLoginFrom copies this into tracking maps under "loginFrom" when it is non-empty. Nothing
     * in this class assigns it.
     */
    public static String loginFrom;
    /**
     * spm of the last click recorded by trackUiClick. trackPageLeave hands it on once as the next
     * page's spm_url and then clears it.
     */
    public static String pendingSpm;
    /**
     * Cached by fillDeviceJson on the first call that finds it empty, then reused for every later
     * device JSON.
     */
    public static String macAddress;
    /**
     * Filled from config.signSecret the first time signWithKey needs it.
     */
    public static String signKey;
    /**
     * Screen size cached by fillDeviceJson as "height x width" in pixels. It stays null while no
     * context has been given.
     */
    public static String screenSize;
    /**
     * Set once by saveSessionId and sent by fillLoginJson. It stays null until a response carries
     * one.
     */
    public static String sessionId;
    /**
     * Cached status bar height in pixels. A value of 0 or less means not looked up yet, or the
     * resource was missing.
     */
    public static int statusBarHeight;

    public PassportHelper() {
    }

    /**
     * One-second throttle. It shares lastCallTime with every other isThrottled caller, so a tap on
     * one control can suppress a tap on another within the same second.
     */
    public static boolean isRapidCall() {
        return isThrottled(1000L);
    }

    // Returns true when called again within the given interval (1000 ms when not positive).
    public static boolean isThrottled(long interval) {
        if (interval <= 0L) {
            interval = 1000L;
        }

        long now = System.currentTimeMillis();
        // Only a call that passes moves lastCallTime, so a burst is measured from the last allowed
        // call. With interval 1000, calls at 0, 300, 600 and 900 ms return false, true, true,
        // true. A call at 1000 ms returns false again.
        if (now - lastCallTime < interval) {
            return true;
        } else {
            lastCallTime = now;
            return false;
        }
    }

    /**
     * Uses the login protocol template with the agreement, privacy and child-protection link
     * texts. Besides returning the spannable, it is also set on textView.
     */
    public static SpannableString buildProtocolSpannable(final Activity context, TextView textView) {
        return buildClickableSpannable(context, textView, R.string.passport_login_protocol, R.string.passport_agreement, R.string.passport_privacy, R.string.passport_child);
    }

    /**
     * Uses the button colour in the THEME_TUDOU theme and the normal protocol highlight colour
     * otherwise. A null theme takes the default branch.
     */
    public static int getProtocolHighlightColor(Resources res) {
        PassportTheme theme = getPassportTheme();
        return PassportTheme.THEME_TUDOU.equals(theme) ? res.getColor(R.color.passport_tudou_btn_bg) : res.getColor(R.color.passport_color_protocol_hightlight);
    }

    /**
     * Formats the protocol template with the three link texts as arguments, so the template's
     * placeholders decide where they appear. Each text is then located with indexOf, and an
     * AgreementSpan that opens the matching config URL is attached to it. Returns null only for a
     * null textView; activity must not be null.
     */
    public static SpannableString buildClickableSpannable(final Activity activity, TextView textView, int protocolResId, int agreementResId, int privacyResId, int childResId) {
        if (textView == null) {
            return null;
        } else {
            Resources res = activity.getResources();
            int highlightColor = getProtocolHighlightColor(res);
            String agreement = res.getString(agreementResId);
            String privacy = res.getString(privacyResId);
            String child = res.getString(childResId);
            // The brand replacement runs on the already formatted string. The link texts therefore
            // must not contain the replaced brand word, because indexOf below searches for the
            // unreplaced texts.
            String string = replaceThemeBrand(res.getString(protocolResId, new Object[]{agreement, privacy, child}));
            PassportManager instance = PassportManager.getInstance();
            instance.ensureInit();
            PassportConfig config = instance.config;
            AgreementSpan agreementSpan = new AgreementSpan(activity, config.agreementUrl, agreement, highlightColor, null);
            AgreementSpan privacySpan = new AgreementSpan(activity, config.privacyUrl, privacy, highlightColor, null);
            AgreementSpan childSpan = new AgreementSpan(activity, config.childProtocolUrl, child, highlightColor, null);
            SpannableString spannable = new SpannableString(string);
            // indexOf returns the first occurrence. If a link text also appears earlier in the
            // template, the span is attached to that earlier copy.
            int start = string.indexOf(agreement);
            // 18 is Spanned.SPAN_INCLUSIVE_INCLUSIVE, so text inserted at either edge of a link
            // joins the span.
            spannable.setSpan(agreementSpan, start, agreement.length() + start, 18);
            start = string.indexOf(privacy);
            spannable.setSpan(privacySpan, start, privacy.length() + start, 18);
            start = string.indexOf(child);
            spannable.setSpan(childSpan, start, child.length() + start, 18);
            textView.setText(spannable);
            // A transparent highlight keeps a tapped link from flashing a background colour.
            // LinkMovementMethod is what makes the clickable spans respond to taps at all.
            textView.setHighlightColor(0);
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            return spannable;
        }
    }

    /**
     * Builds a new SimpleDateFormat on every call, using the default locale and time zone. An
     * invalid pattern is printed and yields an empty string instead of an exception.
     */
    public static String formatDate(long time, String pattern) {
        String formatted;
        try {
            formatted = new SimpleDateFormat(pattern).format(new Date(time));
        } catch (Exception e) {
            e.printStackTrace();
            formatted = "";
        }

        return formatted;
    }

    public static String formatFileSize(long size) {
        // Picks the unit as the floor of log base 1024 of size, then divides by 1024 to that power
        // and prints at most one decimal. For example, 1536 gives log ≈ 1.06, so index 1 and 1536
        // / 1024 = 1.5, which prints as "1.5 KB". An input of 500 gives "500 B", and zero or a
        // negative size gives "0" with no unit.
        return size <= 0L ? "0" : new DecimalFormat("#,##0.#").format((double) size / Math.pow(1024.0, (double) ((int) (Math.log10((double) size) / Math.log10(1024.0))))) + " " + new String[]{"B", "KB", "MB", "GB", "TB"}[(int) (Math.log10((double) size) / Math.log10(1024.0))];
    }

    /**
     * Adding 0.5 before truncating rounds positive values to the nearest pixel. For example, 10 dp
     * at density 2.75 is 27.5, plus 0.5 is 28 px.
     */
    public static int dpToPx(Context context, float dps) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int)(dps * scale + 0.5F);
    }

    /**
     * Only the exact lower-case "null" counts as blank here, and it is compared untrimmed. So
     * "NULL" and " null " are both treated as content.
     */
    public static boolean isNullOrBlankString(String text) {
        return text == null || text.trim().length() == 0 || "null".equals(text);
    }

    /**
     * Returns "" for a null context. Also returns "" when the external cache dir is unavailable,
     * because the resulting exception is swallowed. Otherwise the path is returned even if mkdirs
     * did not manage to create it.
     */
    public static String getUploadCacheDir(Context context) {
        String path = "";
        if (context == null) {
            return "";
        } else {
            try {
                path = context.getExternalCacheDir().toString() + File.separator + "yk_upload_caches";
                File file = new File(path);
                if (!file.exists()) {
                    file.mkdirs();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return path;
        }
    }

    /**
     * Overwrites the file with content in the platform default charset. Returns true only when
     * both write and flush finished. Null content returns false without touching the file, and
     * errors while closing are logged without changing the result.
     */
    public static boolean writeStringToFile(File file, String content) {
        boolean written = false;
        if (content == null) {
            return false;
        } else {
            FileOutputStream fos = null;
            OutputStreamWriter writer = null;

            try {
                // createNewFile runs only when the file is missing. If it returns false, nothing
                // is written and the method reports false.
                if (file.exists() || file.createNewFile()) {
                    fos = new FileOutputStream(file);
                    writer = new OutputStreamWriter(fos);
                    writer.write(content);
                    writer.flush();
                    written = true;
                }
            } catch (Throwable t) {
                AdapterForTLog.loge("YKLogin.FileUtil", "writeFile write dump", t);
            } finally {
                // The writer is closed before the file stream. Closing the writer already closes
                // the stream underneath it, so the second close meets an already closed stream.
                if (writer != null) {
                    try {
                        writer.close();
                    } catch (IOException e) {
                        AdapterForTLog.loge("YKLogin.FileUtil", "writeFile osw.close dump", e);
                    }
                }

                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        AdapterForTLog.loge("YKLogin.FileUtil", "writeFile fos.close dump", e);
                    }
                }
            }
            return written;
        }
    }

    /**
     * A null bitmap or empty path is ignored. With async, the bitmap, path and recycle flag are
     * handed to a SaveBitmapTask posted on the default upload task group. Otherwise
     * writeBitmapToFile runs on the calling thread.
     */
    public static void saveBitmap(Bitmap bitmap, String path, boolean recycle, boolean async) {
        if (bitmap != null && !TextUtils.isEmpty(path)) {
            if (async) {
                UploadTaskGroups.postDefault(new SaveBitmapTask(bitmap, path, recycle));
            } else {
                writeBitmapToFile(bitmap, path, recycle);
            }

        }
    }

    /**
     * Encodes the whole bitmap as JPEG at quality 100 into memory first, then writes those bytes,
     * replacing the file's contents. An already recycled bitmap leaves the file as it was, or
     * empty if it was just created above. The finally block recycles the bitmap when asked, also
     * after an error or the early return.
     */
    public static void writeBitmapToFile(Bitmap bitmap, String path, boolean recycle) {
        ByteArrayOutputStream byteStream = null;
        FileOutputStream fileStream = null;

        try {
            File file = new File(path);
            if (!file.exists()) {
                file.createNewFile();
            }

            if (bitmap.isRecycled()) {
                return;
            }

            byteStream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteStream);
            byte[] bytes = byteStream.toByteArray();
            fileStream = new FileOutputStream(file);
            fileStream.write(bytes, 0, bytes.length);
            return;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fileStream != null) {
                try {
                    fileStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (byteStream != null) {
                try {
                    byteStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (recycle && bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }

        }

    }

    // Re-encodes images of 500 KB or more (except GIFs) into the cache dir and returns the new path.
    public static String compressImageIfLarge(String path) {
        int flags = FileSizeUtil.flags;
        long size;
        // The size lookup holds the FileSizeUtil class lock, which is shared with any other code
        // that synchronizes on that class. An empty path counts as size 0 and is returned
        // unchanged.
        synchronized (FileSizeUtil.class) {
            if (TextUtils.isEmpty(path)) {
                size = 0L;
            } else {
                size = FileSizeUtil.sizeOf(new File(path));
            }
        }

        // 512000 bytes is 500 × 1024. A path containing ".gif" anywhere is skipped, not only one
        // ending in it. The test is case-sensitive, so a ".GIF" file is re-encoded.
        if (size >= 512000L && !(path != null && path.contains(".gif"))) {
            File compressedFile = null;

            try {
                File sourceFile = new File(path);
                sourceFile.getAbsolutePath();
                formatFileSize(FileSizeUtil.sizeOf(sourceFile));
                Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
                // The copy goes to image_cache under the app's external cache dir and keeps the
                // source file name. Two sources with the same name therefore write to the same
                // cached file.
                String cacheDir = HomeUtils.application.getExternalCacheDir() + File.separator + "image_cache";
                String name = sourceFile.getName();
                String targetPath = cacheDir + File.separator + name;
                File parentDir = (new File(targetPath)).getParentFile();
                if (!parentDir.exists()) {
                    parentDir.mkdirs();
                }

                FileOutputStream stream = null;

                try {
                    stream = new FileOutputStream(targetPath);
                    // Decodes a downsampled, upright bitmap (see decodeSampledBitmap with limits
                    // 1080 by 1902), then re-encodes it as JPEG at quality 80 whatever the source
                    // format was.
                    Bitmap bitmap = decodeSampledBitmap(sourceFile, 1080, 1902);
                    bitmap.compress(format, 80, stream);
                } finally {
                    if (stream != null) {
                        stream.flush();
                        stream.close();
                    }

                }

                // This is reached only when decoding and writing succeeded. After any exception
                // compressedFile stays null and the caller gets the original path back.
                compressedFile = new File(targetPath);
                compressedFile.getAbsolutePath();
                formatFileSize(FileSizeUtil.sizeOf(compressedFile));
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (compressedFile != null) {
                path = compressedFile.getAbsolutePath();
            }
        }

        return path;
    }

    /**
     * First reads only the image bounds, then picks a power-of-two inSampleSize and decodes.
     * Finally it rotates the result by its EXIF orientation so the image comes out upright.
     */
    public static Bitmap decodeSampledBitmap(File file, int maxWidth, int maxHeight) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        int height = options.outHeight;
        int width = options.outWidth;
        int sampleSize = 1;
        // The loop doubles sampleSize while both halved dimensions divided by it still reach their
        // limits, so the decoded image stays at or above the limit on each side. For example, 4000
        // wide by 6000 high has halves 2000 and 3000. At 1 both reach 1080 and 1902, so it becomes
        // 2; at 2, 1500 < 1902, so it stops and decodes 2000 × 3000. A landscape 4000 × 3000 gives
        // half-height 1500 < 1902 and decodes at full size.
        if (height > maxHeight || width > maxWidth) {
            int halfHeight = height / 2;

            int halfWidth;
            for (halfWidth = width / 2; halfHeight / sampleSize >= maxHeight && halfWidth / sampleSize >= maxWidth; sampleSize *= 2) {
            }
        }

        options.inSampleSize = sampleSize;
        options.inJustDecodeBounds = false;
        Bitmap decoded = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        ExifInterface exif = new ExifInterface(file.getAbsolutePath());
        // Orientation values from the EXIF standard: 6, 3 and 8 need 90, 180 and 270 degree
        // clockwise turns. A missing tag (0) and every other value, mirrored ones included, leave
        // the image unrotated.
        int orientation = exif.getAttributeInt("Orientation", 0);
        Matrix matrix = new Matrix();
        if (orientation == 6) {
            matrix.postRotate(90.0F);
        } else if (orientation == 3) {
            matrix.postRotate(180.0F);
        } else if (orientation == 8) {
            matrix.postRotate(270.0F);
        }

        // Applies the matrix to the whole decoded bitmap with filtering. If decoding returned
        // null, getWidth throws NullPointerException, which compressImageIfLarge catches.
        return Bitmap.createBitmap(decoded, 0, 0, decoded.getWidth(), decoded.getHeight(), matrix, true);
    }

    /**
     * Base64-encodes the data (platform charset, default flags, so line breaks are included),
     * URL-encodes that text and signs the URL-encoded form with signWithKey. Empty data gives
     * null, and any exception gives an empty string.
     */
    public static String buildSignedPostData(String data, boolean asMap) {
        if (TextUtils.isEmpty(data)) {
            return null;
        } else {
            try {
                String encoded = URLEncoder.encode(Base64.encodeToString(data.getBytes(), 0), "UTF-8");
                StringBuilder builder = new StringBuilder();
                HashMap<String, String> params;
                // With asMap, msg and sign are joined by ReflectUtil.convertMapToDataStr.
                // Otherwise msg is URL-encoded a second time, while the sign is still computed
                // over the text encoded only once.
                if (asMap) {
                    params = new HashMap<>();
                    params.put("msg", encoded);
                    params.put("sign", signWithKey(encoded));
                    String dataStr = ReflectUtil.convertMapToDataStr(params);
                    builder.append(dataStr);
                } else {
                    builder.append("msg=");
                    builder.append(URLEncoder.encode(encoded, "UTF-8"));
                    builder.append("&sign=");
                    builder.append(signWithKey(encoded));
                }

                return builder.toString();
            } catch (Exception e) {
                if (Logger.isDebug) {
                    Logger.d(Logger.LogLevel.WARN, "YKLogin.PassportSDK", "post data format Exception", e);
                }

                return "";
            }
        }
    }

    // Upper-case MD5 of the data followed by the configured sign key.
    public static String signWithKey(String data) {
        // The key is read from config once and then cached. If config.signSecret is null the cache
        // stays empty, the lookup repeats on every call, and concatenation appends the text
        // "null".
        if (signKey == null) {
            PassportManager instance = PassportManager.getInstance();
            instance.ensureInit();
            signKey = instance.config.signSecret;
        }

        return encryptMd5(data + signKey, true);
    }

    /**
     * Unlike isNullOrBlankString, this compares "null" after trimming and ignoring case, so " NULL
     * " also yields defaultValue. Text that passes is returned untrimmed.
     */
    public static String defaultIfBlank(String text, String defaultValue) {
        return text != null && text.trim().length() != 0 && !"null".equalsIgnoreCase(text.trim()) ? text : defaultValue;
    }

    /**
     * Flag 2 is Base64.NO_WRAP, so the result has no line breaks. The bytes come from the platform
     * default charset.
     */
    public static String base64Encode(String text) {
        return Base64.encodeToString(text.getBytes(), 2);
    }

    /**
     * Each digest byte becomes two hex digits. The & 255 maps signed bytes to 0–255, and a single
     * digit gets a leading zero, so byte 0x0A gives "a" and then "0a" ("0A" with upperCase). The
     * 16-byte digest always gives 32 characters, or "" if MD5 is unavailable.
     */
    public static String encryptMd5Bytes(byte[] data, boolean upperCase) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.reset();
            digest.update(data);
            byte[] hash = digest.digest();
            StringBuilder builder = new StringBuilder();
            byte[] bytes = hash;
            int index = 0;

            while (index < bytes.length) {
                byte b = bytes[index];
                String hex = Integer.toHexString(b & 255);
                String part = hex;
                if (upperCase) {
                    part = hex.toUpperCase();
                }

                if (part.length() == 1) {
                    builder.append("0");
                }

                builder.append(part);
                ++index;
            }

            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            AdapterForTLog.logw("YKLogin.EncryptUtil", "encryptMD5 Exception dump", e);
            return "";
        }
    }

    /**
     * Uses the platform default charset. Results therefore match a UTF-8 MD5 elsewhere only for
     * text whose bytes agree in both charsets, such as plain ASCII. Null text throws inside the
     * try and yields "".
     */
    public static String encryptMd5(String text, boolean upperCase) {
        try {
            byte[] bytes = text.getBytes();
            return encryptMd5Bytes(bytes, upperCase);
        } catch (Exception e) {
            AdapterForTLog.logw("YKLogin.EncryptUtil", "encryptMD5 Exception dump", e);
            return "";
        }
    }

    /**
     * Adds network and app identity fields to jsonObject and returns that same object. Version
     * name, SSID and BSSID each have their own catch, so one failing lookup only leaves its own
     * value empty. Any other exception stops filling at that point, and the keys already added
     * remain.
     */
    public static JSONObject fillNetworkJson(JSONObject jsonObject, Context context) {
        try {
            String bssid = "";
            jsonObject.put("clientIp", EnvInfo.getClientIp());
            jsonObject.put("deviceType", 2);
            jsonObject.put("appFrom", "");
            jsonObject.put("userPort", "");
            String versionName = null;

            try {
                versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            } catch (Exception e) {
                Logger.logThrowable(e);
            }

            if (versionName == null) {
                versionName = "";
            }

            jsonObject.put("appVersion", versionName);

            String ssid = "";
            try {
                ssid = NetworkIdentity.getSsid(context);
                AdapterForTLog.logd("YkLogin.PassportBridgeApp", "getSSID value:" + ssid);
            } catch (Throwable t) {
                AdapterForTLog.loge("YkLogin.PassportBridgeApp", "getSSID dump", t);
            }
            jsonObject.put("ssid", ssid);

            try {
                bssid = NetworkIdentity.getBssid(context);
                AdapterForTLog.logd("YkLogin.PassportBridgeApp", "getBSSID value:" + bssid);
            } catch (Throwable t) {
                AdapterForTLog.loge("YkLogin.PassportBridgeApp", "getBSSID dump", t);
            }
            jsonObject.put("bssid", bssid);

            PassportManager instance = PassportManager.getInstance();
            instance.ensureInit();
            PassportConfig config = instance.config;
            Map<String, String> deviceIds = config.deviceIds;
            // Device ids are copied only when config holds the map. A missing key gives null, and
            // org.json's put with a null value removes the key instead of storing null.
            if (deviceIds != null) {
                jsonObject.put("guId", deviceIds.get("guid"));
                jsonObject.put("ouId", deviceIds.get("ouId"));
                jsonObject.put("appStore", deviceIds.get("appStore"));
                jsonObject.put("rguId", deviceIds.get("rguId"));
                jsonObject.put("utdId", deviceIds.get("utdId"));
            }

            String imei = DeviceIds.getImei(context);
            jsonObject.put("imei", imei);
        } catch (Exception e) {
            Logger.logThrowable(e);
        }

        return jsonObject;
    }

    /**
     * Adds the app identity, the caller's nonce and the server time, all into the same object.
     * appSign is computed once and kept in EnvInfo. putOpt skips a null sessionId, so that key is
     * absent until saveSessionId has stored one.
     */
    public static JSONObject fillLoginJson(JSONObject jsonObject, Context context, String appId, String nonceStr) {
        try {
            jsonObject.put("appId", appId);
            jsonObject.put("appIdentifier", context.getPackageName());
            if (TextUtils.isEmpty(EnvInfo.appSign)) {
                EnvInfo.appSign = EnvInfo.getAppSign(context, context.getPackageName());
            }

            jsonObject.put("appSign", EnvInfo.appSign);
            jsonObject.put("nonceStr", nonceStr);
            jsonObject.put("timestamp", PassportManager.getInstance().getServerTime());
            jsonObject.put("version", "1.0.0");
            jsonObject.putOpt("sessionId", sessionId);
        } catch (Throwable t) {
            Logger.logThrowable(t);
        }

        return jsonObject;
    }

    public static JSONObject fillDeviceJson(JSONObject jsonObject, Context context) {
        try {
            jsonObject.put("sdkVersion", "5.5.1.18.12");
            jsonObject.put("osName", "Android");
            jsonObject.put("osVersion", Build.VERSION.RELEASE);
            jsonObject.put("deviceBrand", Build.MANUFACTURER);
            String model = Build.MODEL;
            jsonObject.put("deviceModel", model);
            jsonObject.put("deviceName", model);
            String size;
            // Computed once as height x width in pixels, for example "2400x1080". It keeps the
            // orientation of the first call. With a null context it stays null, the key is left
            // out, and the next call tries again.
            if (TextUtils.isEmpty(screenSize)) {
                if (context == null) {
                    size = null;
                } else {
                    DisplayMetrics metrics = context.getResources().getDisplayMetrics();
                    size = metrics.heightPixels + "x" + metrics.widthPixels;
                }

                screenSize = size;
            }

            jsonObject.put("screenSize", screenSize);
            jsonObject.put("deviceUid", EnvInfo.getDeviceUid(context));
            // The MAC address is looked up only while the cached value is empty; after that the
            // cached value is reused.
            if (TextUtils.isEmpty(macAddress)) {
                macAddress = NetworkIdentity.getMacAddress(context);
            }

            jsonObject.put("network", EnvInfo.getNetworkType(context));
            jsonObject.put("mac", macAddress);

            // The umid token has its own catch, so a failure there keeps every device field
            // already added.
            try {
                String umidToken = UmidProvider.getInstance().getToken();
                jsonObject.put("umidToken", umidToken);
            } catch (Throwable t) {
                t.printStackTrace();
            }
        } catch (Exception e) {
            Logger.logThrowable(e);
        }

        return jsonObject;
    }

    /**
     * Searches clazz, then each superclass from the nearest up to Object, and returns the first
     * declared method with that name and parameters, private ones included. Interfaces are not
     * searched, and null comes back when no class declares the method. Null parameterTypes is
     * treated as no parameters.
     */
    public static Method getDeclaredMethod(Class<?> clazz, String name, Class<?>[] parameterTypes) {
        try {
            return clazz.getDeclaredMethod(name, parameterTypes);
        } catch (Exception e) {
            ArrayList<Class> superclasses = new ArrayList();

            for (Class superclass = clazz.getSuperclass(); superclass != null; superclass = superclass.getSuperclass()) {
                superclasses.add(superclass);
            }

            Iterator iterator = superclasses.iterator();

            while (iterator.hasNext()) {
                Class superclass = (Class) iterator.next();

                try {
                    return superclass.getDeclaredMethod(name, parameterTypes);
                } catch (Exception inner) {
                    inner.printStackTrace();
                }
            }

            return null;
        }
    }

    /**
     * Calls a static method that takes no arguments; the null receiver only works for static
     * methods. setAccessible is not called, so a method the caller may not access ends in an
     * exception. Every exception, including a missing class or method, returns null.
     */
    public static Object invokeMethod(String className, String methodName) {
        try {
            Class clazz = Class.forName(className);
            Method method = getDeclaredMethod(clazz, methodName, null);
            return method.invoke(null);
        } catch (Exception e) {
            return null;
        }
    }

    // Copies fields that match by name (or @JSONField name) into a new instance of clazz, converting lists and nested objects.
    public static <T> T convertObject(Object source, Class<T> clazz) {
        T target = null;
        try {
            // Only fields declared on the source's own class are read; inherited source fields are
            // ignored. The target comes from clazz's no-argument constructor, and a null source or
            // a failing constructor makes the method return null.
            Field[] fields = source.getClass().getDeclaredFields();
            target = clazz.newInstance();
            if (target != null && fields != null && fields.length > 0) {
                Map<String, Field> fieldMap = new HashMap<>();
                // Target fields are keyed by their @JSONField name when annotated, otherwise by
                // their Java name. Superclasses are collected after clazz, so an inherited field
                // with the same key replaces the subclass field in the map.
                collectJsonFields(fieldMap, clazz);
                List<Class> superclasses = new ArrayList<>();

                Class superclass = clazz;
                while ((superclass = superclass.getSuperclass()) != null) {
                    superclasses.add(superclass);
                }

                if (superclasses != null && superclasses.size() > 0) {
                    Iterator<Class> iterator = superclasses.iterator();

                    while (iterator.hasNext()) {
                        collectJsonFields(fieldMap, iterator.next());
                    }
                }

                // A source field is matched first by its Java name, then by its own @JSONField
                // name. For example, a source field userName annotated with name "uname" finds a
                // target field declared as uname or annotated "uname".
                for (Field field : fields) {
                    Field targetField = fieldMap.get(field.getName());
                    if (targetField == null) {
                        JSONField jsonField = field.getAnnotation(JSONField.class);
                        if (jsonField != null) {
                            targetField = fieldMap.get(jsonField.name());
                        }
                    }

                    if (targetField != null) {
                        field.setAccessible(true);
                        // Values are assigned directly when both fields are primitives, of any two
                        // kinds, or have the same declared type. Between different primitives,
                        // such as int and long, set() allows only widening. A narrowing pair
                        // throws, and the exception is caught so that field keeps its default.
                        boolean sameType = isPrimitiveField(targetField) && isPrimitiveField(field) || targetField.getType().equals(field.getType());

                        if (sameType) {
                            // List fields get a new list whose elements are converted to the
                            // target field's declared element type. The type is taken from the
                            // target's generic signature, and elementType is null when that cannot
                            // be read.
                            if (isListField(field) && isListField(targetField)) {
                                List list = (List) field.get(source);

                                Class elementType;
                                try {
                                    ParameterizedType parameterizedType = (ParameterizedType) targetField.getGenericType();
                                    elementType = (Class) parameterizedType.getActualTypeArguments()[0];
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    elementType = null;
                                }

                                List converted = convertList(list, elementType);
                                // convertList returns null for a null or empty source list, so the
                                // target field keeps its default instead of receiving an empty
                                // list.
                                if (converted != null) {
                                    try {
                                        targetField.setAccessible(true);
                                        targetField.set(target, converted);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            } else {
                                try {
                                    targetField.setAccessible(true);
                                    targetField.set(target, field.get(source));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            Class type = targetField.getType();
                            // Targets that are boxed wrappers of a different type are skipped.
                            // Every other mismatched field is converted recursively into the
                            // target field's type, so nested objects are copied by the same name
                            // rules. A null source value converts to null and leaves the target
                            // field unset.
                            boolean boxed = type == Byte.class || type == Boolean.class || type == Short.class || type == Character.class || type == Integer.class || type == Long.class || type == Float.class || type == Double.class;

                            if (!boxed && field.getType() instanceof Object && targetField.getType() instanceof Object) {
                                Object value = field.get(source);

                                try {
                                    Object converted = convertObject(value, targetField.getType());
                                    if (converted != null) {
                                        try {
                                            targetField.setAccessible(true);
                                            targetField.set(target, converted);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }

                return target;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return target;
    }

    /**
     * Only fields declared exactly as List or ArrayList count. A field typed LinkedList or
     * Collection is handled as an ordinary object.
     */
    public static boolean isListField(Field field) {
        return field.getType() == List.class ? true : field.getType() == ArrayList.class;
    }

    /**
     * Adds entries to the given map and returns that same map. A later field with the same key
     * overwrites the earlier entry.
     */
    public static Map<String, Field> collectJsonFields(Map<String, Field> fieldMap, Class clazz) {
        Field[] fields = clazz.getDeclaredFields();

        for (int index = 0; index < fields.length; ++index) {
            Field field = fields[index];
            String name = field.getName();
            Annotation annotation = field.getAnnotation(JSONField.class);
            if (annotation != null) {
                name = ((JSONField) annotation).name();
            }

            fieldMap.put(name, field);
        }

        return fieldMap;
    }

    /**
     * Returns null, not an empty list, for null or empty input. Elements that are boxed primitives
     * are added unchanged, and every other element goes through convertObject into clazz, keeping
     * the source order.
     */
    public static <T> List<T> convertList(List list, Class<T> clazz) {
        if (isEmptyCollection(list)) {
            return null;
        } else {
            ArrayList result = new ArrayList();

            for (Object item : list) {
                Class type = item.getClass();
                boolean boxed = false;
                if (type == Byte.class || type == Boolean.class || type == Short.class || type == Character.class || type == Integer.class || type == Long.class || type == Float.class || type == Double.class) {
                    boxed = true;
                }

                if (boxed) {
                    result.add(item);
                    continue;
                }

                result.add(convertObject(item, clazz));
            }

            return result;
        }
    }

    /**
     * True only for the eight primitive types. Their boxed wrappers, such as Integer, return
     * false.
     */
    public static boolean isPrimitiveField(Field field) {
        Class type = field.getType();
        if (type == Byte.TYPE) {
            return true;
        } else if (type == Boolean.TYPE) {
            return true;
        } else if (type == Short.TYPE) {
            return true;
        } else if (type == Character.TYPE) {
            return true;
        } else if (type == Integer.TYPE) {
            return true;
        } else if (type == Long.TYPE) {
            return true;
        } else if (type == Float.TYPE) {
            return true;
        } else {
            return type == Double.TYPE;
        }
    }

    /** Sends a typed gateway request with the method; the callback gets the answer. */
    public static void sendRequest(app.main.base.framework.net.mtop.request.core.BaseMtopRequest<?, ?> request,
            MethodEnum method, net.request.callback.RequestCallback callback) {
        // RequestWrapper converts the request, which is built with the provider's ttid. The
        // method, ORIGINALJSON and the callback are then handed to the returned builder.
        MtopProvider.getMtop()
                .build(new app.core.mtopbase.api.base.request.RequestWrapper(request).toMtopRequest(), MtopProvider.getTtid())
                .reqMethod(method)
                .p(JsonTypeEnum.ORIGINALJSON)
                .b(callback)
                .e();
    }

    public static boolean isEmptyCollection(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmptyArray(Object[] array) {
        return array == null || array.length == 0;
    }

    /**
     * context must be an Activity, because its window manager supplies the display width. The
     * content is 80% of that width and wraps its height (-2 is WRAP_CONTENT), so a 1080 px display
     * gives 864 px. Feature 1 is Window.FEATURE_NO_TITLE.
     */
    public static Dialog createCenteredDialog(final Context context, View view) {
        Dialog dialog = new Dialog(context, R.style.ucenter_dialog_style);
        dialog.requestWindowFeature(1);
        dialog.setContentView(view, new LinearLayout.LayoutParams((int) ((float) ((Activity) context).getWindowManager().getDefaultDisplay().getWidth() * 0.8F), -2));
        return dialog;
    }

    /**
     * Puts spm, scm and track_info first, then merges the extend map on top, so an extend key with
     * the same name wins. When the user is logged in with user info, the uid is written as user_id
     * into the map getExtend returned, or into a new map if that was null.
     */
    public static HashMap<String, String> buildTrackParams(StatisticsParam param) {
        HashMap<String, String> params = new HashMap();
        params.put("spm", param.getSpm());
        params.put("scm", param.getScm());
        params.put("track_info", param.getTrackInfo());
        String uid;
        if (Passport.isLogin() && Passport.getUserInfo() != null) {
            uid = Passport.getUserInfo().mUid;
        } else {
            uid = "";
        }

        HashMap<String, String> extend = param.getExtend();
        if (!TextUtils.isEmpty(uid)) {
            if (extend == null) {
                extend = new HashMap();
            }

            extend.put("user_id", uid);
        }

        if (extend != null) {
            params.putAll(extend);
        }

        return params;
    }

    public static String getUtdid(final Context context) {
        return context == null ? null : UTDevice.getUtdid(context);
    }

    public static String md5Hex(String text) {
        MessageDigest digest = null;

        try {
            digest = MessageDigest.getInstance("MD5");
            digest.reset();
            digest.update(text.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
        }

        byte[] hash = digest.digest();
        StringBuffer buffer = new StringBuffer();

        for (int index = 0; index < hash.length; ++index) {
            if (Integer.toHexString(255 & hash[index]).length() == 1) {
                buffer.append("0").append(Integer.toHexString(255 & hash[index]));
            } else {
                buffer.append(Integer.toHexString(255 & hash[index]));
            }
        }

        return buffer.toString();
    }

    /**
     * Adds the shared bindFrom value only when it is set and the map exists; otherwise the map is
     * left untouched.
     */
    public static void putBindFrom(Map<String, String> map) {
        if (!TextUtils.isEmpty(bindFrom) && map != null) {
            map.put("bindFrom", bindFrom);
        }
    }

    /**
     * Adds the shared loginFrom value only when it is set and the map exists; otherwise the map is
     * left untouched.
     */
    public static void putLoginFrom(Map<String, String> map) {
        if (!TextUtils.isEmpty(loginFrom) && map != null) {
            map.put("loginFrom", loginFrom);
        }
    }

    /**
     * Sends a custom hit built with the fixed code 2201, the same code trackShowContent passes.
     * The map gets spm plus the shared bindFrom and loginFrom values; the caller's map is
     * modified, and a null map is replaced by a new one. Errors are logged, not thrown.
     */
    public static void trackUiShown(final String page, String arg1, String spm, HashMap<String, String> map) {
        try {
            if (map == null) {
                map = new HashMap();
            }

            AdapterForTLog.logd("YKLogin.Statistics", "UIShown page:" + page + ", arg1:" + arg1 + ", spm:" + spm + " agrs:" + map.toString());
            // spm is added after the debug log, so the logged map does not show it.
            map.put("spm", spm);
            putBindFrom(map);
            putLoginFrom(map);
            // The same map is given both to the builder's constructor and to setProperties.
            UTHitBuilders.UTHitBuilder builder = new UTOriginalCustomHitBuilder(page, 2201, arg1, (String) null, (String) null, map);
            builder.setProperties(map);
            UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
        } catch (Exception e) {
            AdapterForTLog.loge("YKLogin.Statistics", "UIShown dump", e);
        }

    }

    /**
     * Tells the default tracker the page appeared, then reports it again through StatsReporter
     * with spmCnt and the extend map, adding user_id when logged in. A null param does nothing.
     */
    public static void trackPageAppear(Activity activity, StatisticsParam param) {
        if (param != null) {
            UTAnalytics.getInstance().getDefaultTracker().pageAppear(activity, param.getPageName());
            String uid;
            if (Passport.isLogin() && Passport.getUserInfo() != null) {
                uid = Passport.getUserInfo().mUid;
            } else {
                uid = "";
            }

            HashMap<String, String> extend = param.getExtend();
            if (!TextUtils.isEmpty(uid)) {
                if (extend == null) {
                    extend = new HashMap();
                }

                extend.put("user_id", uid);
            }

            StatsReporter.reportPageAppear(activity, param.getPageName(), param.getSpmCnt(), extend);
        }
    }

    /**
     * A null activity is ignored. Otherwise the default tracker is told the page disappeared.
     */
    public static void trackPageDisappear(Activity activity) {
        if (activity != null) {
            UTAnalytics.getInstance().getDefaultTracker().pageDisAppear(activity);
        }
    }

    /**
     * If a click left a pending spm, it is set as spm_url on the next page's properties before
     * this page disappears. It is then cleared, so it is used once. Any Throwable is printed, not
     * thrown.
     */
    public static void trackPageLeave(final Object page) {
        try {
            if (!TextUtils.isEmpty(pendingSpm)) {
                HashMap<String, String> properties = new HashMap();
                properties.put("spm_url", pendingSpm);
                putBindFrom(properties);
                putLoginFrom(properties);
                UTAnalytics.getInstance().getDefaultTracker().updateNextPageProperties(properties);
                pendingSpm = null;
            }

            UTAnalytics.getInstance().getDefaultTracker().pageDisAppear(page);
        } catch (Throwable t) {
            t.printStackTrace();
        }

    }

    /**
     * Stores spm in pendingSpm before anything else, so it is kept even if sending fails and the
     * next trackPageLeave can pass it on. The event is a control hit built from page and arg1, and
     * the caller's map is modified.
     */
    public static void trackUiClick(String page, final String arg1, String spm, HashMap<String, String> extend) {
        try {
            pendingSpm = spm;
            HashMap<String, String> map = extend;
            if (extend == null) {
                map = new HashMap();
            }

            AdapterForTLog.logd("YKLogin.Statistics", "UIClick page:" + page + ", arg1:" + arg1 + ", spm:" + spm + ", extend:" + map);
            map.put("spm", spm);
            putBindFrom(map);
            putLoginFrom(map);
            UTHitBuilders.UTHitBuilder builder = new UTHitBuilders.UTControlHitBuilder(page, arg1);
            builder.setProperties(map);
            UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
        } catch (Exception e) {
            AdapterForTLog.loge("YKLogin.Statistics", "UIClick dump", e);
        }

    }

    /**
     * Renames the page, then updates its properties. spm_cnt and the shared values are added only
     * for a non-empty spmCnt, so with an empty spmCnt a null map is passed through as null. Every
     * Throwable is swallowed.
     */
    public static void updatePageProperties3(final Activity activity, String page, String spmCnt, HashMap<String, String> map) {
        try {
            UTAnalytics.getInstance().getDefaultTracker().updatePageName(activity, page);
            if (!TextUtils.isEmpty(spmCnt)) {
                if (map == null) {
                    map = new HashMap();
                }

                map.put("spm_cnt", spmCnt);
                putBindFrom(map);
                putLoginFrom(map);
            }

            UTAnalytics.getInstance().getDefaultTracker().updatePageProperties(activity, map);
        } catch (Throwable e) {
            ;
        }

    }

    /**
     * With all other arguments empty, createPageParam applies no spm or scm suffix. The
     * editing-post page is the exception: it falls back to "0" parts.
     */
    public static StatisticsParam createStatParam(String page) {
        return createStatParamFull(page, "", "", "", "", "", "");
    }

    public static StatisticsParam createStatParamFull(String pageName, String arg1, String spmC, String spmD, String scmC, String scmD, String trackInfo) {
        return createPageParam(pageName, arg1, spmC, spmD, scmC, scmD, trackInfo, (HashMap) null);
    }

    public static StatisticsParam createStatParamWithExtend(String pageName, HashMap<String, String> extend) {
        return createPageParam(pageName, "", "", "", "", "", "", extend);
    }

    /**
     * Each known page name maps to a fixed page name and spm prefix. spm and scm suffixes are
     * applied only when both their C and D parts are non-empty. Unknown pages return null, which
     * reportPageView, trackShowContent and trackCustomEvent then ignore.
     */
    public static StatisticsParam createPageParam(String pageName, String arg1, String spmC, String spmD, String scmC, String scmD, String trackInfo, HashMap<String, String> extend) {
        StatisticsParam param;
        // A switch on a String throws NullPointerException when pageName is null.
        switch (pageName) {
            case "page_publisher_chooseposttype":
                param = StatisticsParam.create("page_publisher_chooseposttype", "publisher.chooseposttype", arg1, trackInfo);
                if (extend != null) {
                    param.setExtend(extend);
                }
                if (!TextUtils.isEmpty(spmC) && !TextUtils.isEmpty(spmD)) {
                    // For example, spmC "list" and spmD "item" make applySpm receive
                    // "publisher.chooseposttype.", "list", "." and "item".
                    StatisticsParam.applySpm("publisher.chooseposttype.", spmC, ".", spmD, param);
                }
                if (!TextUtils.isEmpty(scmC) && !TextUtils.isEmpty(scmD)) {
                    StatisticsParam.applyScm("publisher.chooseposttype.", scmC, ".", scmD, param);
                }
                break;
            case "page_mpmyvideo":
                param = StatisticsParam.create("page_mpmyvideo", "a2h09.27821577", arg1, trackInfo);
                if (extend != null) {
                    param.setExtend(extend);
                }
                if (!TextUtils.isEmpty(spmC) && !TextUtils.isEmpty(spmD)) {
                    StatisticsParam.applySpm("a2h09.27821577.", spmC, ".", spmD, param);
                }
                if (!TextUtils.isEmpty(scmC) && !TextUtils.isEmpty(scmD)) {
                    StatisticsParam.applyScm("20140719.manual.", scmC, ".", scmD, param);
                }
                break;
            case "page_upvideo_entity":
                param = StatisticsParam.create("page_upvideo_entity", "up.upvideo_entity", arg1, trackInfo);
                if (extend != null) {
                    param.setExtend(extend);
                }
                if (!TextUtils.isEmpty(spmC) && !TextUtils.isEmpty(spmD)) {
                    StatisticsParam.applySpm("upvideo.entity.", spmC, ".", spmD, param);
                }
                if (!TextUtils.isEmpty(scmC) && !TextUtils.isEmpty(scmD)) {
                    StatisticsParam.applyScm("upvideo.entity.", scmC, ".", scmD, param);
                }
                break;
            case "page_upvideo_edit":
                param = StatisticsParam.create("page_upvideo_edit", "up.upvideo_edit", arg1, trackInfo);
                if (extend != null) {
                    param.setExtend(extend);
                }
                if (!TextUtils.isEmpty(spmC) && !TextUtils.isEmpty(spmD)) {
                    StatisticsParam.applySpm("up.upvideo_edit.", spmC, ".", spmD, param);
                }
                if (!TextUtils.isEmpty(scmC) && !TextUtils.isEmpty(scmD)) {
                    StatisticsParam.applyScm("..", scmC, ".", scmD, param);
                }
                break;
            case "page_upvideo_post":
                param = StatisticsParam.create("page_upvideo_post", "up.upvideo_post", arg1, trackInfo);
                if (extend != null) {
                    param.setExtend(extend);
                }
                if (!TextUtils.isEmpty(spmC) && !TextUtils.isEmpty(spmD)) {
                    StatisticsParam.applySpm("up.upvideo_post.", spmC, ".", spmD, param);
                }
                if (!TextUtils.isEmpty(scmC) && !TextUtils.isEmpty(scmD)) {
                    StatisticsParam.applyScm("..", scmC, ".", scmD, param);
                }
                break;
            case "page_upvideo_select":
                param = StatisticsParam.create("page_upvideo_select", "up.upvideo_select", arg1, trackInfo);
                if (extend != null) {
                    param.setExtend(extend);
                }
                if (!TextUtils.isEmpty(spmC) && !TextUtils.isEmpty(spmD)) {
                    StatisticsParam.applySpm("up.upvideo_select.", spmC, ".", spmD, param);
                }
                if (!TextUtils.isEmpty(scmC) && !TextUtils.isEmpty(scmD)) {
                    StatisticsParam.applyScm("..", scmC, ".", scmD, param);
                }
                break;
            case "page_mpvideosearch":
                param = StatisticsParam.create("page_mpvideosearch", "a2h09.27822573", arg1, trackInfo);
                if (extend != null) {
                    param.setExtend(extend);
                }
                if (!TextUtils.isEmpty(spmC) && !TextUtils.isEmpty(spmD)) {
                    StatisticsParam.applySpm("a2h09.27822573.", spmC, ".", spmD, param);
                }
                if (!TextUtils.isEmpty(scmC) && !TextUtils.isEmpty(scmD)) {
                    StatisticsParam.applyScm("20140719.manual.", scmC, ".", scmD, param);
                }
                break;
            // Built field by field instead of through create. A missing spmC or spmD becomes "0",
            // so an spm is always applied; empty inputs give the parts "0" and "0". scmC and scmD
            // are not read for this page.
            case "page_publisher_editingpost": {
                String spmCValue = spmC;
                String spmDValue = "0";
                param = new StatisticsParam();
                param.setPageName("page_publisher_editingpost");
                param.setArg1(arg1);
                param.setTrackInfo(trackInfo);
                if (extend != null) {
                    param.setExtend(extend);
                }
                if (TextUtils.isEmpty(spmC)) {
                    spmCValue = "0";
                }
                if (!TextUtils.isEmpty(spmD)) {
                    spmDValue = spmD;
                }
                if (!TextUtils.isEmpty(spmCValue) && !TextUtils.isEmpty(spmDValue)) {
                    StatisticsParam.applySpm("publisher.editingpost.", spmCValue, ".", spmDValue, param);
                }
                break;
            }
            case "page_upmyvideo":
                param = StatisticsParam.create("page_upmyvideo", "up.upmyvideo", arg1, trackInfo);
                if (extend != null) {
                    param.setExtend(extend);
                }
                if (!TextUtils.isEmpty(spmC) && !TextUtils.isEmpty(spmD)) {
                    StatisticsParam.applySpm("up.upmyvideo.", spmC, ".", spmD, param);
                }
                if (!TextUtils.isEmpty(scmC) && !TextUtils.isEmpty(scmD)) {
                    StatisticsParam.applyScm("..", scmC, ".", scmD, param);
                }
                break;
            case "page_upvideo_cover":
                param = StatisticsParam.create("page_upvideo_cover", "up.upvideo_cover", arg1, trackInfo);
                if (extend != null) {
                    param.setExtend(extend);
                }
                if (!TextUtils.isEmpty(spmC) && !TextUtils.isEmpty(spmD)) {
                    StatisticsParam.applySpm("up.upvideo_cover.", spmC, ".", spmD, param);
                }
                if (!TextUtils.isEmpty(scmC) && !TextUtils.isEmpty(scmD)) {
                    StatisticsParam.applyScm("..", scmC, ".", scmD, param);
                }
                break;
            case "page_upvideo_linlang":
                param = StatisticsParam.create("page_upvideo_linlang", "up.upvideo_linlang", arg1, trackInfo);
                if (extend != null) {
                    param.setExtend(extend);
                }
                if (!TextUtils.isEmpty(spmC) && !TextUtils.isEmpty(spmD)) {
                    StatisticsParam.applySpm("upvideo.linlang.", spmC, ".", spmD, param);
                }
                if (!TextUtils.isEmpty(scmC) && !TextUtils.isEmpty(scmD)) {
                    StatisticsParam.applyScm("upvideo.linlang.", scmC, ".", scmD, param);
                }
                break;
            default:
                param = null;
                break;
        }
        return param;
    }

    /**
     * Sends page name and arg1 with the buildTrackParams map. A null param is ignored.
     */
    public static void reportPageView(StatisticsParam param) {
        if (param != null) {
            StatsReporter.sendEvent(param.getPageName(), param.getArg1(), buildTrackParams(param));
        }
    }

    /**
     * Sends a ShowContent event with the fixed code 2201 and the buildTrackParams map. A null
     * param is ignored.
     */
    public static void trackShowContent(StatisticsParam param) {
        if (param != null) {
            sendShowEvent(param.getPageName(), 2201, "ShowContent", buildTrackParams(param));
        }
    }

    /**
     * Same as trackShowContent, except that type replaces the fixed 2201 and the param's arg1
     * replaces ShowContent.
     */
    public static void trackCustomEvent(int type, StatisticsParam param) {
        if (param != null) {
            sendShowEvent(param.getPageName(), type, param.getArg1(), buildTrackParams(param));
        }
    }

    /**
     * Wraps the event in a ShowEventTask posted on the default upload task group, so the caller
     * does not wait for it.
     */
    public static void sendShowEvent(String pageName, int type, String arg1, Map<String, String> hashMap) {
        UploadTaskGroups.postDefault(new ShowEventTask(pageName, type, arg1, null, hashMap));
    }

    /**
     * Adds the shared bindFrom and loginFrom values to map, then builds a custom hit for eventName
     * on eventPage. The caller's map is modified, and errors are printed.
     */
    public static void sendCustomHit(String eventPage, final String eventName, Map<String, String> map) {
        try {
            putBindFrom(map);
            putLoginFrom(map);
            UTHitBuilders.UTCustomHitBuilder builder = new UTHitBuilders.UTCustomHitBuilder(eventName);
            builder.setEventPage(eventPage);
            builder.setProperties(map);
            UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // Fills spm/scm/arg1 defaults on the extend and merges it with the given args into report parameters.
    public static Map<String, String> buildReportParams(ReportExtend extend, BasicItemValue itemValue, Map<String, String> args) {
        // A null extend gives an empty map, and args is ignored in that case.
        if (extend == null) {
            return new androidx.collection.ArrayMap<>(16);
        }
        // These lines write into the caller's extend object. spm and scm are composed only when
        // empty and their AB part exists. A null C or D part becomes the text "null", so spmAB
        // "a2h0", spmC "x" and spmD null give "a2h0.x.null".
        if (TextUtils.isEmpty(extend.spm) && !TextUtils.isEmpty(extend.spmAB)) {
            extend.spm = extend.spmAB + "." + extend.spmC + "." + extend.spmD;
        }
        if (TextUtils.isEmpty(extend.scm) && !TextUtils.isEmpty(extend.scmAB)) {
            extend.scm = extend.scmAB + "." + extend.scmC + "." + extend.scmD;
        }
        if (TextUtils.isEmpty(extend.arg1)) {
            extend.arg1 = extend.spmD;
        }
        Map<String, String> params = new androidx.collection.ArrayMap<>(16);
        // args must not be null; its entries form the starting map.
        if (args.size() > 0) {
            params.putAll(args);
        }
        if (!TextUtils.isEmpty(null)) {
            params.put("arg1", extend.arg1);
            params.put("spm", extend.spm);
            String scm = extend.scm;
            params.put("scm", scm == null ? "" : scm);
            String trackInfo = extend.trackInfo;
            params.put("track_info", trackInfo != null ? trackInfo : "");
            params.put("utparam", null);
        } else if (!TextUtils.isEmpty(extend.spm)) {
            HashMap<String, String> argsCopy = new HashMap<>(16);
            if (args.size() > 0) {
                argsCopy.putAll(args);
            }
            params = ReportUtils.buildReportParams(extend, argsCopy);
            String utparam = params.get("utparam");
        }
        // arg1 falls back to spmD, written as "null" when spmD is null. isCache is added every
        // time, as "true" or "false".
        if (TextUtils.isEmpty(params.get("arg1"))) {
            params.put("arg1", String.valueOf(extend.spmD));
        }
        params.put("isCache", String.valueOf(extend.isCache));
        return params;
    }

    /**
     * Looks key up in the map obtained for group. defaultVal is returned when the group map is
     * missing or empty, when the value is null or empty, or when the lookup throws.
     */
    public static String getOrangeConfigOrDefault(String group, String key, String defaultVal) {
        try {
            Map<String, String> map = OrangeConfigImpl.a.h(group);
            if (map == null || map.isEmpty()) {
                return defaultVal;
            }

            String val = map.get(key);
            if (val != null && val.length() != 0) {
                return val;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defaultVal;
    }

    /**
     * Parses the passport_config value. Anything other than "true", in any letter case, gives
     * false; that includes a non-boolean defaultValue used when the key is missing.
     */
    public static boolean getOrangeBoolean(String key, String defaultValue) {
        try {
            String ret = getOrangeString(key, defaultValue);
            boolean result = Boolean.parseBoolean(ret);
            AdapterForTLog.logd("Passport.orange", "orange: " + key + "= " + result);
            return result;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * A value that does not parse as an int falls back to defaultValue, so "12a" yields
     * defaultValue.
     */
    public static int getOrangeInt(String key, int defaultValue) {
        try {
            String ret = getOrangeString(key, String.valueOf(defaultValue));
            int result = Integer.parseInt(ret);
            AdapterForTLog.logd("Passport.orange", "orange: " + key + "= " + result);
            return result;
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /**
     * Every passport key is read from the passport_config group.
     */
    public static String getOrangeString(String key, String defaultVal) {
        return OrangeConfigImpl.a.a("passport_config", key, defaultVal);
    }

    /**
     * Writes the value to both the extended and the plain secure store and reports success if
     * either write succeeded; the plain store signals success with 1. Only an exception reaches
     * SecurityMonitor.report. Two writes that merely return failure give false without a report.
     */
    public static boolean saveSecureString(Context context, String key, String val) {
        boolean saved = false;
        int errorCode = 0;

        try {
            // A null context throws here, and the generic catch ends the call with false.
            context.getApplicationContext();
            boolean savedEx = putSecureStringEx(key, val);
            int putResult = SecurityGuardProvider.getManager().getDynamicDataStoreComp().putString(key, val);
            if (savedEx || putResult == 1) {
                return true;
            } else {
                return saved;
            }
        } catch (SecException e) {
            errorCode = e.getErrorCode();
            AdapterForTLog.loge("YKLogin.Security", "securitySave Exception! key = " + key + "reason = " + e.getErrorCode() + " dump", e);
        } catch (Exception e) {
            AdapterForTLog.loge("YKLogin.Security", "Exception! key = " + key + "reason = " + e.getMessage() + " dump", e);
        }

        SecurityMonitor.report("write", "normal", key, errorCode);
        return false;
    }

    // Reads the extended store first and falls back to the plain store.
    public static String readSecureString(Context context, String key) {
        String extendValue;

        try {
            context.getApplicationContext();
            extendValue = SecurityGuardProvider.getManager().getDynamicDataStoreComp().getStringDDpEx(key, 0);
        } catch (SecException e) {
            int extendErrorCode = e.getErrorCode();
            AdapterForTLog.loge("YKLogin.Security", "securityReadEx Exception! key = " + key + "reason = " + e.getErrorCode() + " dump", e);
            SecurityMonitor.report("read", "extend", key, extendErrorCode);
            extendValue = null;
        } catch (Exception e) {
            AdapterForTLog.loge("YKLogin.Security", "Exception! key = " + key + "reason = " + e.getMessage() + " dump", e);
            SecurityMonitor.report("read", "extend", key, 0);
            extendValue = null;
        }

        // An empty extended value counts as missing, so the plain store is tried next. Each
        // failing read is reported separately as "extend" or "normal". A plain read that returns
        // null is passed back without a report.
        if (!TextUtils.isEmpty(extendValue)) {
            return extendValue;
        } else {
            int errorCode = 0;
            try {
                context.getApplicationContext();
                return SecurityGuardProvider.getManager().getDynamicDataStoreComp().getString(key);
            } catch (SecException e) {
                errorCode = e.getErrorCode();
                AdapterForTLog.loge("YKLogin.Security", "securityRead Exception! key = " + key + "reason = " + e.getErrorCode() + " dump", e);
            } catch (Exception e) {
                AdapterForTLog.loge("YKLogin.Security", "Exception! key = " + key + "reason = " + e.getMessage() + " dump", e);
            }
            SecurityMonitor.report("read", "normal", key, errorCode);
            return null;
        }
    }

    /**
     * Returns false after logging any exception. It does not report to SecurityMonitor itself, so
     * saveSecureString's report covers only the plain-store exceptions.
     */
    public static boolean putSecureStringEx(String key, String val) {
        try {
            return SecurityGuardProvider.getManager().getDynamicDataStoreComp().putStringDDpEx(key, val, 0);
        } catch (SecException secException) {
            AdapterForTLog.loge("YKLogin.Security", "securitySaveEx Exception! key = " + key + "reason = " + secException.getErrorCode() + " dump", secException);
        } catch (Exception except) {
            AdapterForTLog.loge("YKLogin.Security", "Exception! key = " + key + "reason = " + except.getMessage() + " dump", except);
        }

        return false;
    }

    /**
     * The two removals sit in separate try blocks, so a failure in the plain store still lets the
     * extended removal run. Errors are logged, not reported.
     */
    public static void removeSecureString(Context context, String key) {
        try {
            context.getApplicationContext();
            SecurityGuardProvider.getManager().getDynamicDataStoreComp().removeString(key);
        } catch (SecException secException) {
            AdapterForTLog.loge("YKLogin.Security", "ali security delete exception! errorCode = " + secException.getErrorCode() + " dump", secException);
        } catch (Exception except) {
            AdapterForTLog.loge("YKLogin.Security", "ali security delete normal exception! dump", except);
        }

        try {
            context.getApplicationContext();
            SecurityGuardProvider.getManager().getDynamicDataStoreComp().removeStringDDpEx(key, 0);
        } catch (SecException secException) {
            AdapterForTLog.loge("YKLogin.Security", "ali security delete exception! errorCode = " + secException.getErrorCode() + " dump", secException);
        } catch (Exception except) {
            AdapterForTLog.loge("YKLogin.Security", "ali security delete normal exception! dump", except);
        }

    }

    /**
     * Sets the view GONE before starting the animation. The animation slides the view 50 px to the
     * right while fading it to transparent, both over duration ms. A null view is ignored.
     */
    public static void playSlideFadeAnimation(View view, long duration) {
        if (view != null) {
            AnimationSet set = new AnimationSet(true);
            set.setDuration(duration);
            TranslateAnimation translate = new TranslateAnimation(0.0F, 50.0F, 0.0F, 0.0F);
            translate.setDuration(duration);
            set.addAnimation(translate);
            AlphaAnimation alpha = new AlphaAnimation(1.0F, 0.0F);
            alpha.setDuration(duration);
            set.addAnimation(alpha);
            view.setVisibility(View.GONE);
            view.startAnimation(set);
        }
    }

    /**
     * Opens url with no bundle and no extra query parameters.
     */
    public static boolean openUrl(Context context, String url) {
        return openNavUrl(context, url, (Bundle) null, (Map) null);
    }

    /**
     * Appends params to url as a query and swaps the open-downloaded link for an upgrade-prompt
     * link when the download module is absent. The trimmed result is then routed through Nav. An
     * empty url or any exception returns false.
     */
    public static boolean openNavUrl(Context context, String url, Bundle bundle, Map<String, String> params) {
        boolean opened = false;

        try {
            if (!TextUtils.isEmpty(url)) {
                String fullUrl = appendQueryParams(url, params);
                String target;
                // The comparison uses the URL after the parameters were appended, so the swap
                // happens only when no parameters were given.
                if (!TaskScheduler.hasModule("DOWNLOAD_SDK") && "videoapp://usercenter/openDownloaded".equalsIgnoreCase(fullUrl)) {
                    target = "videoapp://old_ver_prompt?origUrl=openDownloaded";
                } else {
                    target = fullUrl;
                }

                Nav nav = new Nav(context);
                nav.l(null);
                opened = nav.k(target.trim());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return opened;
    }

    public static boolean openUrlWithParams(Context context, String url, Map<String, String> params) {
        return openNavUrl(context, url, (Bundle) null, params);
    }

    /**
     * Starts with "?" or "&" depending on whether url already has a query, then joins URL-encoded
     * key=value pairs with "&" in the map's iteration order; spaces encode as "+". An entry with a
     * null key or value is skipped but its separator is still written, so {a=1, b=null, c=3} on
     * "x" gives "x?a=1&&c=3" in that order. A null or empty map returns url unchanged.
     */
    public static String appendQueryParams(String url, Map<String, String> params) {
        if (params != null && params.size() > 0) {
            StringBuilder builder = new StringBuilder(url);
            if (!url.contains("?")) {
                builder.append("?");
            } else {
                builder.append("&");
            }

            int count = 0;
            Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();
            while (iterator.hasNext()) {
                if (count != 0) {
                    builder.append("&");
                }

                Map.Entry<String, String> entry = iterator.next();
                String key = entry.getKey();
                String value = entry.getValue();
                if (key != null && value != null) {
                    try {
                        builder.append(URLEncoder.encode(key, "utf-8"));
                        builder.append("=");
                        builder.append(URLEncoder.encode(value, "utf-8"));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }

                ++count;
            }

            return builder.toString();
        } else {
            return url;
        }
    }

    /**
     * Acts only when logged in and not in restricted mode. It opens the default personal-info link
     * when the personal channel module is absent, or when the configured jump URL is blank or
     * cannot be read.
     */
    public static void openPersonalInfo(Context context) {
        if (Passport.isLogin() && !DeviceUtils.isRestrictedMode()) {
            if (!TaskScheduler.hasModule("PERSONALCHANNEL")) {
                openUrl(context, "videoapp://usercenter/openPersonalInfo");
            } else {
                String jumpUrl = "";
                try {
                    jumpUrl = HomeUtils.getUserCenterString("ucenter_user_jump_url");
                } catch (Exception e) {
                    ;
                }

                if (HomeUtils.isBlankString(jumpUrl)) {
                    openUrl(context, "videoapp://usercenter/openPersonalInfo");
                } else {
                    openUrl(context, jumpUrl);
                }
            }
        }

    }

    public static void startTrackerPage(Activity activity) {
        YKTrackerManager.Holder.INSTANCE.attach(activity);
    }

    /**
     * Changes the background only in the THEME_TUDOU theme; other themes keep the view as it is.
     */
    public static void applyTudouBackground(View view) {
        PassportTheme theme = getPassportTheme();
        if (PassportTheme.THEME_TUDOU.equals(theme) && view != null) {
            view.setBackgroundResource(R.drawable.aliuser_btn_tudou_background);
        }
    }

    /**
     * Shows the theme's own logo only in the THEME_TUDOU theme; other themes keep the current
     * image.
     */
    public static void applyTudouLogo(ImageView imageView) {
        PassportTheme theme = getPassportTheme();
        if (PassportTheme.THEME_TUDOU.equals(theme) && imageView != null) {
            imageView.setImageResource(theme.getLogo());
        }

    }

    /**
     * The colour is resolved with the passport manager's context, not the text view's own. Other
     * themes leave the colour unchanged.
     */
    public static void applyTudouTextColor(TextView textView) {
        PassportTheme theme = getPassportTheme();
        if (PassportTheme.THEME_TUDOU.equals(theme)) {
            PassportManager manager = PassportManager.getInstance();
            manager.ensureInit();
            Context context = manager.context;
            if (textView != null) {
                textView.setTextColor(context.getResources().getColor(R.color.passport_tudou_btn_bg));
            }

        }
    }

    /**
     * Returns null when config is absent. Callers compare with THEME_TUDOU.equals(theme), which
     * accepts null.
     */
    public static PassportTheme getPassportTheme() {
        PassportManager manager = PassportManager.getInstance();
        manager.ensureInit();
        PassportConfig config = manager.config;
        return config == null ? null : config.theme;
    }

    /**
     * Replaces every "BrandA" with "BrandB", but only in the THEME_TUDOU theme. text must not be
     * null there.
     */
    public static String replaceThemeBrand(String text) {
        PassportTheme theme = getPassportTheme();
        return PassportTheme.THEME_TUDOU.equals(theme) ? text.replace("BrandA", "BrandB") : text;
    }

    // Darkens the drawable when pressed and dims it when disabled.
    public static StateListDrawable buildStateDrawable(Drawable drawable) {
        FilteredStateListDrawable stateDrawable = new FilteredStateListDrawable();
        // A state list uses the first entry that matches, so the order matters. Enabled plus
        // pressed gets the SRC_ATOP overlay, and enabled alone is drawn plain. The empty state set
        // matches everything else, which here means disabled, and is drawn with the MULTIPLY
        // filter.
        stateDrawable.addFilteredState(new int[]{android.R.attr.state_enabled, android.R.attr.state_pressed}, drawable,
                new PorterDuffColorFilter(436207616, PorterDuff.Mode.SRC_ATOP));
        stateDrawable.addState(new int[]{android.R.attr.state_enabled}, drawable);
        stateDrawable.addFilteredState(new int[0], drawable, new PorterDuffColorFilter(-1694498817, PorterDuff.Mode.MULTIPLY));
        return stateDrawable;
    }

    /**
     * Registers config ids for each social platform. The PLATFORM_ALIPAY entry is built as a full
     * SNSConfig whose sign type defaults to "RSA" when config leaves it empty.
     */
    public static void registerSnsPlatforms() {
        PassportManager instance = PassportManager.getInstance();
        instance.ensureInit();
        PassportConfig config = instance.config;
        SNSConfigRegistry.register(SNSPlatform.PLATFORM_QQ, config.qqAppId, (String) null, "");
        SNSConfigRegistry.register(SNSPlatform.PLATFORM_TAOBAO, "", "", "");
        SNSConfigRegistry.register(SNSPlatform.PLATFORM_WEIBO, config.weiboAppKey, (String) null, config.weiboRedirectUrl);
        SNSConfig alipayConfig = new SNSConfig();
        alipayConfig.appId = config.alipayAppId;
        alipayConfig.pid = config.alipayPid;
        alipayConfig.signType = TextUtils.isEmpty(config.alipaySignType) ? "RSA" : config.alipaySignType;
        // A fresh random long as text, possibly negative, so each registration gets a different
        // targetId.
        alipayConfig.targetId = String.valueOf(new Random().nextLong());
        alipayConfig.platform = SNSPlatform.PLATFORM_ALIPAY;
        SNSConfigRegistry.registerConfig(alipayConfig);
        SNSConfigRegistry.register(SNSPlatform.PLATFORM_WEIXIN, config.wechatAppId, (String) null, "");
        SNSConfigRegistry.register(SNSPlatform.PLATFORM_HUAWEI, "", "", "");
    }

    /**
     * Built on the first call and reused afterwards.
     */
    public static PassportApi getSdkInstance() {
        if (cachedSdk == null) {
            cachedSdk = new DefaultPassportApi(null);
        }

        return cachedSdk;
    }

    /**
     * Looks up the system status_bar_height dimension and caches it. When the resource is missing
     * it returns 0 and looks again on the next call.
     */
    public static int getStatusBarHeight(Context context) {
        int height = statusBarHeight;
        if (height <= 0) {
            Resources res = context.getResources();
            int identifier = res.getIdentifier("status_bar_height", "dimen", "android");
            if (identifier > 0) {
                height = res.getDimensionPixelSize(identifier);
                statusBarHeight = height;
            }
        }

        return height;
    }

    /**
     * Cancels the previous toast if it is still referenced, renders message as HTML into the
     * custom toast layout and shows it. Duration 0 is Toast.LENGTH_SHORT, and gravity 81 is BOTTOM
     * | CENTER_HORIZONTAL, raised by the toast_text_bottom_margin dimension. The margin is read
     * outside the try, so a missing resource reaches the caller.
     */
    public static void showToast(Context context, String message) {
        int bottomMargin = (int) context.getResources().getDimension(R.dimen.toast_text_bottom_margin);

        try {
            if (toastRef != null && toastRef.get() != null) {
                toastRef.get().cancel();
            }

            Spanned spanned = Html.fromHtml(message);
            View view = LayoutInflater.from(context).inflate(R.layout.baseuikit_toast_text, null);
            TextView contentView = (TextView) view.findViewById(R.id.toast_content);
            // An empty rendered message leaves the layout's own text in place.
            if (!TextUtils.isEmpty(spanned)) {
                contentView.setText(spanned);
            }

            Toast toast = new Toast(context);
            toast.setView(view);
            toast.setDuration(0);
            toast.setGravity(81, 0, bottomMargin);
            ToastUtil.show(toast);
            toastRef = new WeakReference(toast);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Reads upload_buffer from the upload_config group. Defaults to 2048, also when the value is
     * not an integer.
     */
    public static int getUploadBufferSize() {
        int bufferSize;
        try {
            bufferSize = Integer.parseInt(OrangeConfigImpl.a.a("upload_config", "upload_buffer", String.valueOf(2048)));
        } catch (Exception e) {
            e.printStackTrace();
            bufferSize = 2048;
        }

        return bufferSize;
    }

    /**
     * Reads upload_timeout from upload_config. Defaults to 30000, also when the value is not an
     * integer.
     */
    public static int getUploadSocketTimeout() {
        int timeout;
        try {
            timeout = Integer.parseInt(OrangeConfigImpl.a.a("upload_config", "upload_timeout", String.valueOf(30000)));
        } catch (Exception e) {
            e.printStackTrace();
            timeout = 30000;
        }

        return timeout;
    }

    /**
     * Reads api_timeout from upload_config. Defaults to 15000, also when the value is not an
     * integer.
     */
    public static int getUploadTimeout() {
        int timeout;
        try {
            timeout = Integer.parseInt(OrangeConfigImpl.a.a("upload_config", "api_timeout", String.valueOf(15000)));
        } catch (Exception e) {
            e.printStackTrace();
            timeout = 15000;
        }

        return timeout;
    }

    /**
     * Reads api_retry_time from upload_config. Defaults to 2, also when the value is not an
     * integer.
     */
    public static int getUploadRetryTime() {
        int retry;
        try {
            retry = Integer.parseInt(OrangeConfigImpl.a.a("upload_config", "api_retry_time", String.valueOf(2)));
        } catch (Exception e) {
            e.printStackTrace();
            retry = 2;
        }

        return retry;
    }

    /**
     * Only a parsed value of exactly 1 enables it, so "0" or "2" disable it. An unparsable value
     * falls back to enabled.
     */
    public static boolean isUploadReportSuccessEnabled() {
        boolean enabled;
        try {
            enabled = Integer.parseInt(OrangeConfigImpl.a.a("upload_config", "upload_report_success", String.valueOf(1))) == 1;
        } catch (Exception e) {
            e.printStackTrace();
            enabled = true;
        }

        return enabled;
    }

    // Builds an HTTP call (POST when a body is given) carrying the user agent and the account cookie.
    public static Call createHttpCall(String url, RequestBody body) {
        // A new OkHttpClient is made for each call here, unlike newPostCall, which reuses a single
        // client.
        OkHttpClient client = new OkHttpClient();
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        // Without a body the builder stays a GET request.
        if (body != null) {
            builder = new Request.Builder();
            builder.url(url);
            builder.post(body);
        }
        try {
            builder.addHeader("User-Agent", HttpConfig.USER_AGENT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The cookie falls back to "" when the user-info service is missing or throws, and the
        // header is sent even when empty.
        String cookie = "";
        try {
            try {
                cookie = ServiceLocator.get(UserInfoProvider.class).getCookie();
            } catch (Throwable t) {
            }
            builder.addHeader("Cookie", cookie);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return client.newCall(builder.build());
    }

    /**
     * Same builder chain as sendRequest, but the request comes from ApiRequestBuilder and the
     * response goes to listener.
     */
    public static void sendMtopRequest(ApiRequestParams params, MethodEnum method, ApiResponseListener listener) {
        MtopProvider.getMtop().build(new ApiRequestBuilder(params).build(), MtopProvider.getTtid()).reqMethod(method)
                .p(JsonTypeEnum.ORIGINALJSON).b(listener).e();
    }

    // Resolves a file system path for document, file and content URIs.
    public static String getFilePathFromUri(Context context, Uri uri) {
        if (context != null && uri != null) {
            String result = "";
            // Outside document URIs, the file scheme gives its path directly; any other scheme is
            // queried for its _data column.
            if (!DocumentsContract.isDocumentUri(context, uri)) {
                if ("file".equalsIgnoreCase(uri.getScheme())) {
                    result = uri.getPath();
                } else {
                    result = queryDataPath(context, uri, (String) null, (String[]) null);
                }
            } else {
                String documentId = DocumentsContract.getDocumentId(uri);
                // Only the primary volume is resolved. For example, id "primary:DCIM/a.jpg"
                // becomes <external storage>/DCIM/a.jpg, and other volumes give "".
                if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
                    String[] parts = documentId.split(":");
                    if (parts.length >= 2 && "primary".equalsIgnoreCase(parts[0])) {
                        result = Environment.getExternalStorageDirectory() + "/" + parts[1];
                    }
                } else {
                    // Download documents need a numeric id. A non-numeric id raises
                    // NumberFormatException, which is caught and leaves "".
                    if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                        Uri downloadsUri = Uri.parse("content://downloads/public_downloads");
                        try {
                            Uri contentUri = ContentUris.withAppendedId(downloadsUri, Long.valueOf(documentId));
                            result = queryDataPath(context, contentUri, (String) null, (String[]) null);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    } else if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                        // Media ids look like "image:42". The type picks the images, video or
                        // audio table, and 42 is matched against _id. An unknown type gives "".
                        String[] parts = documentId.split(":");
                        if (parts.length >= 2) {
                            String type = parts[0];
                            Uri contentUri = null;
                            if ("image".equals(type)) {
                                contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                            } else if ("video".equals(type)) {
                                contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                            } else if ("audio".equals(type)) {
                                contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                            }

                            if (contentUri != null) {
                                String[] selectionArgs = new String[]{parts[1]};
                                result = queryDataPath(context, contentUri, "_id=?", selectionArgs);
                            }
                        }
                    }
                }
            }

            // Can also be null when queryDataPath finds no row.
            return result;
        } else {
            return "";
        }
    }

    /**
     * Reads the _data column of the first row. Returns null when the provider gives no cursor or
     * no rows, and throws if the column is absent. The cursor is closed in every case.
     */
    public static String queryDataPath(Context context, Uri uri, String selection, String[] selectionArgs) {
        Cursor cursor = null;
        String column = "_data";
        String[] projection = new String[]{column};

        String path;
        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, (String) null);
            if (cursor == null || !cursor.moveToFirst()) {
                return null;
            }

            int columnIndex = cursor.getColumnIndexOrThrow(column);
            path = cursor.getString(columnIndex);
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }

        }

        return path;
    }

    /**
     * Maps a platform name to an auth handler built from config ids. qzone, sina and wechat also
     * need their enabled flag. An unknown or disabled platform returns null, and extra is passed
     * only to the alipay handler.
     */
    public static AuthHandler createPlatformLogin(String platform, String extra) {
        AuthHandler handler = null;
        PassportManager manager = PassportManager.getInstance();
        manager.ensureInit();
        PassportConfig config = manager.config;
        if ("qzone".equals(platform) && config.qzoneEnabled) {
            handler = new QQAuthHandler(config.qqAppId, false, false);
        } else if ("taobao".equals(platform)) {
            handler = new TaobaoAuthHandler(false, false);
        } else if ("sina".equals(platform) && config.weiboEnabled) {
            handler = new WeiboAuthHandler(config.weiboAppKey, config.weiboRedirectUrl);
        } else if ("alipay".equals(platform)) {
            AlipayAuthHandler alipayHandler = new AlipayAuthHandler(config.alipayAppId, config.alipayPid, config.alipaySignType, extra);
            handler = alipayHandler;
        } else if ("wechat".equals(platform) && config.wechatEnabled) {
            handler = new WechatAuthHandler(config.wechatAppId);
        } else if ("huawei".equals(platform)) {
            handler = new HuaweiAuthHandler();
        } else if ("youku".equals(platform)) {
            handler = new LocalAccountAuthHandler();
        } else if (SNSLoginData.PLATFORM_HONOR.equals(platform)) {
            handler = new HonorAuthHandler(config.honorAppId);
        } else if ("google".equals(platform)) {
            handler = new GoogleAuthHandler(config.googleClientId);
        } else if ("facebook".equals(platform)) {
            handler = new FacebookAuthHandler();
        }

        return handler;
    }

    /**
     * Maps the log type's ordinal 0–5 to info.logType 1–6 and leaves it unchanged for higher
     * ordinals, so reordering the enum changes the mapping. It then sends the filled fields as a
     * PAGE_ATC event with code 2341. Internal clients send with a null app key and external
     * clients with a fixed key string; any other client type sends nothing.
     */
    public static void logAntiTheftChain(AntiTheftChainClientType clientType, AntiTheftChainUtLogType logType, AtcLogInfo info) {
        if (info != null) {
            switch (logType.ordinal()) {
                case 0:
                    info.logType = 1;
                    break;
                case 1:
                    info.logType = 2;
                    break;
                case 2:
                    info.logType = 3;
                    break;
                case 3:
                    info.logType = 4;
                    break;
                case 4:
                    info.logType = 5;
                    break;
                case 5:
                    info.logType = 6;
                    break;
                default:
                    break;
            }

            if (clientType == AntiTheftChainClientType.Internal) {
                HashMap<String, String> params = new HashMap();
                fillAtcLogFields(params, info);
                boolean enabled = UtReporter.enabled;
                UtReporter.Holder.INSTANCE.send((String) null, "PAGE_ATC", "EVENT_ATC_LOG", (String) null, 2341L, params);
                return;
            }

            if (clientType == AntiTheftChainClientType.External) {
                HashMap<String, String> params = new HashMap();
                fillAtcLogFields(params, info);
                boolean enabled = UtReporter.enabled;
                UtReporter.Holder.INSTANCE.send("YOUR_UT_APP_KEY", "PAGE_ATC", "EVENT_ATC_LOG", (String) null, 2341L, params);
            }
        }

    }

    /**
     * Every value is made text with "" +, so a null field appears as "null". The current time and
     * thread id are taken at call time. error_msg is added only when hasError is set and a message
     * exists.
     */
    public static void fillAtcLogFields(Map<String, String> map, AtcLogInfo info) {
        map.put("utdid", "" + info.utdid);
        map.put("psid", "" + info.psid);
        map.put("ups_client_netip", "" + info.clientNetIp);
        map.put("ckey", "" + info.ckey);
        map.put("vid", "" + info.vid);
        map.put("title", "" + info.title);
        map.put("log_type", "" + info.logType);
        map.put("ccode", "" + info.ccode);
        map.put("uid", "" + info.uid);
        map.put("vip", "" + info.vip);
        map.put("curent_time", "" + System.currentTimeMillis());
        map.put("curent_thread", "" + Thread.currentThread().getId());
        if (info.hasError) {
            String errorMsg = info.errorMsg;
            if (errorMsg != null) {
                map.put("error_msg", errorMsg);
            }
        }

        if (info.clientId != null) {
            map.put("client_id", "" + info.clientId);
        } else {
            map.put("client_id", "null");
        }

    }

    /**
     * A non-empty idsForCkey replaces vid. The key is created with server environment 0 while a
     * trace span is open, then URL-decoded as UTF-8. A null key is returned unchanged, and map
     * must not be null.
     */
    public static String createCkey(Context context, Map<String, String> map, boolean external) throws AntiTheftChainException {
        String vid = map.get("vid");
        String idsForCkey = map.get("idsForCkey");
        if (!TextUtils.isEmpty(idsForCkey)) {
            vid = idsForCkey;
        }

        String clientTs = map.get("client_ts");
        String clientIp = map.get("client_ip");
        String ccode = map.get("ccode");
        String utid = map.get("utid");
        String source = map.get("source");
        AntiTheftChainParam param = new AntiTheftChainParam();
        param.setVid(vid);
        param.setServerEnv(0);
        param.setContext(context);
        param.setClientTs(clientTs);
        if (external) {
            param.setAntiTheftChainClientType(AntiTheftChainClientType.External);
        } else {
            param.setAntiTheftChainClientType(AntiTheftChainClientType.Internal);
        }

        param.setCcode(ccode);
        param.setClientIP(clientIp);
        param.setUtid(utid);
        if (!TextUtils.isEmpty(source)) {
            param.setSource(source);
        }

        String tag = TraceUtil.TAG;
        TraceUtil.Span span = new TraceUtil.LogSpan();
        span.name = "createCkey";
        span.startTime = System.currentTimeMillis();
        String ckey = AntiTheftChainFactory.create().getCkey(param);
        span.finish();
        BitSet safeChars = UrlEscaper.SAFE_CHARS;
        if (ckey != null) {
            try {
                ckey = URLDecoder.decode(ckey, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        return ckey;
    }

    public static boolean isHttpUrl(String url) {
        if (isNullOrBlankString(url)) {
            return false;
        } else {
            return url.startsWith("http://") || url.startsWith("https://");
        }
    }

    /**
     * Same rule as isNullOrBlankString: only the exact lower-case "null" counts, compared
     * untrimmed.
     */
    public static boolean isNullOrBlank(String url) {
        return url == null || url.trim().length() == 0 || "null".equals(url);
    }

    /**
     * True for null, "", "null" in any letter case, or text made only of spaces, tabs, CR and LF.
     * Other whitespace, such as a non-breaking space, counts as content.
     */
    public static boolean isBlankText(String text) {
        if (text != null && !"".equals(text) && !"null".equalsIgnoreCase(text)) {
            for (int index = 0; index < text.length(); index++) {
                char ch = text.charAt(index);
                if (ch != ' ' && ch != '\t' && ch != '\r' && ch != '\n') {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Returns the scheduler's downloaded list. On OutOfMemoryError or any exception it raises an
     * alarm and returns a new empty list.
     */
    public static ArrayList<DownloadInfo> getActiveDownloads() {
        try {
            return TaskScheduler.getDownloadedList();
        } catch (OutOfMemoryError error) {
            Log.e("MainDataReflector", "getDownloadingList OOM");
            reportCacheLoadFail("已下载的视频获取异常:" + error.getMessage());
        } catch (Exception e) {
            reportCacheLoadFail("已下载的视频获取异常:" + e.getMessage());
        }

        return new ArrayList();
    }

    /**
     * Copies the values of the downloading map into a new list. Failures raise an alarm and give
     * an empty list.
     */
    public static ArrayList<DownloadInfo> getAllDownloads() {
        try {
            return new ArrayList(TaskScheduler.getDownloadingMap().values());
        } catch (OutOfMemoryError error) {
            Log.e("MainDataReflector", "getDownloadingList OOM");
            reportCacheLoadFail("正在下载的视频获取异常:" + error.getMessage());
        } catch (Exception e) {
            reportCacheLoadFail("正在下载的视频获取异常:" + e.getMessage());
        }

        return new ArrayList();
    }

    /**
     * Every cache-load failure goes under the same alarm id with code 3001; only the message
     * differs.
     */
    public static void reportCacheLoadFail(String message) {
        AdUtils2.reportAlarm("ucenter-cache-video-load-fail", "3001", message);
    }

    /**
     * Returns 0 for an empty path, a missing file, a directory or any exception.
     */
    public static long getFileSize(String path) {
        if (TextUtils.isEmpty(path)) {
            return 0L;
        }
        long size = 0L;
        try {
            File file = new File(path);
            if (file.exists() && !file.isDirectory()) {
                size = file.length();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0L;
        }

        return size;
    }

    /**
     * Reads into a buffer sized by available() with a single read, then decodes it with the
     * platform charset. Errors give "", and try-with-resources closes the stream.
     */
    public static String readAssetFile(Context context, String fileName) {
        try (InputStream stream = context.getAssets().open(fileName)) {
            if (stream != null) {
                byte[] buffer = new byte[stream.available()];
                stream.read(buffer);
                return new String(buffer);
            }
            return "";
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Logs out through the member SDK's auth service, and the outcome reaches callback through the
     * logout callback wrapper. If the service is missing or logout throws, callback.onFailure gets
     * a Result carrying the message, so callback must not be null.
     */
    public static void handleSidExpire(final ResultCallback<Result> callback) {
        Log.e("PassportExtAliMemberSDK", "call handleSidExpireError");
        TbAuthService service = AliMemberSDK.getService(TbAuthService.class);
        if (service == null) {
            Result result = new Result();
            result.setResultMsg("TbAuthService unavailable");
            callback.onFailure(result);
            return;
        }

        try {
            service.logout(new TaobaoLogoutCallback(callback));
        } catch (Exception e) {
            Result result = new Result();
            result.setResultMsg(e.getMessage());
            callback.onFailure(result);
        }

    }

    /**
     * Asks Passport for the sid with the flags false, false and true; the wrapper callback fills
     * result. An exception thrown during the call goes straight to onFailure with its message.
     */
    public static void fetchTaobaoSid(final ResultCallback<CommonResult<String>> callback) {
        Log.e("PassportExtAliMemberSDK", "call getTaobaoSid");
        try {
            CommonResult<String> result = new CommonResult();
            Passport.getTaobaoSid(new TaobaoSidCallback(result, callback), false, false, true);
        } catch (Exception e) {
            CommonResult<String> result = new CommonResult();
            result.setResultMsg(e.getMessage());
            callback.onFailure(result);
        }

    }

    /**
     * Stores the id from sdkResponseContext only while none is stored, so the first non-empty id
     * is kept. optString gives "" for a missing key, which still counts as empty, so a later
     * response can fill it.
     */
    public static void saveSessionId(JSONObject json) {
        if (TextUtils.isEmpty(sessionId) && json != null) {
            JSONObject contextJson = json.optJSONObject("sdkResponseContext");
            if (contextJson != null) {
                sessionId = contextJson.optString("sessionId");
            }
        }

    }

    // True when some child of "nodes" has a first sub-node of type "18001".
    public static boolean hasVipNode(com.alibaba.fastjson.JSONObject authJson) {
        if (authJson != null) {
            JSONArray nodesArray = authJson.getJSONArray("nodes");
            if (nodesArray != null && !nodesArray.isEmpty()) {
                // Only the first child of each node is checked. A first child that is not a JSON
                // object makes the cast throw.
                for (int index = 0; index < nodesArray.size(); index++) {
                    Object node = nodesArray.get(index);
                    if (node instanceof com.alibaba.fastjson.JSONObject) {
                        JSONArray childNodes = ((com.alibaba.fastjson.JSONObject) node).getJSONArray("nodes");
                        if (childNodes != null && !childNodes.isEmpty()
                                && "18001".equals(JsonHelper.getString((com.alibaba.fastjson.JSONObject) childNodes.get(0), "type"))) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * CommonVideo gives its encoded id, UploadInfo its task id or vid depending on useTaskId, and
     * MyVideo its id. Anything else, including null, gives "".
     */
    public static String getVideoId(Object obj, boolean useTaskId) {
        if (obj instanceof CommonVideo) {
            return ((CommonVideo) obj).getEncodedId();
        } else if (obj instanceof UploadInfo) {
            return useTaskId ? ((UploadInfo) obj).getTaskId() : ((UploadInfo) obj).getVid();
        } else {
            return obj instanceof MyVideo ? ((MyVideo) obj).getId() : "";
        }
    }

    /**
     * Starts login with the USERCENTERAUTO source and returns true whatever the login outcome.
     */
    public static boolean openUserCenterAuto(Context context) {
        Passport.startLoginActivity(context, "USERCENTERAUTO");
        return true;
    }

    /**
     * Returns false for an empty path, a missing path or a directory; otherwise returns the result
     * of File.delete.
     */
    public static boolean deleteFileIfExists(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return false;
        } else {
            File file = new File(filePath);
            return !file.exists() || !file.isFile() ? false : file.delete();
        }
    }

    /**
     * Sends a global broadcast, so any receiver registered for the action gets the extras. A null
     * context or empty action sends nothing.
     */
    public static void sendBroadcastAction(Context context, String action, Bundle extras) {
        if (context != null && !TextUtils.isEmpty(action)) {
            Intent intent = new Intent(action);
            if (extras != null) {
                intent.putExtras(extras);
            }

            context.sendBroadcast(intent);
        }
    }

    /**
     * Any Throwable, including a missing class, gives false.
     */
    public static boolean hasWechatOauthCallback() {
        try {
            return WechatAuthRespHandler.getInstance().hasOauthCallback();
        } catch (Throwable t) {
            AdapterForTLog.loge("YKLogin.PassportUccHelper", t.getMessage());
            return false;
        }
    }

    /**
     * Handles a JSON action by its type. JUMP_TO_VIDEO and JUMP_TO_SHOW open the play link with
     * the id from value, or from the extra keys when value is empty. JUMP_TO_NATIVE, JUMP_TO_WEEX
     * and JUMP_TO_URL open value as a URL. Unknown or empty types return false.
     */
    public static boolean doAction(Context context, com.alibaba.fastjson.JSONObject action) {
        HashMap map = new HashMap<>();
        if (DebugFlags.enabled) {
            String message = "doAction() called with: context = [" + context + "], action = [" + action + "], params = ["
                    + map + "]";
        }
        if (context != null && action != null) {
            String type = JsonHelper.getString(action, "type");
            if (type != null && type.length() != 0) {
                int typeIndex = -1;
                switch (type) {
                    case "JUMP_TO_VIDEO":
                        typeIndex = 0;
                        break;
                    case "JUMP_TO_NATIVE":
                        typeIndex = 1;
                        break;
                    case "JUMP_TO_SHOW":
                        typeIndex = 2;
                        break;
                    case "JUMP_TO_WEEX":
                        typeIndex = 3;
                        break;
                    case "JUMP_TO_URL":
                        typeIndex = 4;
                        break;
                    default:
                        break;
                }
                if (typeIndex == 0) {
                    HashMap<String, String> params = new HashMap<>();
                    String value = JsonHelper.getString(action, "value");
                    // vid comes from value, or from the extra.videoId key read by JsonHelper when
                    // value is empty.
                    params.put("vid", value == null || value.length() == 0 ? JsonHelper.getString(action, "extra.videoId") : value);
                    MiscUtils.putWithChannelType(params, "source", "usercenter", 1, "video_channel_type");
                    params.put("type", "video");
                    params.put("politicsSensitive", JsonHelper.getString(action, "extra.politicsSensitive"));
                    openUrlWithParams(context, "videoapp://play", params);
                    return true;
                }
                if (typeIndex != 1) {
                    if (typeIndex == 2) {
                        HashMap<String, String> params = new HashMap<>();
                        String value = JsonHelper.getString(action, "value");
                        MiscUtils.putWithChannelType(params, "showid",
                                value == null || value.length() == 0 ? JsonHelper.getString(action, "extra.showId") : value, 2,
                                "video_channel_type");
                        params.put("type", "show");
                        params.put("source", "usercenter");
                        params.put("politicsSensitive", JsonHelper.getString(action, "extra.politicsSensitive"));
                        openUrlWithParams(context, "videoapp://play", params);
                        return true;
                    }
                    if (typeIndex != 3 && typeIndex != 4) {
                        return false;
                    }
                }
                String value = JsonHelper.getString(action, "value");
                if (!TextUtils.isEmpty(value)) {
                    // map is empty here, so value is opened without added parameters.
                    return openUrlWithParams(context, value, map);
                }
            }
        }
        return false;
    }

    /**
     * Maps a login source prefix to a numeric code: "wechat_x" gives "1" and "mobile_sms_code"
     * gives "5". An unrecognised non-empty name gives "10", and an empty name clears loginType.
     * The prefixes are tested in order and the first match wins.
     */
    public static void setLoginTypeFromName(String name) {
        if (!TextUtils.isEmpty(name)) {
            int type = 10;
            if (name.startsWith("alipay")) {
                type = 7;
            } else if (name.startsWith("sina")) {
                type = 2;
            } else if (name.startsWith("taobao")) {
                type = 6;
            } else if (name.startsWith("wechat")) {
                type = 1;
            } else if (name.startsWith("qzone")) {
                type = 3;
            } else if (name.startsWith("passport_pwd")) {
                type = 4;
            } else if (name.startsWith("mobile_sms_code")) {
                type = 5;
            } else if (name.startsWith("quick_login")) {
                type = 8;
            } else if (name.startsWith("register")) {
                type = 9;
            } else if (name.startsWith("huawei")) {
                type = 11;
            }

            loginType = String.valueOf(type);
        } else {
            loginType = null;
        }
    }

    /**
     * Two nulls are equal, and a null paired with a non-null gives false.
     */
    public static boolean isSameString(String first, String second) {
        if (first == null && second == null) {
            return true;
        } else if (first == null) {
            return second.equals(first);
        } else {
            return first.equals(second);
        }
    }

    /**
     * Two nulls are equal. Case is ignored only when first is non-null; a null paired with a
     * non-null gives false.
     */
    public static boolean isSameStringIgnoreCase(String first, String second) {
        if (first == null && second == null) {
            return true;
        } else if (first == null) {
            return second.equals(first);
        } else {
            return first.equalsIgnoreCase(second);
        }
    }

    /**
     * Same rule as isSameString: two nulls are equal, one null gives false.
     */
    public static boolean isSameStringNullSafe(String first, String second) {
        if (first == null && second == null) {
            return true;
        } else if (first == null) {
            return second.equals(first);
        } else {
            return first.equals(second);
        }
    }

    /**
     * Blank when value is null, or when its toString() is blank or "null" in any case after
     * trimming. defaultIfBlank turns those cases into "".
     */
    public static boolean isBlankObject(Object value) {
        String text = value == null ? "" : defaultIfBlank(value.toString(), "");
        if (text.trim().length() == 0) {
            return true;
        } else {
            String again = value != null ? defaultIfBlank(value.toString(), "") : "";
            return again.equals("null");
        }
    }

    /** Same as isBlankText: null, empty, "null" or whitespace only. */
    public static boolean isBlankString(String text) {
        return isBlankText(text);
    }

    /** Calls the class's static no-argument method by name (as invokeMethod); null when it fails. */
    public static Object invokeStaticMethod(String className, String methodName) {
        return invokeMethod(className, methodName);
    }

    /** Null or empty text. */
    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    /** Same as createCenteredDialog. */
    public static Dialog createDialog(Context context, View view) {
        return createCenteredDialog(context, view);
    }

    /** Same as invokeStaticMethod: calls the class's static no-argument method by name. */
    public static Object sendAction(String className, String methodName) {
        return invokeStaticMethod(className, methodName);
    }

    /** Same as getFilePathFromUri. */
    public static String getPathFromUri(Context context, Uri uri) {
        return getFilePathFromUri(context, uri);
    }

    /**
     * Single client shared by every newPostCall, created on first use.
     */
    private static okhttp3.OkHttpClient postClient;

    /** A POST of body to url, not yet sent (enqueue or execute it). */
    public static synchronized okhttp3.Call newPostCall(String url, okhttp3.RequestBody body) {
        // The synchronized method keeps two threads from each creating a client.
        if (postClient == null) {
            postClient = new okhttp3.OkHttpClient();
        }
        return postClient.newCall(new okhttp3.Request.Builder().url(url).post(body).build());
    }

    /** Opens the login page. */
    public static void openLogin(Context context) {
        if (context != null) {
            Passport.startLogin(context);
        }
    }

    /** Runs a page action given as JSON (its "value" is the page's url). */
    public static void openAction(Context context, com.alibaba.fastjson.JSONObject action) {
        // A null context or action, or an empty value, does nothing. Otherwise value goes straight
        // to Nav, without the parameter and download-module handling of openNavUrl.
        if (context == null || action == null) {
            return;
        }
        String url = action.getString("value");
        if (!TextUtils.isEmpty(url)) {
            new Nav(context).toUri(url);
        }
    }
}
