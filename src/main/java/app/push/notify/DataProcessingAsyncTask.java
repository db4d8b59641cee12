/*
 * Turns one raw push payload into something on screen, on a background thread. handleIntent pulls
 * the JSON bytes, channel, push type and agoo id from the intent extras, sets the static
 * pendingRequest flag and starts a task on the thread pool. doInBackground parses the JSON into a
 * PushMsg, may rewrite its url and write it back into pushJson, then branches on push type,
 * msg.type and msg.msgStyle. It either opens a screen directly, hands off to in-app, floating or
 * lock-screen receivers, updates the launcher badge, or builds a system notification through
 * buildBuilder, setImage, addButtons and buildPendingIntent. The static counters are shared by
 * every task that runs at the same time.
 */
package app.push.notify;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Icon;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import app.context.AppContext;
import device.DeviceUtil;
import app.core.debug.api.config.DebugConfig;
import app.main.base.common.switches.TaskScheduler;
import app.main.service.push.notify.PushUtils;
import app.push.notify.badge.BadgeHelper;
import push.trumpet.PushTrackUtils;
import app.core.context.holder.AppContextHolder;
import app.push.notify.util.ChatActionListener;
import app.push.notify.util.FloatingUtils;
import app.core.push.notify.util.LogUtil2;
import app.push.notify.util.NotificationUtils;
import app.push.notify.util.OwnerUtil;
import app.push.notify.util.PendingIntentUtils;
import core.base.push.impl.utils.PendingPushHolder;
import core.base.push.impl.utils.PreferenceUtil;
import app.push.notify.util.PushMsgStore;
import core.base.push.impl.utils.ToastHelper;
import app.stats.StatsReporter;

import com.hihonor.youku.video.R;
import com.taobao.orange.OrangeConfigImpl;
import com.youku.service.push.PushMsg;
import com.youku.service.push.activity.EmptyPushActivity;
import com.youku.service.push.bean.FloatingBean;
import com.youku.service.push.bean.ForceMsg;
import com.youku.service.push.bean.PushCountLimitConfig;
import com.youku.service.push.bean.PushHintConfig;
import com.youku.service.push.floating.utils.FloatingUtEventUtils;
import com.youku.service.push.service.DeletePushService;
import com.youku.service.push.service.StartActivityIntentService;
import com.youku.service.push.service.StartActivityService;
import com.youku.service.push.utils.PushManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every return in doInBackground, including each early exit, yields Boolean.TRUE. The result
 * therefore never tells whether anything was shown; all the effects happen inside doInBackground
 * itself.
 */
public class DataProcessingAsyncTask extends AsyncTask<Void, Void, Boolean> {
    /**
     * Agoo id given by handleIntent. It is copied onto msg.agooID before dispatch, and
     * buildBuilder then uses it as the default notification group key.
     */
    public String agooId;

    /**
     * Push channel from the intent extras. It is copied onto msg.channel and passed to every
     * ToastHelper mark call in doInBackground.
     */
    public String channel;

    /**
     * Raw push JSON. doInBackground may replace it with a copy whose url field holds the rewritten
     * URL. Every intent built after that carries this final text as push_msg_json, so receivers
     * see the same URL as msg.url.
     */
    public String pushJson;

    /**
     * Drives the main split in doInBackground. The hijack parameter check compares it to
     * manufacturer_push ignoring case, but the later dispatch compares it exactly, so the two
     * checks can disagree on a differently cased value.
     */
    public String pushType;

    /**
     * Static flag that handleIntent sets from the requestPush extra before the task starts. In the
     * notification branch, a message already in PushMsgStore is shown again only while this is
     * true, and showing it clears the flag, so one request lets one cached message through.
     */
    public static boolean pendingRequest;

    /**
     * Static count of messages checked against the count limit while inside its valid window.
     * Within this class it is only incremented, and every running task shares it.
     */
    public static int shownCount;

    /**
     * Time of the first counted message, recorded while shownCount is zero; the showDuration
     * window of the count limit is measured from here.
     */
    public static long firstShowTime;

    /**
     * Only stores the four values; parsing and all other work wait for doInBackground.
     */
    public DataProcessingAsyncTask(String pushJson, String channel, String pushType, String agooId) {
        this.pushJson = pushJson;
        this.channel = channel;
        this.pushType = pushType;
        this.agooId = agooId;
    }

    /**
     * Opens the push target at once instead of posting a notification. The intent always carries
     * the message, its JSON, the action, the owner and a from=push marker, and the target class
     * depends on msg.type and, for type 21 with direct landing, on the form of msg.url. Any
     * exception while building or starting is logged and swallowed, so the caller never sees it.
     */
    public final void startTarget(Context context, PushMsg msg, String action) {
        Intent intent = new Intent();
        // Starting an activity from a non-activity context requires NEW_TASK, and callers here
        // pass AppContextHolder.context. CLEAR_TOP with SINGLE_TOP reuses an existing instance of
        // the target instead of stacking a new one.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        intent.putExtra("PushMsg", msg);
        intent.putExtra("agoo_id", msg.agooID);
        intent.putExtra("push_msg_json", pushJson);
        intent.putExtra("action", action);
        intent.putExtra("owner", OwnerUtil.getOwner());
        intent.putExtra("from", "push");
        try {
            // Type 4 goes to the detail screen; putDetailExtras supplies both the video id extra
            // and the class.
            if (msg.type == 4) {
                putDetailExtras(context, msg, intent);
                context.startActivity(intent);
            } else if (msg.type == 21 && msg.direct_landing == 1 && !TextUtils.isEmpty(msg.url)) {
                // Reached only for type 21 with direct_landing 1 and a non-empty url. A
                // discovery-tab link opens HotSpotActivity with the URL as data, and
                // REORDER_TO_FRONT brings an instance that already exists forward.
                if (msg.url.contains("youku://root/tab/discovery")) {
                    intent.setData(Uri.parse(msg.url));
                    intent.setClassName(context,
                            "com.youku.hotspot.activity.HotSpotActivity");
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    PendingIntentUtils.attachMsg(intent, msg);
                    context.startActivity(intent);
                } else if (msg.url.toLowerCase().contains("youku://ykshortvideo?url=ykshortvideo://video_play") || msg.url.toLowerCase().contains("youku://ykshortvideo?url=ykshortvideo%3a%2f%2fvideo_play")) {
                    // Short-video play links are matched in both plain and percent-encoded form.
                    // The URL is lowercased first, so %3A and %3a both match. No class is set
                    // here, so the system resolves the target from the URL data alone.
                    intent.setData(Uri.parse(msg.url));
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    PendingIntentUtils.attachMsg(intent, msg);
                    context.startActivity(intent);
                } else if (msg.url.toLowerCase().contains("")) {
                    intent.setData(Uri.parse(msg.url));
                    intent.setClassName(context,
                            "com.youku.live.YKLiveActivity");
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    PendingIntentUtils.attachMsg(intent, msg);
                    context.startActivity(intent);
                } else {
                    if (DebugConfig.isPushEnabled()) {
                        StatsReporter.report("PUSH_RECEIVER", 19999, "clickManufacturerNotification", msg.url, "" + msg.type, null);
                        startNavHook(context, msg, intent);
                        context.startActivity(intent);
                    } else {
                        StartActivityService.start(AppContextHolder.context, intent);
                    }
                }
            } else if (DebugConfig.isPushEnabled()) {
                // For the other types: when DebugConfig.isPushEnabled() holds, the click is
                // reported and the URL is routed through NavHookActivity; otherwise the intent
                // goes to StartActivityService instead of being started here.
                StatsReporter.report("PUSH_RECEIVER", 19999, "clickManufacturerNotification", msg.url, "" + msg.type, null);
                startNavHook(context, msg, intent);
                context.startActivity(intent);
            } else {
                StartActivityService.start(AppContextHolder.context, intent);
            }
        } catch (Exception e) {
            LogUtil2.logError("DataProcessingAsyncTask", e);
        }
    }

    /**
     * Fills in what the detail screen needs. video_id is msg.videoid when that is non-empty,
     * otherwise msg.showId, so a message with only a show id still opens. removePlayAd equal to 1
     * adds a fixed upsExtras JSON. Both startTarget and buildPendingIntent call this for type 4.
     */
    public final void putDetailExtras(Context context, PushMsg msg, Intent intent) {
        if (msg.videoid != null && msg.videoid.length() != 0) {
            intent.putExtra("video_id", msg.videoid);
        } else {
            intent.putExtra("video_id", msg.showId);
        }

        if (msg.removePlayAd == 1) {
            intent.putExtra("upsExtras", "{\"source\":\"sphu\"}");
        }
        intent.setClassName(context,
                "com.youku.ui.activity.DetailActivity");
        PendingIntentUtils.attachMsg(intent, msg);
    }

    /**
     * Points the intent at NavHookActivity with msg.url as data. It does nothing unless
     * DebugConfig.isPushEnabled() holds; both callers already check that, so the inner check only
     * matters for a new caller.
     */
    public final void startNavHook(Context context, PushMsg msg, Intent intent) {
        if (DebugConfig.isPushEnabled()) {
            intent.setData(Uri.parse(msg.url));
            intent.setClassName(context, "com.alibaba.preinstall.NavHookActivity");
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            PendingIntentUtils.attachMsg(intent, msg);
        }
    }

    /**
     * Runs on the pool thread. A payload that fails to parse or has an empty mid is dropped
     * without any action. The URL rewrite runs first, so every later path, including pushJson
     * itself, sees the final URL. allow turns false when the URL or a nested url parameter is not
     * supported, and then nothing at all is dispatched.
     */
    @Override
    public Boolean doInBackground(Void... params) {
        boolean allow = true;
        PushMsg msg = PushMsg.parse(pushJson);
        if (null != msg && !TextUtils.isEmpty(msg.mid)) {
            if (DebugConfig.isPushEnabled()) {
                String url = msg.url;
                if (url != null) {
                    String targetUrl = url;
                    if (!TextUtils.isEmpty(url)
                            && "manufacturer_push".equalsIgnoreCase(pushType)) {
                        if (url.contains("?")) {
                            targetUrl = url + "&hijack=push";
                        } else {
                            targetUrl = url + "?hijack=push";
                        }
                    }

                    // The normalized URL replaces msg.url even when it then fails the support
                    // check; the report sends both that value and the original URL.
                    targetUrl = TaskScheduler.normalizeUrl(targetUrl);
                    msg.url = targetUrl;

                    if (!TaskScheduler.isSupportedUrl(targetUrl)) {
                        StatsReporter.report("PUSH_RECEIVER", 19999, "UNSUPPORTED_URL", msg.url, url, null);
                        allow = false;
                    } else {
                        Uri parsedUrl = Uri.parse(targetUrl);
                        // A link nested in the url query parameter is checked on its own.
                        // Uri.getQueryParameter returns only the first value for that name,
                        // already decoded.
                        String appLink = parsedUrl.getQueryParameter("url");
                        if (appLink != null) {
                            appLink = Uri.decode(appLink);
                            String normalizeUrl = TaskScheduler.normalizeUrl(appLink);
                            if (!TaskScheduler.isSupportedUrl(normalizeUrl)) {
                                StatsReporter.report("PUSH_RECEIVER", 19999, "UNSUPPORTED_URL", msg.url, url, null);
                                allow = false;
                            } else if (!appLink.equals(normalizeUrl)) {
                                // The outer URL is rebuilt only when normalization changed the
                                // nested link. Otherwise msg.url stays as the normalized outer URL
                                // set above.
                                String queryImpl = parsedUrl.getQueryParameter("url");
                                String oldUrl = parsedUrl.toString();
                                int questionMarkIndex = oldUrl.indexOf('?');
                                String newUrl = null;
                                if (queryImpl == null) {
                                    //没有 url 参数
                                    boolean hasNoParam = questionMarkIndex < 0;
                                    char splitParam = hasNoParam ? '?' : '&';
                                    newUrl = new StringBuilder(oldUrl).append(splitParam).append("url").append('=').append(normalizeUrl).toString();
                                } else {
                                    //有 url 参数
                                    StringBuilder builder = new StringBuilder(4096);
                                    builder.append(oldUrl.substring(0, questionMarkIndex));
                                    builder.append('?');
                                    builder.append(Uri.encode("url"));
                                    builder.append('=');
                                    builder.append(Uri.encode(normalizeUrl));
                                    //加上其它的参数
                                    for (String queryParameterName : parsedUrl.getQueryParameterNames()) {
                                        if ("url".equals(queryParameterName)) {
                                            continue;
                                        }

                                        builder.append('&');
                                        builder.append(Uri.encode(queryParameterName));
                                        builder.append('=');
                                        builder.append(Uri.encode(parsedUrl.getQueryParameter(queryParameterName)));
                                    }
                                    newUrl = builder.toString();
                                }

                                msg.url = newUrl;
                            }
                        }
                    }
                }
            }
            // The JSON copy is rewritten so that intents built later, which send pushJson, and
            // receivers that parse it see the same url as msg.url. A parse failure is logged, and
            // pushJson keeps its original text.
            if (allow) {
                if (DebugConfig.isPushEnabled()) {
                    try {
                        JSONObject js = new JSONObject(pushJson);
                        js.put("url", msg.url);
                        pushJson = js.toString();
                    } catch ( Exception e ) {
                        LogUtil2.logError("DataProcessingAsyncTask",e);
                    }
                }
                // agooID and channel come from the intent extras, not the JSON, and overwrite
                // whatever PushMsg.parse set.
                msg.agooID = agooId;
                msg.channel = channel;

                // Manufacturer pushes skip every notification branch and open their target
                // straight away.
                if ("manufacturer_push".equals(pushType)) {
                    startTarget(AppContextHolder.context, msg, "");
                } else {
                    // Missing content is replaced, and an empty title falls back to the content,
                    // so builders later get a non-null title.
                    if (TextUtils.isEmpty(msg.content)) {
                        msg.content = "";
                    }
                    if (TextUtils.isEmpty(msg.title)) {
                        msg.title = msg.content;
                    }
                    // Type 23 is shown inside the app. It is marked shown, an arrive event is
                    // reported, and PushUtils.showInnerPush gets the JSON with agooid added. A
                    // JSON failure is reported through trackError, which has its own guard so a
                    // second failure cannot escape.
                    if (23 == msg.type) {
                        ToastHelper.markShown(channel, msg.mid, true, msg.msgStyle);
                        try {
                            JSONObject json = new JSONObject(pushJson);
                            json.put("agooid", msg.agooID);
                            String pushId = msg.pushId;
                            HashMap<String, String> args = new HashMap<>();
                            args.put("pushid", pushId);
                            args.put("scene", "pushArrive");
                            StatsReporter.report("page_extend", 19999, "octopus_trumpet_customevent", "", "", args);
                            ChatActionListener.onAction("pushArrive", pushId);
                            PushUtils.showInnerPush(AppContextHolder.context, json.toString(), msg.mid, msg.style, 0);
                            ToastHelper.clearPending(msg.mid);
                            PushTrackUtils.trackShown(msg.channel, msg.mid, msg.style);
                        } catch (JSONException e) {
                            try {
                                PushTrackUtils.trackError(msg.mid, "jsonException", msg.style);
                            } catch (Exception ignore) {
                            }
                            LogUtil2.logError("InnerPush", e);
                        }
                    } else if (msg.msgStyle == 1) {
                        // Style 1 goes to the main-process receiver with the screen-lock action.
                        // The message is held in PendingPushHolder and also put in the broadcast,
                        // and it is marked shown after the broadcast is sent.
                        PendingPushHolder.pushMsg = msg;
                        final Intent mainprocessintent = new Intent();
                        mainprocessintent.setClassName(AppContext.getAppContext().getPackageName(), "com.youku.service.push.receiver.MainProcessReceiver");
                        mainprocessintent.putExtra("action", "action_screen_lock");
                        mainprocessintent.putExtra("sharedpreferences_value", msg);
                        AppContext.getAppContext().sendBroadcast(mainprocessintent);

                        ToastHelper.markShown(channel, msg.mid, true, msg.msgStyle);
                    } else if (6 == msg.msgStyle){
                        // Style 6 is marked shown whether or not FloatingUtils.hasPermission()
                        // holds. Only with permission is the raw pushJson broadcast to the
                        // floating receiver, its pending mark cleared and the floating event
                        // tracked.
                        ToastHelper.markShown(channel, msg.mid, true, msg.msgStyle);
                        if (FloatingUtils.hasPermission()) {
                            try {
                                JSONObject json = new JSONObject(pushJson);
                                json.put("agooid", msg.agooID);

                                Intent mainprocessintent = new Intent();
                                mainprocessintent.setClassName(AppContextHolder.context.getPackageName(), "com.youku.service.push.receiver.FloatingReceiver");
                                mainprocessintent.putExtra("action", "android.intent.action.PUSH_RECEIVER_ADD_FLOATING_DATA");
                                mainprocessintent.putExtra("floating_data", pushJson);
                                AppContextHolder.context.sendBroadcast(mainprocessintent);

                                ToastHelper.clearPending(msg.mid);

                                FloatingUtEventUtils.track(FloatingBean.parseJson(pushJson));
                            } catch (JSONException e) {
                                LogUtil2.logError("FloatingPushUtils", e);
                            }
                        }
                    } else {
                        // For all remaining messages, a mid already in PushMsgStore counts as a
                        // repeat. It is marked here without an alert and, further down, shown
                        // again only under pendingRequest.
                        boolean cached = PushMsgStore.getInstance(AppContextHolder.context).contains(msg.mid);
                        boolean alert = !cached;
                        ToastHelper.markShown(channel, msg.mid, alert, msg.msgStyle);
                        ToastHelper.clearPending(msg.mid);

                        // Type 24 only updates the launcher badge and never posts a notification.
                        if (24 == msg.type) {
                            int badge = msg.badge;
                            long badgeTimeStamp = msg.timestamp;
                            PushHintConfig config = PushManager.hintConfig;
                            if (!DebugConfig.isBadgeBlocked()) {
                                Context mContext = AppContextHolder.context;
                                long lastTimeStamp = PreferenceUtil.getLong(mContext, "badge_timestamp", 0l);
                                // open_badge stays -1 when the config map is missing or empty, or
                                // when the key is absent, empty or not a number. Only the value 1
                                // turns badge handling on.
                                int open_badge = -1;
                                Map<String, String> dataMap = OrangeConfigImpl.a.h("youku_push_config");
                                if (dataMap != null && dataMap.size() > 0) {
                                    String value = dataMap.get("open_badge");
                                    if (value != null) {
                                        try {
                                            if (!value.isEmpty()) {
                                                open_badge = Integer.parseInt(value);
                                            }
                                        } catch (NumberFormatException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                                if (1 == open_badge) {
                                    // Without badge support, a badge set earlier, shown by a
                                    // non-zero stored timestamp, is reset to 0 and the timestamp
                                    // is cleared.
                                    if (!PushManager.isBadgeSupported()) {
                                        if (lastTimeStamp != 0) {
                                            Context context = AppContextHolder.context;
                                            BadgeHelper.setBadgeCount(context, 0);
                                            PreferenceUtil.putLong(context, "badge_timestamp", 0l);
                                        }
                                    } else if ((badgeTimeStamp == -1L || badgeTimeStamp > lastTimeStamp) && badge >= 0) {//收到更新消息
                                        // Applies only newer updates. With a stored timestamp of
                                        // 1000, a message stamped 900 is ignored, and one stamped
                                        // 1100 with badge 3 sets the badge to 3 and stores 1100. A
                                        // stamp of -1 always applies, and a negative badge is
                                        // never applied.
                                        LogUtil2.logMsg("PushManager", ("set app badge = " + badge));
                                        Context context = AppContextHolder.context;
                                        BadgeHelper.setBadgeCount(context, badge);
                                        PreferenceUtil.putLong(context, "badge_timestamp", badgeTimeStamp);
                                    }
                                }
                            }
                        } else if (22 == msg.type) {
                            // Type 22 builds its own notification from raw JSON fields, and goes
                            // on to post only when the named package is installed on the device.
                            String agooId = msg.agooID;
                            ForceMsg forceMsg = new ForceMsg();
                            // optString returns an empty value for absent fields instead of
                            // throwing, so only an empty pushJson or invalid JSON leaves forceMsg
                            // null.
                            if (!TextUtils.isEmpty(pushJson)) {
                                try {
                                    JSONObject jsonObject = new JSONObject(pushJson);
                                    forceMsg.mid = jsonObject.optString("mid");
                                    forceMsg.img = jsonObject.optString("img");
                                    forceMsg.packageName = jsonObject.optString("package");
                                    forceMsg.icon = jsonObject.optString("icon");
                                    forceMsg.smallIconUrl = jsonObject.optString("tiny_icon");
                                    forceMsg.title = jsonObject.optString("title");
                                    forceMsg.type = jsonObject.optInt("type");
                                    forceMsg.content = jsonObject.optString("content");
                                    forceMsg.desc = jsonObject.optString("desc");
                                    forceMsg.url = jsonObject.optString("url");
                                } catch (JSONException e) {
                                    LogUtil2.logError("ForceNotificationUtils", e);
                                    forceMsg = null;
                                }
                            } else {
                                forceMsg = null;
                            }
                            if (forceMsg == null) {
                                LogUtil2.logMsg("ForceNotificationUtils", "show notification error,msg is error,json=" + pushJson);
                            } else {
                                forceMsg.agooID = agooId;
                                boolean hasInstall = false;
                                // An empty package name, a lookup failure or any other exception
                                // all leave hasInstall false.
                                if (!TextUtils.isEmpty(forceMsg.packageName)) {
                                    PackageInfo packageInfo = null;
                                    try {
                                        PackageManager packageManager = AppContextHolder.context.getPackageManager();
                                        packageInfo = packageManager.getPackageInfo(forceMsg.packageName, 0);
                                    } catch (PackageManager.NameNotFoundException e) {
                                        LogUtil2.logError("ForceNotificationUtils", e);
                                    } catch (Exception e) {
                                        LogUtil2.logError("ForceNotificationUtils", e);
                                    }
                                    if (packageInfo != null) {
                                        hasInstall = true;
                                    }
                                }
                                if (!hasInstall) {
                                    LogUtil2.logMsg("ForceNotificationUtils", "show notification error,no install app,package name=" + forceMsg.packageName);
                                } else {
                                    Notification notification = null;
                                    // Both the small and the large icon must load before a builder
                                    // is made. The big picture is optional, and a failure to load
                                    // it keeps the plain layout.
                                    Bitmap tinyIcon = ToastHelper.loadBitmap(forceMsg.smallIconUrl);
                                    if (tinyIcon == null) {
                                        LogUtil2.logMsg("ForceNotificationUtils", "get small icon error,url=" + forceMsg.smallIconUrl);
                                    } else {
                                        Bitmap icon = ToastHelper.loadBitmap(forceMsg.icon);
                                        if (icon != null) {
                                            Notification.Builder builder = new Notification.Builder(AppContextHolder.context)
                                                    .setSmallIcon(Icon.createWithBitmap(tinyIcon))
                                                    .setColor(Color.RED) // 设置SmallIcon的颜色
                                                    .setLargeIcon(icon)
                                                    .setContentTitle(forceMsg.content)
                                                    .setContentText(forceMsg.desc)
                                                    .setTicker(forceMsg.title)
                                                    .setAutoCancel(true)//点击后自动取消
                                                    .setDefaults(Notification.DEFAULT_ALL)
                                                    .setWhen(System.currentTimeMillis())
                                                    .setContentIntent(ToastHelper.buildContentIntent(AppContextHolder.context, forceMsg))
                                                    .setDeleteIntent(ToastHelper.buildDeleteIntent(AppContextHolder.context, forceMsg));
                                            // A picture from img switches to BigPictureStyle, with
                                            // content and desc as its title and summary.
                                            if (!TextUtils.isEmpty(forceMsg.img)) {
                                                try {
                                                    Bitmap pic = ToastHelper.loadBitmap(forceMsg.img);
                                                    if (pic != null) {
                                                        builder.setStyle(new Notification.BigPictureStyle()
                                                                .setBigContentTitle(forceMsg.content)    //设置大图Style的标题
                                                                .setSummaryText(forceMsg.desc)    //设置大图Style的详细信息
                                                                .bigPicture(pic));//设置要显示的大图
                                                    }
                                                } catch (Exception e) {
                                                    LogUtil2.logError("ForceNotificationUtils", e);
                                                }
                                            }
                                            notification = builder.build();
                                        } else {
                                            LogUtil2.logMsg("ForceNotificationUtils", "get icon error,url=" + forceMsg.icon);
                                        }
                                    }
                                    // Every type 22 message uses the fixed ID 1222. Cancelling
                                    // first makes a new one replace the previous one instead of
                                    // updating it in place.
                                    try {
                                        NotificationManager nm = (NotificationManager) AppContextHolder.context.getSystemService(Context.NOTIFICATION_SERVICE);
                                        nm.cancel(1222);
                                        nm.notify(1222, notification);
                                    } catch (Exception e) {
                                        LogUtil2.logError("ForceNotificationUtils", e);
                                    }
                                }
                            }
                            // The pending mark is cleared whatever the outcome, including when
                            // nothing was posted.
                            ToastHelper.clearPending(msg.mid);
                        } else {
                            // Count limit: PreferenceUtil holds a JSON config with showNum,
                            // showDuration and validTime, and the stored value invalid turns the
                            // limit off.
                            boolean showing = false;
                            long now = System.currentTimeMillis();
                            String config = PreferenceUtil.getString(AppContextHolder.context, "KeyPushCountLimitConfig");
                            if ("invalid".equals(config)) {
                                showing = false;
                            } else {
                                PushCountLimitConfig cfg = new PushCountLimitConfig();
                                try {
                                    if (!TextUtils.isEmpty(config)) {
                                        JSONObject countConfig = new JSONObject(config);
                                        cfg.showNum = countConfig.optInt("showNum");
                                        cfg.showDuration = countConfig.optLong("showDuration");
                                        cfg.validTime = countConfig.optInt("validTime");
                                    }
                                    //判断数据是否在有效期
                                    if ((now - AppContextHolder.lastShowTime) < cfg.validTime) {
                                        final int showNum = cfg.showNum;

                                        if (0 == shownCount) {
                                            firstShowTime = now;
                                        }
                                        shownCount++;

                                        // showing turns true, which skips posting below, once
                                        // shownCount passes showNum while still within
                                        // showDuration of firstShowTime. For example, with showNum
                                        // 3 and showDuration 60000, a first message at t=0 sets
                                        // firstShowTime. A fourth at t=20000 gives 4 > 3 and 20000
                                        // < 60000, so it is marked shown and not posted. A fourth
                                        // at t=70000 would still be posted.
                                        if (shownCount > showNum && (now - firstShowTime) < cfg.showDuration) {
                                            showing = true;
                                            ToastHelper.markShown(channel, msg.mid, true, msg.msgStyle);
                                        } else {
                                            showing = false;
                                        }
                                    }
                                } catch (JSONException e) {
                                    LogUtil2.logError("DataProcessingAsyncTask", e);
                                }
                            }

                            if (!showing) {
                                // A repeat mid returns here unless pendingRequest is set. The flag
                                // is then consumed, so one request re-shows only one cached
                                // message.
                                if (cached) {
                                    if (!pendingRequest) {
                                        return Boolean.TRUE;
                                    }
                                    pendingRequest = false;
                                }


                                // Nothing is posted when PushManager.canShowNotification is false,
                                // and no pending mark is set in that case.
                                if (PushManager.canShowNotification(AppContext.getAppContext())) {
                                    Notification notification = null;
                                    // Style 2 shows two titles side by side in a custom view. It
                                    // exits early unless isPreInstallBrand(3) or
                                    // isPreInstallBrand(1) holds, when the close_custom_notify
                                    // switch is 1, on HarmonyOS, and when multiContents has fewer
                                    // than two entries. markPending runs only once the device
                                    // checks pass.
                                    if (msg.msgStyle == 2) {
                                        if(!DeviceUtil.isPreInstallBrand(3) && !DeviceUtil.isPreInstallBrand(1) || 1 ==  ToastHelper.getSwitchValue("close_custom_notify") || DeviceUtil.isHarmonyOs()){
                                            return Boolean.TRUE;
                                        }
                                        ToastHelper.markPending(channel, msg.mid, alert, msg.msgStyle);
                                        if(msg.multiContents == null || msg.multiContents.size() < 2){
                                            return Boolean.TRUE;
                                        }
                                        NotificationCompat.Builder b = buildBuilder(msg);
                                        // 设置通知视图、大视图显示样式
                                        RemoteViews remoteViews;
                                        if((Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1 && OwnerUtil.getOwner().equals("")) || (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && OwnerUtil.getOwner().equals(""))){
                                            remoteViews = new RemoteViews(AppContext.getAppContext().getPackageName(), R.layout.push_remote_view_low_api);
                                        }else{
                                            remoteViews = new RemoteViews(AppContext.getAppContext().getPackageName(), R.layout.push_remote_view_oppo);
                                        }

                                        // Only the first two entries are used. Each side gets its
                                        // own action and so its own request code from
                                        // buildPendingIntent, which keeps the two taps from
                                        // collapsing into one PendingIntent.
                                        PushMsg leftMsg = msg.multiContents.get(0);
                                        PushMsg rightMsg = msg.multiContents.get(1);
                                        remoteViews.setTextViewText(R.id.tv_left_content, leftMsg.title);
                                        remoteViews.setTextViewText(R.id.tv_right_content, rightMsg.title);
                                        PendingIntent leftIntent = buildPendingIntent(AppContextHolder.context, leftMsg, "LEFT_CONTENT","1.1");
                                        remoteViews.setOnClickPendingIntent(R.id.ll_left_content, leftIntent);
                                        PendingIntent rightIntent = buildPendingIntent(AppContextHolder.context, rightMsg, "RIGHT_CONTENT","1.2");
                                        remoteViews.setOnClickPendingIntent(R.id.ll_right_content, rightIntent);
                                        //searchIntent, 进入搜索页。
                                        Intent searchIntent = new Intent();
                                        // The search tap goes to EmptyPushActivity with the action
                                        // SEARCH, and its request code is the plain
                                        // mid.hashCode().
                                        searchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                                        searchIntent.putExtra("PushMsg", msg);
                                        searchIntent.putExtra("agoo_id", msg.agooID);
                                        searchIntent.putExtra("push_msg_json", pushJson);
                                        searchIntent.putExtra("owner", "");
                                        searchIntent.putExtra("action", "SEARCH");
                                        searchIntent.putExtra("from", "push");
                                        searchIntent.setClass(AppContextHolder.context, EmptyPushActivity.class);
                                        int searchCode = msg.mid.hashCode();
                                        PendingIntent searchPendingIntent = null;
                                        try {
                                            searchPendingIntent = PendingIntentUtils.getActivityPendingIntent(AppContext.getAppContext(), searchIntent, searchCode);
                                        } catch (Exception e) {
                                            LogUtil2.logError("DataProcessingAsyncTask",e);
                                        }
                                        remoteViews.setOnClickPendingIntent(R.id.fl_search, searchPendingIntent);

                                        // The same RemoteViews serves as both the collapsed and
                                        // the expanded layout.
                                        b.setContent(remoteViews);
                                        b.setCustomBigContentView(remoteViews);
                                        try {
                                            b.setSmallIcon(R.drawable.transparent);
                                            notification = b.build();
                                            // Assigning flags replaces every flag the builder set,
                                            // such as auto-cancel, leaving only the ongoing flag,
                                            // so the notification cannot be swiped away.
                                            notification.flags = Notification.FLAG_ONGOING_EVENT;
                                        } catch (Exception e) {
                                            LogUtil2.logError("DataProcessingAsyncTask",e);
                                        }
                                    } else if (3 == msg.msgStyle) {
                                        // Style 3 shows a single image. It needs one of
                                        // isPreInstallBrand(3), (1), (2) or (4), an SDK above N
                                        // and not HarmonyOS. An empty img leaves remoteViews null,
                                        // so no notification is built, and a decode that returns
                                        // null ends the task without posting.
                                        if (!((DeviceUtil.isPreInstallBrand(3) || DeviceUtil.isPreInstallBrand(1) || DeviceUtil.isPreInstallBrand(2) || DeviceUtil.isPreInstallBrand(4)) && Build.VERSION.SDK_INT > Build.VERSION_CODES.N && !DeviceUtil.isHarmonyOs())) {
                                            return Boolean.TRUE;
                                        }
                                        ToastHelper.markPending(channel, msg.mid, alert, msg.msgStyle);
                                        NotificationCompat.Builder b = buildBuilder(msg);
                                        // 设置通知视图、大视图显示样式
                                        RemoteViews remoteViews = null;
                                        if (null != msg.img && !msg.img.isEmpty()) {
                                            remoteViews = new RemoteViews(AppContext.getAppContext().getPackageName(), R.layout.push_remote_view_emotion);
                                            BitmapFactory.Options options = new BitmapFactory.Options();
                                            options.inPreferredConfig = Bitmap.Config.RGB_565;
                                            options.inPurgeable = true;
                                            options.inInputShareable = true;
                                            try {
                                                Bitmap icon = ToastHelper.decodeBitmap(msg.img, options);
                                                if (icon != null) {
                                                    remoteViews.setImageViewBitmap(R.id.emotion_view, icon);
                                                }else {
                                                    return Boolean.TRUE;
                                                }
                                            } catch (Exception e) {
                                                // A decode exception is only printed; the view is
                                                // still used, without the image.
                                                e.printStackTrace();
                                            }
                                            PendingIntent pendingIntent = buildPendingIntent(AppContextHolder.context, msg, "EMOTION_CONTENT","EMOTION");
                                            remoteViews.setOnClickPendingIntent(R.id.emotion_view, pendingIntent);
                                        }
                                        if (remoteViews != null) {
                                            b.setContent(remoteViews);
                                            b.setCustomBigContentView(remoteViews);

                                            try {
                                                notification = b.build();
                                                notification.flags = Notification.FLAG_ONGOING_EVENT;
                                            } catch (Exception e) {
                                                LogUtil2.logError("DataProcessingAsyncTask",e);
                                            }
                                        }
                                    } else {
                                        // Every other style is marked pending first. When
                                        // isPreInstallBrand(3) or (4) holds on an SDK above N, the
                                        // notification is built and posted right here, and the
                                        // method returns before decorate and the alert summary
                                        // below.
                                        ToastHelper.markPending(channel, msg.mid, alert, msg.msgStyle);
                                        if ((DeviceUtil.isPreInstallBrand(3) || DeviceUtil.isPreInstallBrand(4)) && Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
                                            NotificationCompat.Builder b = null;
                                            // Types 5, 6, 7, 9, 10, 11 and 12 post nothing. Type
                                            // 18 posts nothing either; it opens its target
                                            // directly only while the current time is below the
                                            // value PushUtils.getTodayTimeMillis(7, 30, 0)
                                            // returns.
                                            switch (msg.type) {
                                                case 5:
                                                case 6:
                                                case 7:
                                                case 9:
                                                case 10:
                                                case 11:
                                                case 12:
                                                    break;
                                                case 18:
                                                    if (PushUtils.getTodayTimeMillis(7, 30, 0).longValue() > System.currentTimeMillis()) {
                                                        startTarget(AppContextHolder.context, msg, "");
                                                    }
                                                    break;
                                                default:
                                                    b = buildBuilder(msg);

                                                    // Big text is the base style. setImage or addButtons
                                                    // may then replace it with a picture or inbox style.
                                                    NotificationCompat.BigTextStyle bigStyle = new NotificationCompat.BigTextStyle();
                                                    bigStyle.setBigContentTitle(msg.title);
                                                    bigStyle.bigText(msg.desc);
                                                    b.setStyle(bigStyle);

                                                    // A tap on the body uses the action IMG.
                                                    // buildPendingIntent maps that to an _img request
                                                    // code for types 3, 4, 8, 13 and 21, and to the
                                                    // plain mid hash for the rest.
                                                    b.setContentIntent(buildActionIntent(AppContextHolder.context, msg, "IMG"));

                                                    switch (msg.type) {
                                                        case 1:
                                                        case 5:
                                                        case 6:
                                                        case 7:
                                                        case 18:
                                                            break;
                                                        case 13:
                                                        case 21:
                                                            // Types 13 and 21 add one button per actionItems
                                                            // entry before the image. buildPendingIntent gives
                                                            // each button a request code from its index in
                                                            // actionItems.
                                                            if (msg.actionItems.size() > 0) {
                                                                for (PushMsg.SchemeActionItem item : msg.actionItems) {
                                                                    b.addAction(0, item.desc, buildActionIntent(AppContextHolder.context, msg, item.action));
                                                                }
                                                            }
                                                            setImage(msg, b, msg.img);
                                                            break;
                                                        case 4:
                                                        case 8:
                                                        case 15:
                                                        case 16:
                                                            // Types 4, 8, 15 and 16 get the delete, optional
                                                            // download and play buttons on top of the image.
                                                            addButtons(msg, b);
                                                            break;
                                                        default:
                                                            setImage(msg, b, msg.img);
                                                            break;
                                                    }
                                                    break;
                                            }
                                            // types without a builder have nothing to post here
                                            if (b == null) {
                                                return Boolean.TRUE;
                                            }
                                            Context context = AppContextHolder.context;
                                            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                                            // All notifications on this path share one group key.
                                            // Whether this one is the group summary depends on the
                                            // active count, so the first one posted while nothing
                                            // is showing leads the group.
                                            b.setGroup("YOUKU_GROUP_KEY");
                                            b.setGroupSummary(NotificationUtils.getActiveCount(nm) <= 0);
                                            // Built only after the group flags are set, so it
                                            // carries the summary flag chosen just above.
                                            Notification tempNotification = b.build();
                                            // A type 0 message, or one that
                                            // NotificationUtils.shouldNotify rejects, is built but
                                            // never posted.
                                            if (!(msg.type == 0 && msg.msgStyle != 2) && tempNotification != null && NotificationUtils.shouldNotify(msg, tempNotification)) {
                                                try {
                                                    NotificationManager notifyMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

                                                    if (2 == msg.msgStyle) {
                                                        notifyMgr.notify(2, tempNotification);
                                                    } else if (3 == msg.msgStyle) {
                                                        notifyMgr.notify(3, tempNotification);
                                                    }  else if (NotificationUtils.getActiveCount(notifyMgr) <= 0) {
                                                        // With nothing active, the built notification goes
                                                        // out under ID 10254 as the summary. The builder is
                                                        // then switched to member and posted again under the
                                                        // mid hash. If notifications are already active,
                                                        // only the member under the mid hash is replaced.
                                                        notifyMgr.cancel(10254);
                                                        notifyMgr.notify(10254, tempNotification);
                                                        b.setGroupSummary(false);
                                                        notifyMgr.notify(msg.mid.hashCode(), b.build());
                                                    } else {
                                                        notifyMgr.cancel(msg.mid.hashCode());
                                                        notifyMgr.notify(msg.mid.hashCode(), tempNotification);
                                                    }
                                                    // Types 4 and 8 also send the detail_push broadcast
                                                    // after posting.
                                                    if (4 == msg.type || 8 == msg.type) {
                                                        Intent detailPushIntent = new Intent("com.youku.phone.push.detail_push");
                                                        AppContext.initApplication();
                                                        AppContext.context.sendBroadcast(detailPushIntent);
                                                    }
                                                    // The lucky sound is played by hand under
                                                    // isPreInstallBrand(3), because buildBuilder gives
                                                    // that case the normal channel instead of the sound
                                                    // channel.
                                                    String name = "lucky";
                                                    if (name.equals(msg.sound) && DeviceUtil.isPreInstallBrand(3)) {
                                                        RingtoneManager.getRingtone(context, NotificationUtils.defaultSound).play();
                                                    }
                                                } catch (Exception e) {
                                                    LogUtil2.logError(NotificationUtils.TAG, e);
                                                }
                                            }
                                            return Boolean.TRUE;
                                        }
                                        // Devices not caught by the branch above go through the
                                        // same type switch. Here the result is only built into
                                        // notification and handed to decorate below; it is not
                                        // posted in this block.
                                        switch (msg.type) {
                                            case 5:
                                            case 6:
                                            case 7:
                                            case 9:
                                            case 10:
                                            case 11:
                                            case 12:
                                                break;
                                            case 18:
                                                if (PushUtils.getTodayTimeMillis(7, 30, 0).longValue() > System.currentTimeMillis()) {
                                                    startTarget(AppContextHolder.context, msg, "");
                                                }
                                                break;
                                            default:
                                                NotificationCompat.Builder b = buildBuilder(msg);

                                                NotificationCompat.BigTextStyle bigStyle = new NotificationCompat.BigTextStyle();
                                                bigStyle.setBigContentTitle(msg.title);
                                                bigStyle.bigText(msg.desc);
                                                b.setStyle(bigStyle);

                                                b.setContentIntent(buildActionIntent(AppContextHolder.context, msg, "IMG"));

                                                switch (msg.type) {
                                                    case 1:
                                                    case 5:
                                                    case 6:
                                                    case 7:
                                                    case 18:
                                                        break;
                                                    case 13:
                                                    case 21:
                                                        if (msg.actionItems.size() > 0) {
                                                            for (PushMsg.SchemeActionItem item : msg.actionItems) {
                                                                b.addAction(0, item.desc, buildActionIntent(AppContextHolder.context, msg, item.action));
                                                            }
                                                        }
                                                        setImage(msg, b, msg.img);
                                                        break;
                                                    case 4:
                                                    case 8:
                                                    case 15:
                                                    case 16:
                                                        addButtons(msg, b);
                                                        break;
                                                    default:
                                                        setImage(msg, b, msg.img);
                                                        break;
                                                }
                                                try {
                                                    notification = b.build();
                                                } catch (Exception e) {
                                                    LogUtil2.logError("DataProcessingAsyncTask",e);
                                                }
                                                break;
                                        }
                                    }

                                    //决定通知的样式
                                    if (notification != null) {
                                        // Runs on the notification built by whichever style branch
                                        // produced one.
                                        NotificationUtils.decorate(msg, notification);
                                        // With an alert summary, buildBuilder put the notification
                                        // into a group named by alertSummaryDesc; this block posts
                                        // that group's summary notification.
                                        if (NotificationUtils.hasAlertSummary(msg)) {
                                            Notification summaryNotification = null;
                                            if (!TextUtils.isEmpty(msg.alertSummaryDesc)) {
                                                NotificationCompat.Builder summaryBuilder;
                                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                                    // From O on the summary needs a channel, so channel
                                                    // 1 is created with high importance each time.
                                                    // Creating a channel that already exists only
                                                    // updates it.
                                                    NotificationChannel channel = new NotificationChannel("1", "", NotificationManager.IMPORTANCE_HIGH);
                                                    Context context = AppContextHolder.context;
                                                    NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                                                    notificationManager.createNotificationChannel(channel);
                                                    summaryBuilder = new NotificationCompat.Builder(context, channel.getId());
                                                } else {
                                                    summaryBuilder = new NotificationCompat.Builder(AppContextHolder.context);
                                                }
                                                String tempDesc = msg.alertSummaryDesc;
                                                summaryBuilder.setContentTitle(tempDesc);
                                                summaryBuilder.setContentText(tempDesc);
                                                summaryBuilder.setSmallIcon(R.drawable.push_icon_small);
                                                summaryBuilder.setGroup(tempDesc);
                                                summaryBuilder.setGroupSummary(true);
                                                summaryNotification = summaryBuilder.build();
                                            }
                                            if (summaryNotification != null && !TextUtils.isEmpty(msg.alertSummaryDesc)) {
                                                // The summary ID is alertSummaryID when that parses
                                                // as an int, otherwise the hash of alertSummaryDesc.
                                                // For example, 42 gives 42, while a non-numeric ID
                                                // keeps the hash. Later messages in the same group
                                                // reuse that ID and replace the summary.
                                                int notifyAlertSummaryId = msg.alertSummaryDesc.hashCode();
                                                if (!TextUtils.isEmpty(msg.alertSummaryID)) {
                                                    try {
                                                        notifyAlertSummaryId = Integer.parseInt(msg.alertSummaryID);
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                                NotificationManager notifyMgr = (NotificationManager) AppContextHolder.context.getSystemService(Context.NOTIFICATION_SERVICE);
                                                notifyMgr.notify(notifyAlertSummaryId, summaryNotification);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        return Boolean.TRUE;
    }

    /**
     * Builds the common base for every system notification path. For the sound lucky on O and
     * later, a sound channel is used unless isPreInstallBrand(3) holds, in which case the message
     * channel is used; before O the default sound is set, again except under brand 3. Other sounds
     * use the message channel with DEFAULT_ALL. DEFAULT_ALL is left off for lucky so it cannot
     * replace the chosen sound.
     */
    public final NotificationCompat.Builder buildBuilder(PushMsg msg) {
        NotificationCompat.Builder b;
        String name = "lucky";
        if (name.equals(msg.sound)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (!DeviceUtil.isPreInstallBrand(3)) {
                    b = new NotificationCompat.Builder(AppContextHolder.context, PendingIntentUtils.createSoundChannel(name, "", NotificationUtils.defaultSound));
                } else {
                    b = new NotificationCompat.Builder(AppContextHolder.context, PendingIntentUtils.createChannel(msg.channelId, msg.channelName));
                }
            } else {
                b = new NotificationCompat.Builder(AppContextHolder.context);
                if (!DeviceUtil.isPreInstallBrand(3)) {
                    b.setSound(NotificationUtils.defaultSound);
                }
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                b = new NotificationCompat.Builder(AppContextHolder.context, PendingIntentUtils.createChannel(msg.channelId, msg.channelName));
            } else {
                b = new NotificationCompat.Builder(AppContextHolder.context);
            }
            b.setDefaults(Notification.DEFAULT_ALL);
        }

        // Under isPreInstallBrand(3) the img is shown as the large icon, which is why setImage
        // skips the big picture there. A failed decode falls back to the small push icon.
        Bitmap largeIcon = null;
        if (DeviceUtil.isPreInstallBrand(3) && !TextUtils.isEmpty(msg.img)) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            options.inPurgeable = true;
            options.inInputShareable = true;
            largeIcon = ToastHelper.decodeBitmap(msg.img, options);
        }

        if (null == largeIcon) {
            largeIcon = BitmapFactory.decodeResource(AppContextHolder.context.getResources(), R.drawable.push_icon_small);
        }

        b.setSmallIcon(R.drawable.push_icon_small)
            .setLargeIcon(largeIcon)
            .setContentTitle(msg.title)
            .setContentText(msg.desc)
            .setTicker(msg.title)
            .setAutoCancel(true);
        // By default each message is its own group summary, keyed by agooID. With an alert summary
        // it becomes a member of the alertSummaryDesc group, so doInBackground can post one
        // summary for the whole group.
        b.setGroupSummary(true);
        b.setGroup(msg.agooID);
        b.setWhen(System.currentTimeMillis());
        if (NotificationUtils.hasAlertSummary(msg)) {
            b.setGroupSummary(false);
            b.setGroup(msg.alertSummaryDesc);
        }
        // Lock-screen content is public only when lockScreenDisplay is exactly 1; any other value,
        // null included, hides it.
        if ("1".equals(msg.lockScreenDisplay)) {
            b.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
        } else {
            b.setVisibility(NotificationCompat.VISIBILITY_SECRET);
        }
        // Unless isPreInstallBrand(2) holds, dismissal calls DeletePushService with mid and agoo
        // id. Its request code hashes mid plus _del, which keeps it apart from the click codes for
        // the same message.
        if(!DeviceUtil.isPreInstallBrand(2)){
            Context mContext = AppContextHolder.context;
            Intent deletePushIntent = new Intent();
            deletePushIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
            deletePushIntent.putExtra("mid",msg.mid);
            deletePushIntent.putExtra("agoo_id", msg.agooID);
            deletePushIntent.setClass(mContext, DeletePushService.class);
            PendingIntent deletePendingIntent = PendingIntentUtils.getServicePendingIntent(mContext, deletePushIntent, (msg.mid + "_del").hashCode());
            b.setDeleteIntent(deletePendingIntent);
        }
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            b.setPriority(NotificationManager.IMPORTANCE_HIGH);
        }else {
            b.setPriority(Notification.PRIORITY_MAX);
        }
        return b;
    }

    /**
     * Adds a big picture from url when it can, and otherwise falls back to setBigText. An empty
     * url or isPreInstallBrand(3) skips the picture. The decoded bitmap also becomes the large
     * icon, while the expanded view shows the small push icon. An exception is logged, and the
     * builder keeps the style it already had, which for doInBackground is BigTextStyle.
     */
    public final void setImage(PushMsg msg, NotificationCompat.Builder notiBuilder, String url) {
        if (!TextUtils.isEmpty(url) && !DeviceUtil.isPreInstallBrand(3)) {
            try {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inPreferredConfig = Bitmap.Config.RGB_565;
                options.inPurgeable = true;
                options.inInputShareable = true;
                Bitmap bitmap = ToastHelper.decodeBitmap(url, options);
                if (bitmap != null) {
                    NotificationCompat.BigPictureStyle bigStyle = new NotificationCompat.BigPictureStyle();
                    bigStyle.setBigContentTitle(msg.title);
                    bigStyle.setSummaryText(msg.desc);
                    bigStyle.bigPicture(bitmap);
                    bigStyle.bigLargeIcon(BitmapFactory.decodeResource(AppContextHolder.context.getResources(), R.drawable.push_icon_small));
                    notiBuilder.setLargeIcon(bitmap);
                    notiBuilder.setStyle(bigStyle);
                } else {
                    setBigText(msg, notiBuilder);
                }
            } catch (Exception e) {
                LogUtil2.logError("DataProcessingAsyncTask",e);
            }
        } else {
            setBigText(msg, notiBuilder);
        }
    }

    /**
     * Same as buildPendingIntent with an empty item position.
     */
    public final PendingIntent buildActionIntent(Context context, PushMsg cachedMsg, String action) {
        return buildPendingIntent(context, cachedMsg, action,"");
    }

    /**
     * Builds the PendingIntent for one tap target of a message. PendingIntent matching ignores
     * extras, so each action gets a request code from the hash of mid plus a suffix. Without that,
     * the body, buttons and sides of one notification would share one PendingIntent and its latest
     * extras. Types 3, 4, 8, 13 and 21 open activities, and all other types go through
     * StartActivityIntentService.
     */
    public final PendingIntent buildPendingIntent(Context context, PushMsg cachedMsg, String action, String itemPosition) {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        intent.putExtra("PushMsg", cachedMsg);
        intent.putExtra("agoo_id", cachedMsg.agooID);
        intent.putExtra("push_msg_json", pushJson);
        intent.putExtra("action", action);
        intent.putExtra("owner", "");
        intent.putExtra("itemPosition", itemPosition);
        intent.putExtra("from", "push");

        int pendingCode = cachedMsg.mid.hashCode();
        PendingIntent pendingIntent;
        // The starting code is mid.hashCode(), kept for any action a case does not list.
        switch (cachedMsg.type) {
            // Type 4: viewing actions open the detail screen through putDetailExtras, while
            // DOWNLOAD and DELETE go to EmptyPushActivity. An unlisted action leaves no class set.
            case 4:
                if ("IMG".equals(action)) {
                    pendingCode = new StringBuilder().append(cachedMsg.mid).append("_img").toString().hashCode();
                    putDetailExtras(context, cachedMsg, intent);
                } else if ("LEFT_CONTENT".equals(action)) {
                    pendingCode = new StringBuilder().append(cachedMsg.mid).append("_left_content").toString().hashCode();
                    putDetailExtras(context,cachedMsg,intent);
                } else if ("RIGHT_CONTENT".equals(action)) {
                    pendingCode = new StringBuilder().append(cachedMsg.mid).append("_right_content").toString().hashCode();
                    putDetailExtras(context,cachedMsg,intent);
                } else if ("PLAY".equals(action)) {
                    pendingCode = new StringBuilder().append(cachedMsg.mid).append("_play").toString().hashCode();
                    putDetailExtras(context, cachedMsg, intent);
                } else if ("DOWNLOAD".equals(action)) {
                    pendingCode = new StringBuilder().append(cachedMsg.mid).append("_down").toString().hashCode();
                    intent.setClass(context, EmptyPushActivity.class);
                } else if ("DELETE".equals(action)) {
                    pendingCode = new StringBuilder().append(cachedMsg.mid).append("_delete").toString().hashCode();
                    intent.setClass(context, EmptyPushActivity.class);
                } else if ("EMOTION_CONTENT".equals(action)) {
                    pendingCode = new StringBuilder().append(cachedMsg.mid).append("_emotion").toString().hashCode();
                    putDetailExtras(context, cachedMsg, intent);
                }
                try {
                    pendingIntent = PendingIntentUtils.getActivityPendingIntent(context, intent, pendingCode);
                    return pendingIntent;
                } catch (Exception e) {
                    LogUtil2.logError("DataProcessingAsyncTask",e);
                    return null;
                }
            // Type 8 sends every action to EmptyPushActivity; only the request code changes.
            case 8:
                intent.setClass(context, EmptyPushActivity.class);
                if ("IMG".equals(action)) {
                    pendingCode = new StringBuilder().append(cachedMsg.mid).append("_img").toString().hashCode();
                } else if ("LEFT_CONTENT".equals(action)) {
                    pendingCode = new StringBuilder().append(cachedMsg.mid).append("_left_content").toString().hashCode();
                }else if ("RIGHT_CONTENT".equals(action)) {
                    pendingCode = new StringBuilder().append(cachedMsg.mid).append("_right_content").toString().hashCode();
                }else if ("PLAY".equals(action)) {
                    pendingCode = new StringBuilder().append(cachedMsg.mid).append("_play").toString().hashCode();
                } else if ("DOWNLOAD".equals(action)) {
                    pendingCode = new StringBuilder().append(cachedMsg.mid).append("_down").toString().hashCode();
                } else if ("DELETE".equals(action)) {
                    pendingCode = new StringBuilder().append(cachedMsg.mid).append("_delete").toString().hashCode();
                } else if ("EMOTION_CONTENT".equals(action)) {
                    pendingCode = new StringBuilder().append(cachedMsg.mid).append("_emotion").toString().hashCode();
                }
                try {
                    pendingIntent = PendingIntentUtils.getActivityPendingIntent(context, intent, pendingCode);
                    return pendingIntent;
                } catch (Exception e) {
                    LogUtil2.logError("DataProcessingAsyncTask",e);
                    return null;
                }
            // In these types EMOTION_CONTENT maps to _emotion_content, not the _emotion used by
            // types 4 and 8.
            case 3:
            case 13:
            case 21:
                if ("IMG".equals(action)) {
                    pendingCode = new StringBuilder().append(cachedMsg.mid).append("_img").toString().hashCode();
                } else if ("LEFT_CONTENT".equals(action)) {
                    pendingCode = new StringBuilder().append(cachedMsg.mid).append("_left_content").toString().hashCode();
                } else if ("RIGHT_CONTENT".equals(action)) {
                    pendingCode = new StringBuilder().append(cachedMsg.mid).append("_right_content").toString().hashCode();
                }else if ("EMOTION_CONTENT".equals(action)) {
                    pendingCode = new StringBuilder().append(cachedMsg.mid).append("_emotion_content").toString().hashCode();
                }else {
                    // Any other action is looked up in actionItems. For mid m1 with the action at
                    // index 2, the code hashes m1_2; an action that is not found hashes m1_-1.
                    pendingCode = (cachedMsg.mid + "_" + cachedMsg.actionItems.indexOf(PushMsg.SchemeActionItem.newInstance(action))).hashCode();
                }
                // With direct landing and a url, the intent goes straight to the target, as in
                // startTarget; otherwise EmptyPushActivity handles it.
                if (1 == cachedMsg.direct_landing && !TextUtils.isEmpty(cachedMsg.url)) {
                    if (cachedMsg.url.contains("youku://root/tab/discovery")) {
                        intent.setData(Uri.parse(cachedMsg.url));
                        intent.setClassName(context,
                                "com.youku.hotspot.activity.HotSpotActivity");
                        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        PendingIntentUtils.attachMsg(intent, cachedMsg);
                    } else if (cachedMsg.url.toLowerCase().contains("youku://ykshortvideo?url=ykshortvideo://video_play") || cachedMsg.url.toLowerCase().contains("youku://ykshortvideo?url=ykshortvideo%3a%2f%2fvideo_play")) {
                        intent.setData(Uri.parse(cachedMsg.url));
                        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        PendingIntentUtils.attachMsg(intent, cachedMsg);
                    } else if(cachedMsg.url.toLowerCase().contains("")){
                        intent.setData(Uri.parse(cachedMsg.url));
                        intent.setClassName(context,
                                "com.youku.live.YKLiveActivity");
                        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        PendingIntentUtils.attachMsg(intent, cachedMsg);
                    } else {
                        intent.setClass(context, EmptyPushActivity.class);
                    }
                } else {
                    intent.setClass(context, EmptyPushActivity.class);
                }
                try {
                    pendingIntent = PendingIntentUtils.getActivityPendingIntent(context, intent, pendingCode);
                    return pendingIntent;
                } catch (Exception ee) {
                    LogUtil2.logError("DataProcessingAsyncTask",ee);
                }
                // A failure in this case breaks out of the switch and returns null through the
                // final return, like the other cases.
                break;
            default:
                // Default types go to a service. IMG and other unlisted actions keep the plain
                // mid.hashCode() code.
                if ("LEFT_CONTENT".equals(action)) {
                    pendingCode = new StringBuilder().append(cachedMsg.mid).append("_left_content").toString().hashCode();
                }else if ("RIGHT_CONTENT".equals(action)) {
                    pendingCode = new StringBuilder().append(cachedMsg.mid).append("_right_content").toString().hashCode();
                }else if ("EMOTION_CONTENT".equals(action)) {
                    pendingCode = new StringBuilder().append(cachedMsg.mid).append("_emotion_content").toString().hashCode();
                }
                intent.setClass(context, StartActivityIntentService.class);
                try {
                    // getServicePendingIntent is used here because the target is a service, not an
                    // activity.
                    pendingIntent = PendingIntentUtils.getServicePendingIntent(context, intent, pendingCode);
                    return pendingIntent;
                } catch (Exception e) {
                    LogUtil2.logError("DataProcessingAsyncTask",e);
                    return null;
                }
        }
        return null;
    }

    /**
     * Adds the image first, then the buttons in display order: DELETE, then DOWNLOAD only for type
     * 4 with the DOWNLOAD_SDK feature on, then PLAY. A missing string resource leaves that label
     * blank instead of failing.
     */
    public final void addButtons(PushMsg msg, NotificationCompat.Builder b) {
        setImage(msg, b, msg.img);

        CharSequence cancel = "";
        CharSequence play;
        try{
            play = AppContextHolder.context.getText(R.string.push_play_immediately);
        }catch(Exception ex){
            LogUtil2.logError("DataProcessingAsyncTask",ex);
            play = "";
        }
        b.addAction(0, cancel, buildActionIntent(AppContextHolder.context, msg, "DELETE"));
        if (TaskScheduler.isFeatureEnabled("DOWNLOAD_SDK") && msg.type == 4) {
            CharSequence later = "";
            try{
                later = AppContextHolder.context.getText(R.string.push_cache_later_see);
            }catch(Exception ex){
                LogUtil2.logError("DataProcessingAsyncTask",ex);
            }
            b.addAction(0, later, buildActionIntent(AppContextHolder.context, msg, "DOWNLOAD"));
        }

        b.addAction(0, play, buildActionIntent(AppContextHolder.context, msg, "PLAY"));
    }

    /**
     * Shows a multi-line desc as inbox lines. The pattern splits at each carriage return or line
     * feed, so a, CR, LF, b gives a, an empty line and b. With only one piece the builder is left
     * unchanged. msg.desc must be non-null, or split throws.
     */
    public final void setBigText(PushMsg msg, NotificationCompat.Builder notiBuilder) {
        String ctr = "\r|\n";
        String[] strings = msg.desc.split(ctr);
        if (strings != null && strings.length > 1) {
            NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();
            inboxStyle.setBigContentTitle(msg.title);
            for (String str : strings) {
                inboxStyle.addLine(str);
            }
            notiBuilder.setStyle(inboxStyle);
        }
    }

    /**
     * Entry point for the receiving intent. Without extras or without push_msg_content it does
     * nothing. The bytes are decoded with the platform default charset. pendingRequest is written
     * before the task starts, and tasks run on THREAD_POOL_EXECUTOR, so several can run at once
     * and all share pendingRequest, shownCount and firstShowTime.
     */
    public static void handleIntent(Intent intent) {
        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            return;
        }
        byte[] contentData = bundle.getByteArray("push_msg_content");
        if (contentData != null) {
            String pushJson = new String(contentData);
            String pushChannel = bundle.getString("push_msg_channel");
            String pushType = bundle.getString("push_notification_type");
            // Without a push_notification_type extra, the type is taken from the intent action
            // instead.
            if (pushType == null) {
                pushType = TextUtils.equals("", intent.getAction()) ? "accs_push" : "manufacturer_push";
            }
            String agooId = bundle.getString("push_agoo_id");
            pendingRequest = bundle.getBoolean("requestPush");
            (new DataProcessingAsyncTask(pushJson, pushChannel, pushType, agooId)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        }
    }
}
