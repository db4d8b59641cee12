/*
 * Base for home-screen app widget providers. Every broadcast goes through onReceive, which tries
 * click handling first, then recovers update broadcasts that carry no widget ids, and otherwise
 * falls back to the standard AppWidgetProvider dispatch. onUpdate loads data through a reused
 * Engine into mData, then updateAppWidgets checks which images are ready, compares the JSON with
 * the stored copy, limits how often exposure tracking fires and passes it all to the subclass's
 * updateAppWidget. Click targets are PendingIntents, either broadcasts back to this provider or
 * activity intents holding a deep link built from an action JSON. A per-class static receiver
 * clears all widgets when the stop-service broadcast arrives.
 */
package com.youku.appwidget.honor;

import android.app.ActivityOptions;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.base.playhistory2.data.loader.ChatActionListener;
import app.base.playhistory2.data.loader.Engine;
import app.base.playhistory2.data.loader.MaterialResult;
import app.base.playhistory2.data.loader.ReleaseCallback;
import app.base.playhistory2.data.tracking.UtTracker;
import lib.common.widget.data.model.NativeBridge;
import lib.common.widget.image.ImageCache;
import app.log3.Logger2;
import app.common.helpers.MiscUtils;
import app.core.feature.device.CompatChecker;
import appbundle.env.ApmUtils;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.main.service.api.task.TaskScheduler;
import app.core.debug.api.config.DebugConfig;
import app.base.api.config.LoginHelper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.youku.appwidget.honor.service.HonorWidgetService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public abstract class BaseWidgetProvider extends AppWidgetProvider {
    public static final String TAG = "HonorCard.BaseWidgetProvider";
    /**
     * Action for click broadcasts. handleOnClickEvent and the PendingIntent builders use the same
     * literal rather than this constant.
     */
    public static final String ACTION_CLICK = "android.appwidget.action.ON_CLICK";
    public static final String PARAM_KEY_DATA_PARAM = "com.youku.widget.param";
    public static final String PARAM_KEY_REQUEST_PARAM = "com.youku.widget.request.param";
    /**
     * Extra that marks a click as handled. Only the value doAction makes handleOnClickEvent
     * consume the broadcast.
     */
    public static final String PARAM_KEY_OPERATION = "com.youku.widget.operation";
    /**
     * When this extra equals NETWORK_ICON_SHOW, the click takes the retry branch instead of the
     * action-JSON branch.
     */
    public static final String PARAM_KEY_NETWORK = "com.youku.widget.network";
    public static final String NETWORK_ICON_SHOW = "network_icon_show";
    public static final String OPERATION_HANDLE_ACTION = "doAction";
    public static final String PARAM_KEY_UPDATED_IMAGE_URLS = "updatedImageUrls";

    public Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Written by onUpdate and read by updateAppWidgets. Being volatile, a reader on any thread
     * sees the latest reference.
     */
    public volatile NativeBridge mData = null;
    /**
     * Holds a value only while super.onReceive runs, so framework callbacks such as onUpdate can
     * see the intent that triggered them. It is null at all other times.
     */
    public Intent mCurrentReceivedIntent;
    /**
     * Created on the first onUpdate of this instance. Later calls only replace its widget ids.
     */
    private Engine mCacheReader = null;
    private AppStatusReceiver mAppStatusReceiver;
    /**
     * Keyed by provider class name, so at most one stop-service receiver is registered per
     * subclass, even when many provider instances are constructed.
     */
    private static final Map<String, AppStatusReceiver> sAppStatusReceivers = new HashMap<>();


    /**
     * Registers the receiver only if no receiver for this class name is in the static map. Any
     * Throwable is swallowed, so construction itself never fails because of registration.
     */
    public BaseWidgetProvider() {
        try {
            if (this.mAppStatusReceiver == null && !sAppStatusReceivers.containsKey(this.getClass().getName())) {
                this.mAppStatusReceiver = new AppStatusReceiver();
                IntentFilter filter = new IntentFilter();
                filter.addAction("com.youku.aplication.STOP_APP_SERVICE");
                // Uses the application context, so the registration is not bound to the context
                // passed to a single broadcast.
                LocalBroadcastManager.getInstance(DebugConfig.getAppContext().getApplicationContext()).registerReceiver(this.mAppStatusReceiver, filter);
                sAppStatusReceivers.put(this.getClass().getName(), this.mAppStatusReceiver);
                Logger2.logVerbose(TAG, "register LoginStatusReceiver ");
            }
        } catch (Throwable e) {
            // registration is best effort
        }

    }

    /**
     * Gets every id placed for this provider class. It then calls the subclass's updateAppWidget
     * with null data, null URLs and dataReady false, so each widget is redrawn without content.
     */
    private void clearAllData() {
        try {
            AppWidgetManager manager = AppWidgetManager.getInstance(DebugConfig.getAppContext());
            int[] widgetIds = manager.getAppWidgetIds(new ComponentName(DebugConfig.getAppContext(), this.getClass()));
            this.updateAppWidget(DebugConfig.getAppContext(), manager, widgetIds, null, null, false);
            Log.e(TAG, "clearAllData: " + this.getClass().getSimpleName());
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    /**
     * Key for this widget kind. It is used to load data, build storage keys under the KV_ tables
     * and tag tracking.
     */
    public abstract String getRequestParam();

    /**
     * Upper bound on how many list items are checked for images and readiness.
     */
    public abstract int getMaxItemCount();

    /**
     * Only for APPWIDGET_UPDATE with non-null extras. If the appWidgetIds array is null or empty,
     * this asks the manager for the ids placed for this class and calls onUpdate directly.
     * Example: the extras hold an empty array and two widgets are placed, so onUpdate gets those
     * two ids and the method returns true. It returns false when the manager also reports none,
     * and onReceive then uses the default dispatch.
     */
    private boolean handleNoWidgetIds(Context context, Intent intent) {
        if ("android.appwidget.action.APPWIDGET_UPDATE".equals(intent.getAction())) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                int[] widgetIds = extras.getIntArray("appWidgetIds");
                Logger2.logVerbose(TAG, getRequestParam() + "handleNoWidgetIds: widgetIds=" + (widgetIds == null ? -1 : widgetIds.length));
                if (widgetIds == null || widgetIds.length == 0) {
                    ComponentName name = new ComponentName(context, this.getClass());
                    AppWidgetManager manager = AppWidgetManager.getInstance(context);
                    widgetIds = manager.getAppWidgetIds(name);
                    Logger2.logVerbose(TAG, MiscUtils.newBuilder("handleNoWidgetIds: again : ").append(widgetIds != null ? widgetIds.length : -1).toString());
                    if (widgetIds != null && widgetIds.length > 0) {
                        this.onUpdate(context, manager, widgetIds);
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * Consumes only ON_CLICK broadcasts whose operation extra is doAction, and returns true
     * whichever branch runs. Every other intent returns false and continues through onReceive.
     */
    private boolean handleOnClickEvent(Context context, Intent intent) {
        if (!"android.appwidget.action.ON_CLICK".equals(intent.getAction())) {
            return false;
        } else {
            Bundle extras = intent.getExtras();
            if (extras == null) {
                return false;
            } else if ("doAction".equals(extras.getString("com.youku.widget.operation"))) {
                String action = extras.getString("com.youku.widget.network", null);
                // Network-icon click: the request param rides in the request-param extra. A
                // ChatActionListener task is posted with it, and the welcome activity opens.
                if ("network_icon_show".equals(action)) {
                    action = extras.getString("com.youku.widget.request.param");
                    Log.e(TAG, "handleOnClickEvent : " + action + " - " + this.getRequestParam());
                    Map<String, NativeBridge> cache = MaterialResult.cache;

                    TaskScheduler.post(new ChatActionListener(context, action));
                    ApmUtils.startWelcomeActivity(context);
                } else {
                    // Action-JSON click: the param extra holds the JSON that
                    // getOnClickPendingIntent stored.
                    action = extras.getString("com.youku.widget.param");
                    Logger2.logVerbose(TAG, "do action:" + action);
                    // In compat mode only the welcome activity opens, and no click event is sent.
                    if (ApmUtils.isCompatMode())
                    {
                        ApmUtils.startWelcomeActivity(context);
                    }
                    else
                    {

                        String refer=getRefer();
                        if (!TextUtils.isEmpty(action))
                        {
                            if (ApmUtils.isCompatMode())
                            {
                                ApmUtils.startWelcomeActivity(context);
                            }
                            else
                            {
                                // The action JSON supplies type and value. An optional extra
                                // object supplies more link parameters.
                                JSONObject config=JSON.parseObject(action);
                                String type=ApmUtils.getStringOr(config, "type",null);
                                String destinationUri=ApmUtils.getStringOr(config, "value",null);

                                StringBuilder builder = new StringBuilder(2048);
                                // Video and show types extend a fixed play link with vid or showid
                                // taken from value. They then add politicsSensitive and each
                                // extraParams entry as raw key=value pairs, which are not
                                // percent-encoded. Example: type JUMP_TO_VIDEO with value abc ends
                                // the link with &vid=abc.
                                if("JUMP_TO_VIDEO".equals(type)||"JUMP_TO_SHOW".equals(type))
                                {
                                    builder.append("youku://honorplay?adv=no&disable4GTips=true&dspSwitch=1&playFirst=true&playMode=dsp&holdType=dspNew&target=normal&source_context=%7B%22holdType%22%3A%22dspNew%22%7D&upsExtras=%7b%22tripartite%22%3a%221%22%7d");
                                    if("JUMP_TO_VIDEO".equals(type))
                                    {
                                        builder.append("&vid=").append(destinationUri);
                                    }
                                    else {
                                        builder.append("&showid=").append(destinationUri);
                                    }
                                    JSONObject extra=ApmUtils.getNestedJSONObject(config, "extra");
                                    if (extra!=null)
                                    {
                                        if (extra.containsKey("politicsSensitive"))
                                        {
                                            builder.append("&politicsSensitive=").append(extra.getBooleanValue("politicsSensitive"));
                                        }
                                        if (extra.containsKey("extraParams"))
                                        {
                                            JSONObject extraParams=extra.getJSONObject("extraParams");
                                            if (extraParams!=null&&extraParams.size()>0)
                                            {
                                                Set<String> keys=extraParams.keySet();
                                                for (String key:keys)
                                                {
                                                    builder.append("&").append(key).append("=");
                                                    builder.append(extraParams.getString(key));
                                                }
                                            }



                                        }
                                    }
                                }
                                else if("JUMP_TO_NATIVE".equals(type)||"JUMP_TO_URL".equals(type)) {
                                    builder.append(destinationUri);
                                }

                                if (builder.length()>0)
                                {
                                    if (!TextUtils.isEmpty(refer))
                                    {
                                        // The referrer is added only when the subclass returns a
                                        // non-empty one. This path also adds honorCard=1 inside
                                        // the target.
                                        builder.append("&refer=").append(refer).append("&").append("source=honorCard").append("&honorCard=1");
                                    }
                                    // The target is passed through buildHonorShortcutUri and then
                                    // percent-encoded with Uri.encode into the targetUri query of
                                    // the arouse link. Its own & and = characters therefore cannot
                                    // clash with the outer query.
                                    destinationUri=MiscUtils.newBuilder("ykhonor://arouse?targetUri=").append(Uri.encode(ApmUtils.buildHonorShortcutUri(builder.toString()))).append("&honorCard=1").toString();
                                    // The encoded target cannot contain a literal &fup=1, and the
                                    // link ends with &honorCard=1. So fup=1 is appended here, and
                                    // the checks ensure it appears only once.
                                    if (destinationUri.startsWith("ykhonor://arouse?")&&!destinationUri.contains("&fup=1&")&&!destinationUri.endsWith("&fup=1")
                                            &&!destinationUri.contains("?fup=1&")){
                                        destinationUri=MiscUtils.concat(destinationUri,"&fup=1");
                                    }

                                    Logger2.logVerbose("ActionUtils","jumpToYoukuNavWithUrl url:"+destinationUri);
                                    Intent aroucuseIntent=ApmUtils.createLauncherIntent();
                                    // An explicit component plus the VIEW action and the link as
                                    // data sends the link to the navigation activity inside this
                                    // package, using the launch options bundle.
                                    aroucuseIntent.setComponent(new ComponentName(DebugConfig.getPackageName(), "com.youku.YoukuNavActivity"));


                                    aroucuseIntent.setAction("android.intent.action.VIEW");
                                    aroucuseIntent.setData(Uri.parse(destinationUri));

                                    context.startActivity(aroucuseIntent, ApmUtils.getLaunchOptions(context).toBundle());
                                }
                            }


                        }
                        // Tracking reads the pageName, spm, scm and arg1 extras put in by
                        // getOnClickPendingIntent. It runs after any launch attempt.
                        sendClickEvent(context, extras);
                    }
                }

                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Returns null when data or its JSON is null. Otherwise the item limit is clamped to the list
     * size. With no list, the size is -1, so the loop never runs and an empty list is returned.
     * Example: five items with maxItemCount 3 checks items 0 to 2, and maxItemCount 8 is clamped
     * to 5. An image is kept only when ImageCache.checkImage returns non-null, and list order is
     * preserved.
     */
    public static List<String> loadImages(NativeBridge data, Class<?> cls, int maxItemCount) {
        if (data != null && data.json != null) {
            JSONObject json = data.json;
            boolean isRecommend = ApmUtils.getBoolOrDefault(json, "recommend", false);
            JSONArray array = ApmUtils.getArrayField(data.json, "list");
            int size = array == null ? -1 : array.size();
            Logger2.logVerbose(TAG, "loadImages: size=" + size + "; " + isRecommend);
            if (maxItemCount >= size) {
                maxItemCount = size;
            }

            ArrayList<String> imageList = new ArrayList(10);

            for (int i = 0; i < maxItemCount; ++i) {
                JSONObject item = ApmUtils.getJSONObjectAt(array, i);
                Logger2.logVerbose(TAG, MiscUtils.concatInt("loadImages:at ", i));
                if (item == null) {
                    Logger2.logErrorWithTag(TAG, MiscUtils.concatInt("loadImages: null at ", i));
                } else {
                    String image = ApmUtils.getStringOr(item, "img", null);
                    if (!TextUtils.isEmpty(image) && ImageCache.checkImage(image, 3, cls, false) != null) {
                        imageList.add(image);
                    }
                }
            }

            return imageList;
        } else {
            return null;
        }
    }

    /**
     * Sends an explicit APPWIDGET_UPDATE with every placed id. It reaches onReceive and then
     * onUpdate through the default dispatch. Nothing is sent when no widget of that class is
     * placed.
     */
    public static void sendBroadcastToUpdateWidgets(Context context, AppWidgetManager appWidgetManager, Class<?> widgetClass) {
        ComponentName componentName = new ComponentName(context.getApplicationContext(), widgetClass);
        int[] ids = appWidgetManager.getAppWidgetIds(componentName);
        Logger2.logVerbose(TAG, "sendBroadcastToUpdateWidgets: widget=" + widgetClass + "; ids=" + ApmUtils.intArrayToString(ids));
        if (ids != null && ids.length > 0) {
            Intent intent = new Intent("android.appwidget.action.APPWIDGET_UPDATE");
            intent.setComponent(componentName);
            intent.putExtra("appWidgetIds", ids);
            context.sendBroadcast(intent);
        }
    }

    /**
     * Sends tracking event 2101. Missing keys give null strings, but extras itself must be
     * non-null.
     */
    public static void sendClickEvent(Context context, Bundle extras) {
        String spm = extras.getString("spm");
        String scm = extras.getString("scm");
        String pageName = extras.getString("pageName");
        String arg1 = extras.getString("arg1");
        UtTracker.sendEvent(context, 2101, pageName, spm, scm, arg1, null, null, null);
    }

    /**
     * Keeps one Engine per provider instance, so repeated onUpdate calls reuse it with the newest
     * ids.
     */
    private void updateCacheReader(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        if (this.mCacheReader == null) {
            this.mCacheReader = new Engine(context, appWidgetManager, appWidgetIds, this);
        } else {
            this.mCacheReader.widgetIds = appWidgetIds;
        }
    }

    /**
     * The request code is action.hashCode(), combined with FLAG_UPDATE_CURRENT. Items with the
     * same action string share one PendingIntent, and the latest extras replace older ones.
     * Different actions get separate PendingIntents unless their hashes collide. An empty action
     * returns null.
     */
    public PendingIntent getOnClickPendingIntent(Context context, String action, String pageName, String spm, String scm, String arg1) {
        if (!TextUtils.isEmpty(action)) {
            Intent intent = new Intent("android.appwidget.action.ON_CLICK");
            Logger2.logVerbose(TAG, "get Pending:" + this.getClass().getName() + " action:" + action);
            intent.setComponent(new ComponentName(context.getApplicationContext(), this.getClass()));
            intent.putExtra("com.youku.widget.operation", "doAction");
            intent.putExtra("com.youku.widget.param", action);
            intent.putExtra("pageName", pageName);
            intent.putExtra("spm", spm);
            intent.putExtra("scm", scm);
            intent.putExtra("arg1", arg1);
            return PendingIntent.getBroadcast(context, action.hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            return null;
        }
    }

    /**
     * Builds an activity PendingIntent straight to the navigation activity, skipping the broadcast
     * back to this provider. Unlike the click handler, it appends no honorCard=1 inside the target
     * and no fup=1. In compat mode it returns the welcome launcher intent instead. If that throws,
     * it falls through to building the link.
     */
    public PendingIntent getOnClickPendingIntent2(Context context, String action, String pageName, String spm, String scm, String arg1) {
        if (!TextUtils.isEmpty(action) ) {
            String destinationLinkValue=null;
            // The request code comes from MiscUtils.randomInt(100), so PendingIntents built in
            // separate calls usually do not replace each other.
            int requestId=MiscUtils.randomInt(100);
            Intent intent = ApmUtils.createLauncherIntent();
            Logger2.logVerbose(TAG, "get Pending:" + this.getClass().getName() + " action:" + action);
            intent.setComponent(new ComponentName(DebugConfig.getPackageName(), "com.youku.YoukuNavActivity"));
            intent.putExtra("com.youku.widget.param", action);
            intent.putExtra("pageName", pageName);
            intent.putExtra("spm", spm);
            intent.putExtra("scm", scm);
            intent.putExtra("arg1", arg1);
            boolean isCompateMode = ApmUtils.isCompatMode();
            String requestParam = this.getRequestParam();
            if (isCompateMode) {
                try {
                    Intent intent1 = ApmUtils.createLauncherIntent();
                    intent1.setComponent(new ComponentName(DebugConfig.getPackageName(), "com.youku.phone.ActivityWelcome"));
                    intent1.setAction("android.intent.action.MAIN");
                    intent1.addCategory("android.intent.category.LAUNCHER");
                    return PendingIntent.getActivity(context, requestId, intent1,
                            PendingIntent.FLAG_IMMUTABLE, ApmUtils.getLaunchOptions(context).toBundle());
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
            ActivityOptions options = ApmUtils.getLaunchOptions(context);
            String refer=getRefer();
            if (!TextUtils.isEmpty(action))
            {
                JSONObject config=JSON.parseObject(action);
                String type=ApmUtils.getStringOr(config, "type",null);
                String destinationUri=ApmUtils.getStringOr(config, "value",null);

                StringBuilder builder = new StringBuilder(256);
                // Same link rules as handleOnClickEvent. Video and show types use the fixed play
                // link plus vid or showid and the extra parameters, while native and URL types use
                // value as is.
                if("JUMP_TO_VIDEO".equals(type)||"JUMP_TO_SHOW".equals(type))
                {
                    builder.append("youku://honorplay?adv=no&disable4GTips=true&dspSwitch=1&playFirst=true&playMode=dsp&holdType=dspNew&target=normal&source_context=%7B%22holdType%22%3A%22dspNew%22%7D&upsExtras=%7b%22tripartite%22%3a%221%22%7d");
                    if("JUMP_TO_VIDEO".equals(type))
                    {
                        builder.append("&vid=").append(destinationUri);
                    }
                    else {
                        builder.append("&showid=").append(destinationUri);
                    }
                    JSONObject extra=ApmUtils.getNestedJSONObject(config, "extra");
                    if (extra!=null)
                    {
                        if (extra.containsKey("politicsSensitive"))
                        {
                            builder.append("&politicsSensitive=").append(extra.getBooleanValue("politicsSensitive"));
                        }
                        if (extra.containsKey("extraParams"))
                        {
                            JSONObject extraParams=extra.getJSONObject("extraParams");
                            if (extraParams!=null&&extraParams.size()>0)
                            {
                                Set<String> keys=extraParams.keySet();
                                for (String key:keys)
                                {
                                    builder.append("&").append(key).append("=");
                                    builder.append(extraParams.getString(key));
                                }
                            }



                        }
                    }
                }
                else if("JUMP_TO_NATIVE".equals(type)||"JUMP_TO_URL".equals(type)) {
                    builder.append(destinationUri);
                }

                if (builder.length()>0)
                {
                    if (!TextUtils.isEmpty(refer))
                    {
                        // The referrer is appended without honorCard=1 here. honorCard=1 goes only
                        // on the outer arouse link.
                        builder.append("&refer=").append(refer).append("&").append("source=honorCard");
                    }
                    destinationLinkValue=MiscUtils.newBuilder("ykhonor://arouse?targetUri=").append(Uri.encode(ApmUtils.buildHonorShortcutUri(builder.toString()))).append("&honorCard=1").toString();
                }
            }

            Logger2.logVerbose(TAG, requestParam + " getOnClickPendingIntent2 url:" + destinationLinkValue);
            // Returns null when the type is not one of the four handled kinds, because no link was
            // built.
            if (destinationLinkValue == null) {
                return null;
            }
            intent.setData(Uri.parse(destinationLinkValue));

            // FLAG_IMMUTABLE keeps the stored link and extras fixed. The launch options bundle is
            // applied when the activity starts.
            return PendingIntent.getActivity(context, requestId, intent,
                    PendingIntent.FLAG_IMMUTABLE, options.toBundle());
        } else {
            return null;
        }
    }

    /**
     * Request code 0 with FLAG_UPDATE_CURRENT gives one shared PendingIntent per provider
     * component. The network marker sends its click to the retry branch of handleOnClickEvent.
     */
    public PendingIntent getOnNetworkClickPendingIntent(Context context) {
        Intent intent = new Intent("android.appwidget.action.ON_CLICK");
        intent.setComponent(new ComponentName(context.getApplicationContext(), this.getClass()));
        intent.putExtra("com.youku.widget.operation", "doAction");
        intent.putExtra("com.youku.widget.request.param", this.getRequestParam());
        intent.putExtra("com.youku.widget.network", "network_icon_show");
        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Opens the welcome launcher activity directly with a request code from 0 to 99. It returns
     * null if building the intent or the options throws.
     */
    public PendingIntent getOnNetworkClickPendingIntent2(Context context) {
        try {
            Intent intent = ApmUtils.createLauncherIntent();
            intent.setComponent(new ComponentName(DebugConfig.getPackageName(), "com.youku.phone.ActivityWelcome"));
            intent.setAction("android.intent.action.MAIN");
            intent.addCategory("android.intent.category.LAUNCHER");
            return PendingIntent.getActivity(context, (new Random()).nextInt(100), intent,
                    PendingIntent.FLAG_IMMUTABLE, ApmUtils.getLaunchOptions(context).toBundle());
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Clears the exposure record that HonorWidgetService keeps for this request param.
     */
    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        Logger2.logVerbose(TAG, MiscUtils.concat("onDeleted ", this.getRequestParam()));
        super.onDeleted(context, appWidgetIds);
        HonorWidgetService.resetUtExposure(this.getRequestParam());
    }

    /**
     * Runs when the last widget of this class is removed. Besides resetting exposure, it drops the
     * stored id list for this request param.
     */
    @Override
    public void onDisabled(Context context) {
        Logger2.logVerbose(TAG, MiscUtils.concat("onDisabled ", this.getRequestParam()));
        super.onDisabled(context);

        HonorWidgetService.resetUtExposure(this.getRequestParam());
        LoginHelper.remove("KV_HONOR_WIDGET_IDS", this.getRequestParam());
    }

    /**
     * Runs when the first widget of this class is placed. It registers the request param with
     * ReleaseCallback and stores the current ids as a comma-separated string under
     * KV_HONOR_WIDGET_IDS. Example: ids 12 and 40 give "12,40", and no ids give an empty string.
     */
    @Override
    public void onEnabled(Context context) {
        Logger2.logVerbose(TAG, MiscUtils.concat("onEnabled ", this.getRequestParam()));

        super.onEnabled(context);
        HonorWidgetService.resetUtExposure(this.getRequestParam());
        /**
         * 若有组件新加,就重置刷新时间.
         * 这时用户主动操作,应该请求网络.
         */
        Logger2.logVerbose(TAG, "若有组件新加,就重置刷新时间.这时用户主动操作,应该请求网络.");
        MaterialResult.setLastUpdate(this.getRequestParam(), 0L);

        ReleaseCallback.registerWidget(context, this.getRequestParam());
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        ComponentName name = new ComponentName(context, this.getClass());
        int[] ids = manager.getAppWidgetIds(name);
        Log.e(TAG, MiscUtils.newBuilder("onEnabled ").append(this.getClass()).append("; ids=").append(ApmUtils.intArrayToString(ids)).append(" - ").append(android.os.Process.myPid()).toString());

        String requestParam = this.getRequestParam();
        int count = ids == null ? 0 : ids.length;
        // Initial capacity allows about ten characters per id plus sixteen, so typical id lists
        // join without regrowing.
        StringBuilder builder = new StringBuilder(16 + count * 10);

        for (int i = 0; i < count; ++i) {
            // A comma goes before every id except the first, so the string has no leading or
            // trailing separator.
            if (i > 0) {
                builder.append(',');
            }
            builder.append(ids[i]);
        }
        LoginHelper.putString("KV_HONOR_WIDGET_IDS", requestParam, builder.toString());
    }

    /**
     * Final, so subclasses cannot change this order: receiver cleanup, then click handling, then
     * recovery of updates with no ids, then default dispatch.
     */
    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        Log.e(TAG, MiscUtils.newBuilder("noPrivacy: ").append(CompatChecker.check(DebugConfig.getAppContext())).append(" ; isBrowseMode: ").append(ServiceFacade.isBrowseMode(DebugConfig.getAppContext())).append(" ; Action: ").append(intent.getAction()).toString());
        // On delete, disable or stop-service actions, this class's receiver leaves the static map
        // and is unregistered. A provider constructed later can then register again.
        if ("android.appwidget.action.APPWIDGET_DELETED".equals(intent.getAction()) || "android.appwidget.action.APPWIDGET_DISABLED".equals(intent.getAction())
                || "android.appwidget.action.APPWIDGET_DISABLED".equals(intent.getAction()) || "com.youku.aplication.STOP_APP_SERVICE".equals(intent.getAction())) {
            try {
                AppStatusReceiver receiver = sAppStatusReceivers.remove(this.getClass().getName());
                if (receiver != null) {
                    LocalBroadcastManager.getInstance(DebugConfig.getAppContext()).unregisterReceiver(receiver);
                }
            } catch (Throwable e) {
                // unregistering is best effort
            }
        }

        if (!this.handleOnClickEvent(context, intent))
        {
            if (!this.handleNoWidgetIds(context, intent)) {
                // Set just before the framework dispatch and cleared right after, so it is
                // non-null only while onUpdate and the other callbacks run.
                this.mCurrentReceivedIntent = intent;
                super.onReceive(context, intent);
                this.mCurrentReceivedIntent = null;
            }
        }
    }

    /**
     * Order matters. The Engine must hold the current ids before loadData receives it, and mData
     * must be assigned before updateAppWidgets reads it. Any Throwable is logged and swallowed.
     */
    @Override
    public void onUpdate(Context context, AppWidgetManager manager, int[] widgetIds) {
        try {

            Logger2.logVerbose(TAG, "onUpdate");
            this.updateCacheReader(context, manager, widgetIds);
            this.mData = MaterialResult.loadData(context, this.getRequestParam(), this.mCacheReader);
            this.updateAppWidgets(context, manager, widgetIds);
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns early on a null context, a null list or an empty list. scm comes from the first
     * item's action object. The exposure time is stored before sending, and updateAppWidgets later
     * reads it to decide when tracking may fire again.
     */
    public void sendExposureUT(Context context, JSONArray itemList) {
        if (context == null) {
            return;
        }
        if (itemList == null) {
            return;
        }
        try {
            if (itemList.isEmpty()) {
                return;
            }
            JSONObject one = itemList.getJSONObject(0);
            JSONObject action = one.getJSONObject("action");
            String scm = this.getScm(action);
            Logger2.logVerbose(TAG, " sendExposureUT " + getRequestParam());
            String requestParam = this.getRequestParam();
            long currentTimeMillis = System.currentTimeMillis();
            int state = HonorWidgetService.state;
            LoginHelper.putLong("KV_ID_UT_EXPOSURE", requestParam + "_WidgetData", currentTimeMillis);
            UtTracker.sendExposure(context, this.getPageName(), this.getSpm(), scm, this.getArg1());
        } catch (Exception e) {
            e.printStackTrace();
            Logger2.logErrorWithTag(TAG, e.getMessage());
        }
    }

    /**
     * Works on a local copy of mData, so a concurrent onUpdate cannot swap the data partway
     * through. Any Throwable is logged and swallowed.
     */
    public void updateAppWidgets(Context context, AppWidgetManager manager, int[] widgetIds) {
        try {
            NativeBridge data = this.mData;
            Logger2.logVerbose(TAG, getRequestParam() + " provider address:" + this.hashCode());
            List<String> updatedUrls = loadImages(data, this.getClass(), this.getMaxItemCount());
            Logger2.logVerbose(TAG, "update called");
            JSONArray itemList = null;
            if (data == null) {
                Logger2.logVerbose(TAG, "update called data is null");
            } else {
                itemList = ApmUtils.getArrayField(data != null ? data.json : null, "list");
                if (itemList == null) {
                    Logger2.logVerbose(TAG, "update called data list is null");
                } else if (itemList.size() < 1) {
                    Logger2.logVerbose(TAG, "update called data list is small:" + itemList.size());
                }
                Logger2.logVerbose(TAG, "update called data size:" + (itemList == null ? -1 : itemList.size()));
            }
            boolean imageReady = false;
            // imageReady ends true only if the img of each of the first min(limit, size) items is
            // among the loaded URLs, and the loop stops at the first miss. Example: limit 3,
            // images a, b and c, loaded [a, c] gives false at b. An empty or missing list leaves
            // it false.
            if (itemList != null && itemList.size() > 0) {
                int maxItemCount = Math.min(this.getMaxItemCount(), itemList.size());

                for (int i = 0; i < maxItemCount; ++i) {
                    JSONObject item = itemList.getJSONObject(i);
                    String imageUrl = item.getString("img");
                    imageReady = updatedUrls.contains(imageUrl);
                    if (!imageReady) {
                        break;
                    }
                }
            }
            Logger2.logVerbose(TAG, "update called imageReady:" + imageReady);
            String cachedJson = HonorWidgetService.getViewData(this.getRequestParam());
            // Null data or null JSON never counts as a change. Otherwise the data changed when
            // there is no stored copy or the JSON text differs from it.
            boolean dataChange = data != null && data.json != null && (cachedJson == null || !cachedJson.equals(data.json.toJSONString()));
            Logger2.logVerbose(TAG, getRequestParam() + " data isChange:" + dataChange + " param:" + this.getRequestParam());
            String requestParam = this.getRequestParam();
            long lastExposure = LoginHelper.getLong("KV_ID_UT_EXPOSURE", requestParam + "_WidgetData", 0L);
            // exposure is reported at most once every 25 minutes
            boolean timeToSendUT = System.currentTimeMillis() - Long.valueOf(lastExposure) > 1500000L;
            Logger2.logVerbose(TAG, getRequestParam() + " timeToSendUT" + timeToSendUT);

            // The subclass gets dataReady as true only when the data changed and the exposure
            // interval has passed.
            this.updateAppWidget(context, manager, widgetIds, data, updatedUrls, dataChange && timeToSendUT);
            // The new JSON is saved only after rendering, under KV_ID_VIEW_DATA with the
            // _WidgetData suffix, so a later update has this text to compare against.
            if (dataChange) {
                if (data != null && data.json != null) {
                    Logger2.logVerbose(TAG, MiscUtils.newBuilder(this.getRequestParam()).append(" data isChange save data to cache").toString());
                    String requestParam1 = this.getRequestParam();
                    String json = data.json.toJSONString();
                    LoginHelper.putString("KV_ID_VIEW_DATA", requestParam1 + "_WidgetData", json);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * clearAllData also calls this, with null data, null loadedUrls and dataReady false.
     */
    public abstract void updateAppWidget(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds, NativeBridge data, List<String> loadedUrls, boolean dataReady);

    public abstract String getPageName();

    public abstract String getSpm();

    /**
     * Receives the first list item's action object, which can be null if the item has no action
     * field.
     */
    public abstract String getScm(JSONObject action);

    public abstract String getArg1();

    /**
     * A null or empty result leaves the referrer and source parameters out of click links.
     */
    public abstract String getRefer();

    /**
     * Sends with the given tracking fields first, then stores the exposure time under the same key
     * as the list-based overload.
     */
    public void sendExposureUT(Context context, String pageName, String spm, String scm, String arg1) {
        Logger2.logVerbose(TAG, MiscUtils.newBuilder(" sendExposureUT ").append(this.getRequestParam()).toString());
        UtTracker.sendExposure(context, pageName, spm, scm, arg1);
        String requestParam = this.getRequestParam();
        long currentTimeMillis = System.currentTimeMillis();
        int state = HonorWidgetService.state;
        LoginHelper.putLong("KV_ID_UT_EXPOSURE", requestParam + "_WidgetData", currentTimeMillis);
    }

    // Clears all widgets of this provider when the app service is stopped.
    public class AppStatusReceiver extends BroadcastReceiver {

        /**
         * Being an inner class, the receiver calls clearAllData on the provider instance that
         * registered it, so all ids of that provider class are redrawn with no data.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            BaseWidgetProvider.this.clearAllData();
        }
    }
}
