/*
 * Keeps this app's home-screen widgets up to date. refresh(widgetType, params) picks one widget
 * kind by its type number and reads YkWidgetBean items from params under key_widget_data; the
 * continue widget reads YkWidgetStore instead. It then fills a fresh RemoteViews with text, cached
 * cover bitmaps and deep-link click intents, and hands it to AppWidgetManager. A single lazily
 * built instance owns the application context, the widget manager and one timestamp per widget
 * kind, which limits image preloads to one per 3000 ms. Login, logout and connectivity broadcasts,
 * and the app going to background, lead to onStatusChanged, while updateAllWidgets and
 * updateWidgets ask each placed provider of this app to redraw itself by explicit broadcast.
 * refresh and the status-change path are both gated by ViewUtils.isWidgetUpdateEnabled(), and the
 * status path skips zaizhui/yuyue widgets that already hold cached data when the trigger is
 * background or login.
 */
package com.youku.osfeature.appwidget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import app.core.debug.api.config.DebugConfig;
import app.main.service.api.task.TaskScheduler;
import app.log4.ViewUtils;
import app.widget.provider.BaseWidgetProvider2;
import app.widget.continuewatch.ContinueWidgetProvider;
import app.widget.download.DownloadWidgetInfo;
import app.widget.eat.EatWidgetInfo;
import app.widget.guess.GuessZhui2x1WidgetInfo;
import app.widget.guess.GuessZhui2x2WidgetInfo;
import app.widget.guess.GuessZhuiWidgetInfo;
import app.widget.music.MusicWidgetInfo;
import app.widget.rank.RankWidgetInfo;
import app.widget.yuyue.YuyueWidget2x2;
import app.widget.yuyue.YuyueWidget4x2;
import app.widget.yuyue.ZaizhuiWidget2x2;
import app.widget.yuyue.ZaizhuiWidget4x2;
import app.core.exit.ExitHelper;

import com.hihonor.youku.video.R;
import com.taobao.tao.log.TLog;
import com.youku.osfeature.appwidget.bean.YkWidgetBean;
import com.youku.osfeature.utils.YkWidgetImageLoader;
import com.youku.osfeature.utils.YkWidgetStore;
import com.youku.phone.lifecycle.LifeCycleManager;
import com.youku.phone.lifecycle.app.OnAppBackground;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Created only through getInstance(). Its constructor registers the status receiver and the
 * background listener, so both are set up together with the single instance and not on each
 * refresh.
 */
public class YkWidgetRefreshDataHelper {
    /**
     * Volatile so that the double-checked locking in getInstance() hands other threads a fully
     * constructed helper rather than a half-initialized one.
     */
    private static volatile YkWidgetRefreshDataHelper mInstance;
	/**
	 * Application context from DebugConfig. It is null only if the constructor failed before
	 * setting it, and refresh() then returns at once.
	 */
	private Context mContext;
    /**
     * Set in the constructor and fetched again at each updateAllWidgets call. refresh() and
     * updateAllWidgets() both return without doing anything while it is null.
     */
    private AppWidgetManager mWidgetManager;
    /**
     * Created lazily by registerStatusChanged and registered on the application context, so its
     * lifetime is not tied to any activity.
     */
    private StatusChangeReceiver mStatusChangeReceiver;

    /**
     * Each of these timestamps throttles preloadImages for one widget kind: a preload runs only
     * when more than 3000 ms have passed since the last one for that kind. They start at 0, so the
     * first refresh of each kind always preloads. For example, refreshes at t and t+2000 ms
     * preload once, and one at t+3500 ms preloads again.
     */
    private long mUpdateZhui2x2LastLoadImgTime;
    private long mUpdateZhui4x2LastLoadImgTime;
    private long mYuyue2x2LastLoadImgTime;
    private long mYuyue4x2LastLoadImgTime;
    /**
     * mZhui2x2LastLoadImgTime serves type 1201 and mZhuiLastLoadImgTime serves 1200. The
     * mUpdateZhui fields above serve 1100 and 1101, and the mYuyue fields serve 1000 and 1001.
     */
    private long mZhui2x2LastLoadImgTime;
    private long mZhuiLastLoadImgTime;
    /**
     * mDownloadImgTime serves type 1400, mScgRankLastLoadImgTime serves 1700,
     * mMusicLastLoadImgTime serves 1600 and mEatingLastLoadImgTime serves 1500.
     */
    private long mDownloadImgTime;
    private long mScgRankLastLoadImgTime;
    private long mMusicLastLoadImgTime;
    private long mEatingLastLoadImgTime;

    /**
     * Any throwable during setup is swallowed, so getInstance() still stores an instance. Fields
     * left null make refresh() and updateAllWidgets() return early instead of failing later.
     */
    private YkWidgetRefreshDataHelper() {
        try {
            mContext = DebugConfig.getAppContext();
            mWidgetManager = AppWidgetManager.getInstance(mContext);
            // Runs after mContext is set, because it registers on mContext's application context.
            // If it throws, mContext and mWidgetManager stay set and direct refresh() calls still
            // work.
            registerStatusChanged();
        } catch (Throwable throwable) {

        }
    }

	/**
	 * 待播组件的跳转URI，scheme为空时打开首页
	 */
    private static Uri generateContinueUri(String scheme) {
		String targetScheme;
        if (TextUtils.isEmpty(scheme)) {
        	targetScheme = "youku://splash";
		} else {
			targetScheme = scheme;
		}
        // Fixed click-tracking tag for the continue widget. The other widgets pass their own tag
        // into getPendingIntent instead.
        String mdlog = "a2hez.20802117.appwidget.play";
        String targetUri = "youku://shortcut?mdlog=" + mdlog + "&targetScheme=" + URLEncoder.encode(ViewUtils.appendQueryParam(targetScheme, "source", "appwidget"));
        return Uri.parse("youku://arouse?fup=1&targetUri=" + URLEncoder.encode(targetUri));
    }

	//组件点击跳转URI
    private static Uri generateUri(String mdlog, String scheme) {
        // Same two-level wrapping as generateContinueUri, but without the splash fallback or the
        // source parameter. The scheme is encoded once into targetScheme, then the whole shortcut
        // link is encoded once more into targetUri.
        String targetUri = "youku://shortcut?mdlog=" + mdlog + "&targetScheme=" + URLEncoder.encode(scheme);
        return Uri.parse("youku://arouse?fup=1&targetUri=" + URLEncoder.encode(targetUri));
    }

    /**
     * Double-checked locking: the unlocked first test avoids taking the lock once the instance
     * exists. The second test, inside the lock, stops two threads that both saw null from each
     * building a helper and registering the receiver twice.
     */
    public static YkWidgetRefreshDataHelper getInstance() {
        if (mInstance == null) {
            synchronized (YkWidgetRefreshDataHelper.class) {
                if (mInstance == null) {
                    mInstance = new YkWidgetRefreshDataHelper();
                }
            }
        }
        return mInstance;
    }

    /**
     * Opens the deep link built by generateUri in a fresh task. Every widget uses request code 0,
     * and PendingIntents are told apart by Intent.filterEquals, which compares the data URI. So
     * each distinct mdlog/scheme pair gets its own PendingIntent, while an identical pair reuses
     * one that FLAG_UPDATE_CURRENT refreshes.
     */
    private PendingIntent getPendingIntent(String mdlog, String scheme) {
        Intent intent = new Intent();
        intent.setData(generateUri(mdlog, scheme));
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // FLAG_IMMUTABLE keeps the launcher from filling in or changing the intent, and recent
        // Android releases require a mutability flag on every PendingIntent.
        return PendingIntent.getActivity(DebugConfig.getAppContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * Builds a broadcast PendingIntent that sends the standard APPWIDGET_UPDATE to provider clazz,
     * carrying the ids placed at build time; widgets added later are not in that array. Because
     * the component takes part in filterEquals, each provider class gets one PendingIntent, whose
     * ids extra FLAG_UPDATE_CURRENT replaces. Returns null if anything throws.
     */
    private static PendingIntent getRefreshWidgetIntent(Class<?> clazz) {
        try {
            Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
            AppWidgetManager widgetManager = AppWidgetManager.getInstance(DebugConfig.getAppContext());
            ComponentName componentName = new ComponentName(DebugConfig.getAppContext(), clazz);
            int[] appWidgetIds = widgetManager.getAppWidgetIds(componentName);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds);
            intent.setComponent(componentName);
            PendingIntent pendingIntent = PendingIntent.getBroadcast(DebugConfig.getAppContext(), 0,
                    intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            return pendingIntent;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns the list stored in params under key_widget_data only when it is an ArrayList holding
     * at least size entries. For example, size 4 with 3 entries gives null, as do null params, a
     * missing key or any other List type. The cast is unchecked, so an element of the wrong type
     * fails only when read, inside refresh's catch.
     */
    private ArrayList<YkWidgetBean> getYkWidgetBeans(HashMap<String, Object> params, int size) {
        if (params != null && params.containsKey("key_widget_data")) {
            Object ykWidgetObj = params.get("key_widget_data");
            if (ykWidgetObj instanceof ArrayList) {
                ArrayList<YkWidgetBean> list = (ArrayList<YkWidgetBean>) ykWidgetObj;
                if (list.size() < size) {
                    return null;
                }
                return list;
            }
        }
        return null;
    }

    private boolean hasUpdateWidgetCache(Class<?> clazz) {
        // Stays -1 for any class not listed below, such as the recommendation widgets, so those
        // are looked up under key -1.
        int widgetType = -1;
        if (ZaizhuiWidget2x2.class == clazz) {
            widgetType = 1100;
        } else if (ZaizhuiWidget4x2.class == clazz) {
            widgetType = 1101;
        } else if (YuyueWidget4x2.class == clazz) {
            widgetType = 1001;
        } else if (YuyueWidget2x2.class == clazz) {
            widgetType = 1000;
        }
        // The numbers match the refresh() cases for the same classes, so the cache is read under
        // the type each widget is refreshed with. A non-null result already holds at least one
        // bean, so the size test below adds nothing.
        ArrayList<YkWidgetBean> list = this.getYkWidgetBeans(BaseWidgetProvider2.widgetCache.get(widgetType), 1);
        if (null != list && list.size() > 0) {
            return true;
        }
        return false;
    }

    /**
     * Debuggable builds write to logcat at error level under Yk_Widget so the messages stand out.
     * Other builds send them to TLog at debug level with the same tag.
     */
    private static void log(String msg) {
        if (DebugConfig.isDebuggable()) {
            Log.e("Yk_Widget", msg);
        } else {
            TLog.logd("Yk_Widget", "桌面小组件", msg);
        }
    }

    /**
     * Listens for login, logout and connectivity broadcasts and for the app going to background,
     * and every one of them ends in onStatusChanged. Failures are swallowed, which leaves the
     * helper usable for direct refresh() calls.
     */
    private void registerStatusChanged() {
        try {
            // Reuses an existing receiver object, but each call to this method registers it again.
            // The constructor is the only caller in this class.
            if (null == mStatusChangeReceiver) {
                mStatusChangeReceiver = new StatusChangeReceiver();
            }
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.youku.action.LOGIN");
            filter.addAction("com.youku.action.LOGOUT");
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            // Registered on the application context, so the receiver stays registered beyond any
            // single activity.
            mContext.getApplicationContext().registerReceiver(mStatusChangeReceiver, filter);

            LifeCycleManager.instance.register(new OnAppBackground() {
                @Override
                public void onBackground() {
                    log("app switch Background!!");
                    // Background passes fromStatusChange=true and isForLogin=false, so
                    // updateAllWidgets skips the four zaizhui/yuyue widgets that already have
                    // cached data. The singleton is reached through getInstance() rather than a
                    // captured reference.
                    YkWidgetRefreshDataHelper.getInstance().onStatusChanged(true,false);
                }
            });
        } catch (Throwable throwable) {

        }
    }

    /**
     * sendBroadcast chooses which intent updateWidgets sends, and fromStatusChange or isForLogin
     * turns on the cache skip. Returns early while mWidgetManager is null or widget updates are
     * disabled. Any throwable in the walk is logged, not rethrown.
     */
    private void updateAllWidgets(boolean sendBroadcast,boolean fromStatusChange,boolean isForLogin) {
        if (null == mWidgetManager) {
            log("updateAllWidgets error mWidgetManager is null");
            return;
        }
        try {
        	if (!ViewUtils.isWidgetUpdateEnabled()) {
        		return;
			}
        	// Re-fetched on every call, while the null check above still looks at the value stored
        	// before.
        	mWidgetManager = AppWidgetManager.getInstance(mContext);
        	// getInstalledProviders lists the providers of every installed app, not only this one.
        	// The Class.forName step below drops those whose classes this process cannot load.
        	List<AppWidgetProviderInfo> providerInfos = mWidgetManager.getInstalledProviders();
        	if (null != providerInfos && providerInfos.size() > 0) {
				for (AppWidgetProviderInfo info : providerInfos) {
					if (null == info || null == info.provider) {
						continue;
					}

					Class<?> clazz;
					try {
						// Loading the class by name also runs its static initializer the first
						// time that provider class is loaded in the process.
						clazz = Class.forName(info.provider.getClassName());
					} catch (ClassNotFoundException e) {
						continue;
					}

					//切到后台或登录状态变化时，已有缓存数据的组件不刷新
					if ((fromStatusChange || isForLogin) && this.hasUpdateWidgetCache(clazz)) {
						// Example: when the app goes to background and a ZaizhuiWidget2x2 has at
						// least one cached bean under type 1100, it is logged here and left as it
						// is.
						log("refreshFromBackground=" + fromStatusChange + ", refreshFromLogin=" + isForLogin + " Class is "+ clazz.getSimpleName()+" continue~");
						continue;
					}
					// Calls the static overload, which sends nothing for a provider that has no
					// placed instances.
					this.updateWidgets(clazz, sendBroadcast);
				}
			}
        } catch (Throwable throwable) {
            log("updateAllWidgets error "+Log.getStackTraceString(throwable));
        }

    }

    /**
     * Sends one explicit broadcast to provider clazz if it has at least one placed widget. With
     * sendBroadcast true the action is the custom APPWIDGET_UPDATE_UI with no ids. With false it
     * is the standard APPWIDGET_UPDATE carrying the current ids, the same shape the system itself
     * sends.
     */
    private static void updateWidgets(Class<?> clazz,boolean sendBroadcast) {
        if (null == clazz) {
            return;
        }
        try {
            Context context = DebugConfig.getAppContext();
            AppWidgetManager widgetManager = AppWidgetManager.getInstance(context);
            ComponentName continueWidget = new ComponentName(context, clazz);
            // When there are no placed instances, nothing is sent and nothing is logged.
            int[] widgetIds = widgetManager.getAppWidgetIds(continueWidget);
            if (null != widgetIds && widgetIds.length > 0) {
                Intent taskIntent;
                if (sendBroadcast) {
                    taskIntent = new Intent("com.ykwidget.action.APPWIDGET_UPDATE_UI");
                } else{
                    taskIntent = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
                    taskIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, widgetIds);
                }
                // setComponent makes the broadcast explicit, so only clazz receives it. This is
                // also what lets the custom action reach a receiver declared in the manifest.
                taskIntent.setComponent(continueWidget);
                context.sendBroadcast(taskIntent);
                log("updateAllWidgets sendBroadcast "+" ClassName="+clazz.getSimpleName());
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Only logs. No widget work is started on launch.
     */
    public void onAppLaunch() {
        log("onAppLaunch");
    }

    /**
     * 登录状态、网络变化或应用切到后台时调用
     */
    public void onStatusChanged(final boolean fromStatusChange,final boolean isForLogin) {
		// Gated by ViewUtils.isWidgetUpdateEnabled(). When it passes, all widgets are refreshed with
		// sendBroadcast=false, that is the standard update action carrying the widget ids.
		if (ViewUtils.isWidgetUpdateEnabled()) {
			log("onStatusChanged updateAllWidgets");
			((TaskScheduler) null).execute(new Runnable() {
				@Override
				public void run() {
					// The two flags pass through unchanged. A background call (true, false) or a
					// login call (false, true) skips cached zaizhui/yuyue widgets.
					YkWidgetRefreshDataHelper.this.updateAllWidgets(false,fromStatusChange,isForLogin);
				}
			});
		}
	}

    public void onDetailPageCreate() {

    }
    public void onDetailPageDestroy() {

    }

    /**
     * Builds a fresh RemoteViews for one widget kind and pushes it. Except for case 100, the data
     * comes from getYkWidgetBeans(params, n). Because updateAppWidget replaces the whole view set,
     * any view a case doesn't touch shows its layout default. A widgetType matching no case falls
     * through the switch and changes nothing.
     */
    public void refresh(int widgetType,HashMap<String, Object> params) {
        try {
            // Both fields are set by the constructor, so null here means setup failed.
            if (mWidgetManager == null || null == mContext) {
                return;
            }
        	// Checked after the null guard. While it is false, no kind is redrawn, the continue
        	// widget included.
        	if (!ViewUtils.isWidgetUpdateEnabled()) {return;}
            log("refresh widgetType="+widgetType+" params="+params);
            switch (widgetType) {
                // Download widget (2x2): needs at least one bean and otherwise returns, leaving
                // the widget as it was. Its cover is preloaded at most once per 3000 ms, whether
                // or not the cached bitmap was found.
                case 1400: {
                    ArrayList<YkWidgetBean> ykWidgetBeans = this
                            .getYkWidgetBeans(params, 1);
                    if (ykWidgetBeans == null) {
                        return;
                    }
                    YkWidgetBean ykWidgetBean = ykWidgetBeans.get(0);
                    ComponentName component = new ComponentName(
                            mContext, DownloadWidgetInfo.class);
                    RemoteViews remoteViews = new RemoteViews(
                            mContext.getPackageName(),
                            R.layout.yk_widget_download_2x2);
                    ArrayList<String> imgUrls = new ArrayList<String>();
                    imgUrls.add(ykWidgetBean.imgUrl);
                    // Sizes are converted from dp to pixels by ExitHelper.dpToPx, and the same
                    // 128x72 dp size is passed to preloadImages below.
                    Bitmap bitmap = YkWidgetImageLoader.getInstance().getBitmap(
                            imgUrls.get(0),
                            ExitHelper.dpToPx(128),
                            ExitHelper.dpToPx(72));
                    if (bitmap != null) {
                        remoteViews.setImageViewBitmap(R.id.iv_cover_1, bitmap);
                    } else {
                        remoteViews.setImageViewResource(R.id.iv_cover_1, R.drawable.yk_widget_img_place_bkg);
                    }
                    if (System.currentTimeMillis() - mDownloadImgTime > 3000) {
                        mDownloadImgTime = System.currentTimeMillis();
                        YkWidgetImageLoader.getInstance().preloadImages(
                                imgUrls,
                                DownloadWidgetInfo.class,
                                ExitHelper.dpToPx(128),
                                ExitHelper.dpToPx(72));
                    }
                    remoteViews.setTextViewText(R.id.tv_title_desc_1, ykWidgetBean.desc);
                    remoteViews.setTextViewText(R.id.tv_title_1, ykWidgetBean.title);
                    remoteViews.setOnClickPendingIntent(R.id.rl_content_1,
                            this.getPendingIntent("a2hez.20802117.appwidget.rcmdownload", ykWidgetBean.scheme));
                    // Updating by ComponentName applies the same views to every placed instance of
                    // this provider.
                    mWidgetManager.updateAppWidget(component, remoteViews);
                    break;
                }
                 //当前待播组件
                case 100: {
                        // Continue-watching widget (1x1): ignores params and reads scheme and
                        // title from YkWidgetStore, so it redraws even when nothing is stored.
                        ComponentName component = new ComponentName(mContext,ContinueWidgetProvider.class);
                        RemoteViews remoteViews = new RemoteViews(mContext.getPackageName(),R.layout.yk_widget_baisc_continue_1x1);

        				String scheme = YkWidgetStore.getContinueWidgetScheme();
                        String title = YkWidgetStore.getContinueWidgetTitle();
                        if (DebugConfig.isDebuggable()) {
                            Log.e("Yk_Widget", "refresh ContinueWidget scheme="+scheme+" title="+title);
                        }
                        String limitShowTitle = title;
                        // A title longer than 5 chars is cut to its first 5 plus "..", so a 7-char
                        // title shows 5 chars and "..". Null, empty and short titles are shown as
                        // they are.
                        if (!TextUtils.isEmpty(title) && title.length() > 5) {
                            limitShowTitle = title.substring(0, 5) + "..";
                        }
                        PendingIntent pendingIntent;
   	                    Intent intent = new Intent();
        			    // Builds the same kind of intent as getPendingIntent, but through
        			    // generateContinueUri, so the source parameter and the splash fallback
        			    // apply.
        			    intent.setData(this.generateContinueUri(scheme));
       					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
       					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
       			        // Request code 0 again. Its data URI carries the continue mdlog, so
       			        // filterEquals keeps it apart from the other widgets' PendingIntents.
       			        pendingIntent = PendingIntent.getActivity(DebugConfig.getAppContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        	           remoteViews.setOnClickPendingIntent(R.id.iv_continue, pendingIntent);
        	           remoteViews.setTextViewText(R.id.tv_title, limitShowTitle);
        	           // Unlike the other cases, this one updates each placed id separately. With
        	           // no placed ids, nothing is updated.
        	           int widgetIds[] = mWidgetManager.getAppWidgetIds(component);

        	            if (null != widgetIds && widgetIds.length > 0) {
        	                for (final int appWidgetId : widgetIds) {
        	                    mWidgetManager.updateAppWidget(appWidgetId, remoteViews);
        	                }
        	            }
                        break;
                }

                // Rank widget (4x2): needs 4 beans. With fewer, it shows the error text in place
                // of the content and returns before any image or click is set.
                case 1700: {
                    ComponentName component = new ComponentName(
                            mContext, RankWidgetInfo.class);
                    RemoteViews remoteViews = new RemoteViews(
                            mContext.getPackageName(),
                            R.layout.yk_widget_recommend_common_4x2);
                    ArrayList<YkWidgetBean> ykWidgetBeans = this
                            .getYkWidgetBeans(params, 4);
                    if (ykWidgetBeans == null) {
                        remoteViews.setTextViewText(R.id.tv_title, "重磅热榜");
                        remoteViews.setViewVisibility(R.id.ll_content, View.GONE);
                        remoteViews.setViewVisibility(R.id.tv_error_msg, View.VISIBLE);
                        mWidgetManager.updateAppWidget(component,remoteViews);
                        return;
                    }
                    remoteViews.setViewVisibility(R.id.ll_content, View.VISIBLE);
                    remoteViews.setViewVisibility(R.id.tv_error_msg, View.GONE);
                    // Indexes 0 to 3 exist because getYkWidgetBeans guaranteed at least 4 entries.
                    // Any further beans are ignored.
                    YkWidgetBean ykWidgetBean1 = ykWidgetBeans.get(0);
                    YkWidgetBean ykWidgetBean2 = ykWidgetBeans.get(1);
                    YkWidgetBean ykWidgetBean3 = ykWidgetBeans.get(2);
                    YkWidgetBean ykWidgetBean4 = ykWidgetBeans.get(3);
                    remoteViews.setTextViewText(R.id.tv_title_1, ykWidgetBean1.title);
                    remoteViews.setTextViewText(R.id.tv_title_2, ykWidgetBean2.title);
                    remoteViews.setTextViewText(R.id.tv_title_3, ykWidgetBean3.title);
                    remoteViews.setTextViewText(R.id.tv_title_4, ykWidgetBean4.title);
                    remoteViews.setTextViewText(R.id.tv_title_desc_1, ykWidgetBean1.desc);
                    remoteViews.setTextViewText(R.id.tv_title_desc_2,ykWidgetBean2.desc);
                    remoteViews.setTextViewText(R.id.tv_title_desc_3,ykWidgetBean3.desc);
                    remoteViews.setTextViewText(R.id.tv_title_desc_4,ykWidgetBean4.desc);

                    remoteViews.setOnClickPendingIntent(R.id.rl_content_1, this.getPendingIntent("a2hez.20802117.appwidget.scgrank", ykWidgetBean1.scheme));
                    remoteViews.setOnClickPendingIntent(R.id.rl_content_2, this.getPendingIntent("a2hez.20802117.appwidget.scgrank", ykWidgetBean2.scheme));
                    remoteViews.setOnClickPendingIntent(R.id.rl_content_3, this.getPendingIntent("a2hez.20802117.appwidget.scgrank", ykWidgetBean3.scheme));
                    remoteViews.setOnClickPendingIntent(R.id.rl_content_4, this.getPendingIntent("a2hez.20802117.appwidget.scgrank", ykWidgetBean4.scheme));

                    ArrayList<String> imgUrls = new ArrayList<String>();
                    imgUrls.add(ykWidgetBean1.imgUrl);
                    imgUrls.add(ykWidgetBean2.imgUrl);
                    imgUrls.add(ykWidgetBean3.imgUrl);
                    imgUrls.add(ykWidgetBean4.imgUrl);
                    // Counts the covers that could not be loaded yet, so a preload starts only
                    // when at least two of the four are missing.
                    int downloadImage = 0;

                    Bitmap bitmap1 = YkWidgetImageLoader.getInstance().getBitmap(
                            imgUrls.get(0),
                            ExitHelper.dpToPx(67),
                            ExitHelper.dpToPx(89));
                    if (bitmap1 != null) {
                        remoteViews.setImageViewBitmap(R.id.iv_cover_1, bitmap1);
                    } else {
                        remoteViews.setImageViewResource(R.id.iv_cover_1, R.drawable.yk_widget_img_place_bkg);
                        downloadImage++;
                    }
                    Bitmap bitmap2 = YkWidgetImageLoader.getInstance().getBitmap(
                            imgUrls.get(1),
                            ExitHelper.dpToPx(67),
                            ExitHelper.dpToPx(89));
                    if (bitmap2 != null) {
                        remoteViews.setImageViewBitmap(R.id.iv_cover_2, bitmap2);
                    } else {
                        downloadImage++;
                        remoteViews.setImageViewResource(R.id.iv_cover_2, R.drawable.yk_widget_img_place_bkg);
                    }

                    Bitmap bitmap3 = YkWidgetImageLoader.getInstance().getBitmap(
                            imgUrls.get(2),
                            ExitHelper.dpToPx(67),
                            ExitHelper.dpToPx(89));
                    if (bitmap3 != null) {
                        remoteViews.setImageViewBitmap(R.id.iv_cover_3, bitmap3);
                    } else {
                        downloadImage++;
                        remoteViews.setImageViewResource(R.id.iv_cover_3, R.drawable.yk_widget_img_place_bkg);
                    }
                    Bitmap bitmap4 = YkWidgetImageLoader.getInstance().getBitmap(
                            imgUrls.get(3),
                            ExitHelper.dpToPx(67),
                            ExitHelper.dpToPx(89));
                    if (bitmap4 != null) {
                        remoteViews.setImageViewBitmap(R.id.iv_cover_4, bitmap4);
                    } else {
                        downloadImage++;
                        remoteViews.setImageViewResource(R.id.iv_cover_4, R.drawable.yk_widget_img_place_bkg);
                    }

                    // Example: if covers 1 and 3 are missing the count is 2, so all four URLs are
                    // preloaded, provided more than 3000 ms have passed since
                    // mScgRankLastLoadImgTime. With only one cover missing, nothing is preloaded
                    // on this call.
                    if (downloadImage >= 2) {
                        if (System.currentTimeMillis()
                                - mScgRankLastLoadImgTime > 3000) {
                            mScgRankLastLoadImgTime = System.currentTimeMillis();
                            YkWidgetImageLoader.getInstance().preloadImages(
                                    imgUrls,
                                    RankWidgetInfo.class,
                                    ExitHelper.dpToPx(67),
                                    ExitHelper.dpToPx(89));
                        }
                    }
                    remoteViews.setTextViewText(R.id.tv_title, "重磅热榜");
                    mWidgetManager.updateAppWidget(component, remoteViews);
                    break;
                }

                // 2x2 recommendation widget: needs one bean and otherwise returns unchanged. Its
                // cover is preloaded only when the cached bitmap is missing, throttled by
                // mMusicLastLoadImgTime.
                case 1600: {
                    ArrayList<YkWidgetBean> ykWidgetBeans = this
                            .getYkWidgetBeans(params, 1);
                    if (ykWidgetBeans == null) {
                        return;
                    }
                    YkWidgetBean ykWidgetBean = ykWidgetBeans.get(0);
                    ComponentName component = new ComponentName(
                            mContext, MusicWidgetInfo.class);
                    RemoteViews remoteViews = new RemoteViews(
                            mContext.getPackageName(),
                            R.layout.yk_widget_recommend_common_2x2);
                    remoteViews.setTextViewText(R.id.tv_title_1, ykWidgetBean.title);
                    remoteViews.setTextViewText(R.id.tv_title_desc_1, ykWidgetBean.desc);
                    remoteViews.setTextViewText(R.id.tv_title, "运动推荐");
                    boolean downloadImage = false;
                    Bitmap bitmap1 = YkWidgetImageLoader.getInstance().getBitmap(
                            ykWidgetBean.imgUrl, ExitHelper.dpToPx(128), ExitHelper.dpToPx(72));
                    if (bitmap1 != null) {
                        remoteViews.setImageViewBitmap(R.id.iv_cover_1, bitmap1);
                    } else {
                        remoteViews.setImageViewResource(R.id.iv_cover_1, R.drawable.yk_widget_img_place_bkg);
                        downloadImage = true;
                    }
                    if (downloadImage) {
                        if (System.currentTimeMillis()
                                - mMusicLastLoadImgTime > 3000) {
                            mMusicLastLoadImgTime = System.currentTimeMillis();
                            ArrayList<String> imgUrls = new ArrayList<String>();
                            imgUrls.add(ykWidgetBean.imgUrl);
                            YkWidgetImageLoader.getInstance().preloadImages(
                                    imgUrls,
                                    MusicWidgetInfo.class,
                                    ExitHelper.dpToPx(128),
                                    ExitHelper.dpToPx(72));
                        }
                    }
                    remoteViews.setOnClickPendingIntent(R.id.rl_content_1,
                            this.getPendingIntent("a2hez.20802117.appwidget.music", ykWidgetBean.scheme));
                    mWidgetManager.updateAppWidget(component, remoteViews);
                    break;
                }

                // Same flow as 1600, with its own header text, click tag and throttle field
                // mEatingLastLoadImgTime. Here the click intent is set before the image, which
                // does not change the result.
                case 1500: {
                    ArrayList<YkWidgetBean> ykWidgetBeans = this
                            .getYkWidgetBeans(params, 1);
                    if (ykWidgetBeans == null) {
                        return;
                    }
                    YkWidgetBean ykWidgetBean = ykWidgetBeans.get(0);
                    ComponentName component = new ComponentName(
                            mContext, EatWidgetInfo.class);
                    RemoteViews remoteViews = new RemoteViews(
                            mContext.getPackageName(),
                            R.layout.yk_widget_recommend_common_2x2);
                    remoteViews.setTextViewText(R.id.tv_title_1, ykWidgetBean.title);
                    remoteViews.setTextViewText(R.id.tv_title_desc_1, ykWidgetBean.desc);
                    remoteViews.setTextViewText(R.id.tv_title, "轻松拌饭");
                    remoteViews.setOnClickPendingIntent(R.id.rl_content_1,
                            this.getPendingIntent("a2hez.20802117.appwidget.eat", ykWidgetBean.scheme));
                    boolean downloadImage = false;
                    Bitmap bitmap1 = YkWidgetImageLoader.getInstance().getBitmap(
                            ykWidgetBean.imgUrl, ExitHelper.dpToPx(128), ExitHelper.dpToPx(72));
                    if (bitmap1 != null) {
                        remoteViews.setImageViewBitmap(R.id.iv_cover_1, bitmap1);
                    } else {
                        remoteViews.setImageViewResource(R.id.iv_cover_1, R.drawable.yk_widget_img_place_bkg);
                        downloadImage = true;
                    }
                    if (downloadImage) {
                        if (System.currentTimeMillis()
                                - mEatingLastLoadImgTime > 3000) {
                            mEatingLastLoadImgTime = System.currentTimeMillis();
                            ArrayList<String> imgUrls = new ArrayList<String>();
                            imgUrls.add(ykWidgetBean.imgUrl);
                            YkWidgetImageLoader.getInstance().preloadImages(
                                    imgUrls,
                                    EatWidgetInfo.class,
                                    ExitHelper.dpToPx(128),
                                    ExitHelper.dpToPx(72));
                        }
                    }
                    mWidgetManager.updateAppWidget(component, remoteViews);
                    break;
                }

                // Yuyue 4x2: unlike the recommendation cases, a missing list is not an early
                // return but draws an empty state. Only the first bean is shown.
                case 1001: {
                    ArrayList<YkWidgetBean> ykWidgetBeans = this
                            .getYkWidgetBeans(params, 1);
                    ComponentName component = new ComponentName(
                            mContext, YuyueWidget4x2.class);
                    RemoteViews remoteViews = new RemoteViews(
                            mContext.getPackageName(),
                            R.layout.yk_widget_update_common_4x2);
                    // size() > 0 already follows from the minimum of 1, so this branch is taken
                    // exactly when the list is non-null.
                    if (ykWidgetBeans != null && ykWidgetBeans.size() > 0) {
                        YkWidgetBean ykWidgetBean1 = ykWidgetBeans.get(0);
                        ArrayList<String> imgUrls = new ArrayList<String>();
                        imgUrls.add(ykWidgetBean1.imgUrl);

                        Bitmap bitmap1 = YkWidgetImageLoader.getInstance().getBitmap(imgUrls.get(0),
                                ExitHelper.dpToPx(165),
                                ExitHelper.dpToPx(92));
                        if (bitmap1 != null) {
                            remoteViews.setImageViewBitmap(R.id.iv_cover_1, bitmap1);
                            log("yuyue_4x2 set imageView Bitmap");
                        } else {
                            remoteViews.setImageViewResource(R.id.iv_cover_1, R.drawable.yk_widget_img_place_bkg);
                        }
                        // Preloads at most once per 3000 ms, whether or not the bitmap was found
                        // above.
                        if (System.currentTimeMillis() - mYuyue4x2LastLoadImgTime > 3000) {
                            mYuyue4x2LastLoadImgTime = System.currentTimeMillis();
                            YkWidgetImageLoader.getInstance().preloadImages(
                                    imgUrls,
                                    YuyueWidget4x2.class,
                                    ExitHelper.dpToPx(165),
                                    ExitHelper.dpToPx(92)
                            );
                        }
                        remoteViews.setTextViewText(R.id.tv_title, ykWidgetBean1.title);
                        // subTitle is written only when it is non-empty. Otherwise tv_title_1
                        // keeps the text from the layout.
                        if (!TextUtils.isEmpty(ykWidgetBean1.subTitle)) {
                            remoteViews.setTextViewText(R.id.tv_title_1, ykWidgetBean1.subTitle);
                        }
                        remoteViews.setTextViewText(R.id.tv_title_desc_1, ykWidgetBean1.desc);

                        // The picture and title areas open the same link with the same mdlog, so
                        // filterEquals makes both share one PendingIntent.
                        remoteViews.setOnClickPendingIntent(R.id.rl_pic, this.getPendingIntent("a2hez.20802117.appwidget.yuyue4x2", ykWidgetBean1.scheme));
                        remoteViews.setOnClickPendingIntent(R.id.rl_title, this.getPendingIntent("a2hez.20802117.appwidget.yuyue4x2", ykWidgetBean1.scheme));
                        remoteViews.setViewVisibility(R.id.rl_pic, View.VISIBLE);
                        remoteViews.setViewVisibility(R.id.rl_title, View.VISIBLE);
                        remoteViews.setViewVisibility(R.id.ll_error, View.GONE);
                        log("yuyue_4x2 show view");
                    } else {
                        // INVISIBLE rather than GONE keeps the space of the picture and title
                        // areas in the layout while the error block is shown.
                        remoteViews.setViewVisibility(R.id.rl_pic, View.INVISIBLE);
                        remoteViews.setViewVisibility(R.id.rl_title, View.INVISIBLE);
                        remoteViews.setViewVisibility(R.id.ll_error, View.VISIBLE);
                        remoteViews.setImageViewResource(R.id.iv_error_img, R.drawable.yk_widget_empty_bkg);
                        remoteViews.setTextViewText(R.id.tv_net_work_error,"没有预约的剧哦");
                        log("yuyue_4x2 data error show netError ");
                        // Tapping the empty state opens the My tab, wrapped in the same
                        // shortcut/arouse link as the normal click.
                        String netErrorUrl = "youku://root/tab/My" ;
                        remoteViews.setOnClickPendingIntent(R.id.ll_error, this.getPendingIntent("a2hez.20802117.appwidget.yuyue4x2", netErrorUrl));
                    }
                    // Set after both branches, so the header text is the same with and without
                    // data.
                    remoteViews.setTextViewText(R.id.tv_widget_title, "优酷 · 预约上线");
                    mWidgetManager.updateAppWidget(component, remoteViews);
                    break;
                }

                // Zaizhui 4x2: same layout and flow as 1001. It differs only in its texts, click
                // tag and throttle field mUpdateZhui4x2LastLoadImgTime.
                case 1101: {
                    ArrayList<YkWidgetBean> ykWidgetBeans = this
                            .getYkWidgetBeans(params, 1);
                    ComponentName component = new ComponentName(
                            mContext, ZaizhuiWidget4x2.class);
                    RemoteViews remoteViews = new RemoteViews(
                            mContext.getPackageName(),
                            R.layout.yk_widget_update_common_4x2);
                    if (ykWidgetBeans != null && ykWidgetBeans.size() > 0) {
                        YkWidgetBean ykWidgetBean1 = ykWidgetBeans.get(0);
                        ArrayList<String> imgUrls = new ArrayList<String>();
                        imgUrls.add(ykWidgetBean1.imgUrl);
                        Bitmap bitmap1 = YkWidgetImageLoader.getInstance().getBitmap(imgUrls.get(0),
                                ExitHelper.dpToPx(165),
                                ExitHelper.dpToPx(92));
                        if (bitmap1 != null) {
                            remoteViews.setImageViewBitmap(R.id.iv_cover_1, bitmap1);
                            log("zaizhui_4x2 set imageView Bitmap");
                        } else {
                            remoteViews.setImageViewResource(R.id.iv_cover_1, R.drawable.yk_widget_img_place_bkg);
                        }
                        if (System.currentTimeMillis() - mUpdateZhui4x2LastLoadImgTime > 3000) {
                            mUpdateZhui4x2LastLoadImgTime = System.currentTimeMillis();
                            YkWidgetImageLoader.getInstance().preloadImages(
                                    imgUrls,
                                    ZaizhuiWidget4x2.class,
                                    ExitHelper.dpToPx(165),
                                    ExitHelper.dpToPx(92)
                            );
                        }
                        remoteViews.setTextViewText(R.id.tv_title, ykWidgetBean1.title);
                        if (!TextUtils.isEmpty(ykWidgetBean1.subTitle)) {
                            remoteViews.setTextViewText(R.id.tv_title_1, ykWidgetBean1.subTitle);
                        }
                        remoteViews.setTextViewText(R.id.tv_title_desc_1, ykWidgetBean1.desc);

                        remoteViews.setOnClickPendingIntent(R.id.rl_pic, this.getPendingIntent("a2hez.20802117.appwidget.zaizhui4x2", ykWidgetBean1.scheme));
                        remoteViews.setOnClickPendingIntent(R.id.rl_title, this.getPendingIntent("a2hez.20802117.appwidget.zaizhui4x2", ykWidgetBean1.scheme));

                        remoteViews.setViewVisibility(R.id.rl_pic, View.VISIBLE);
                        remoteViews.setViewVisibility(R.id.rl_title, View.VISIBLE);
                        remoteViews.setViewVisibility(R.id.ll_error, View.GONE);
                        log("zaizhui_4x2 show view");
                    } else {
                        remoteViews.setViewVisibility(R.id.rl_pic, View.INVISIBLE);
                        remoteViews.setViewVisibility(R.id.rl_title, View.INVISIBLE);
                        remoteViews.setViewVisibility(R.id.ll_error, View.VISIBLE);
                        remoteViews.setTextViewText(R.id.tv_net_work_error,"没有在追的剧哦");
                        remoteViews.setImageViewResource(R.id.iv_error_img, R.drawable.yk_widget_empty_bkg);
                        String netErrorUrl = "youku://root/tab/My" ;
                        remoteViews.setOnClickPendingIntent(R.id.ll_error, this.getPendingIntent("a2hez.20802117.appwidget.zaizhui4x2", netErrorUrl));
                        log("zaizhui_4x2 data error show netError");
                    }
                    remoteViews.setTextViewText(R.id.tv_widget_title, "优酷 · 在追更新");

                    mWidgetManager.updateAppWidget(component, remoteViews);
                    break;
                }

                // Yuyue 2x2: smaller layout and a 122x70 dp image. The title goes to tv_title_1
                // with no subtitle, and only the picture area is clickable when there is data.
                case 1000: {
                    ArrayList<YkWidgetBean> ykWidgetBeans = this
                            .getYkWidgetBeans(params, 1);
                    ComponentName component = new ComponentName(
                            mContext, YuyueWidget2x2.class);
                    RemoteViews remoteViews = new RemoteViews(
                            mContext.getPackageName(),
                            R.layout.yk_widget_update_common_2x2);

                    if(ykWidgetBeans!=null&&ykWidgetBeans.size()>0){
                        YkWidgetBean ykWidgetBean1 = ykWidgetBeans.get(0);
                        ArrayList<String> imgUrls = new ArrayList<String>();
                        imgUrls.add(ykWidgetBean1.imgUrl);
                        Bitmap bitmap1 = YkWidgetImageLoader.getInstance().getBitmap(
                                imgUrls.get(0), ExitHelper.dpToPx(122), ExitHelper.dpToPx(70));
                        if (bitmap1 != null) {
                            remoteViews.setImageViewBitmap(R.id.iv_cover_1, bitmap1);
                            log("yuyue_2x2 set imageView Bitmap");
                        } else {
                            remoteViews.setImageViewResource(R.id.iv_cover_1, R.drawable.yk_widget_img_place_bkg);
                        }
                        if (System.currentTimeMillis()
                                - mYuyue2x2LastLoadImgTime > 3000) {
                            mYuyue2x2LastLoadImgTime = System.currentTimeMillis();
                            YkWidgetImageLoader.getInstance().preloadImages(
                                    imgUrls,
                                    YuyueWidget2x2.class,
                                    ExitHelper.dpToPx(122),
                                    ExitHelper.dpToPx(70)
                            );
                        }

                        remoteViews.setTextViewText(R.id.tv_title_1, ykWidgetBean1.title);
                        remoteViews.setTextViewText(R.id.tv_title_desc_1, ykWidgetBean1.desc);

                        // tv_title_1's visibility is set in both branches, so the result never
                        // depends on its layout default.
                        remoteViews.setViewVisibility(R.id.rl_pic, View.VISIBLE);
                        remoteViews.setViewVisibility(R.id.tv_title_1, View.VISIBLE);
                        remoteViews.setViewVisibility(R.id.ll_error, View.GONE);
                        remoteViews.setOnClickPendingIntent(R.id.rl_pic,this.getPendingIntent("a2hez.20802117.appwidget.yuyue2x2", ykWidgetBean1.scheme));
                        log("yuyue_2x2 show view ");
                    }else{
                        remoteViews.setViewVisibility(R.id.rl_pic, View.INVISIBLE);

                        remoteViews.setViewVisibility(R.id.ll_error, View.VISIBLE);
                        remoteViews.setImageViewResource(R.id.iv_error_img,R.drawable.yk_widget_empty_bkg);
                        remoteViews.setViewVisibility(R.id.tv_title_1, View.INVISIBLE);
                        remoteViews.setTextViewText(R.id.tv_net_work_error,"没有预约的剧哦");
                        log("yuyue_2x2 data error show netError ");
                        remoteViews.setOnClickPendingIntent(R.id.ll_error,this.getPendingIntent("a2hez.20802117.appwidget.yuyue2x2", "youku://root/tab/My"));
                    }
                    remoteViews.setTextViewText(R.id.tv_title, "预约上线");
                    mWidgetManager.updateAppWidget(component, remoteViews);
                    break;
                }

                // Zaizhui 2x2: same as 1000 apart from its texts, click tag and throttle field
                // mUpdateZhui2x2LastLoadImgTime.
                case 1100: {
                    ArrayList<YkWidgetBean> ykWidgetBeans = this
                            .getYkWidgetBeans(params, 1);
                    ComponentName component = new ComponentName(
                            mContext, ZaizhuiWidget2x2.class);
                    RemoteViews remoteViews = new RemoteViews(
                            mContext.getPackageName(),
                            R.layout.yk_widget_update_common_2x2);
                    if (ykWidgetBeans != null && ykWidgetBeans.size() > 0) {
                        YkWidgetBean ykWidgetBean1 = ykWidgetBeans.get(0);
                        ArrayList<String> imgUrls = new ArrayList<String>();
                        imgUrls.add(ykWidgetBean1.imgUrl);
                        Bitmap bitmap1 = YkWidgetImageLoader.getInstance().getBitmap(
                                imgUrls.get(0), ExitHelper.dpToPx(122), ExitHelper.dpToPx(70));
                        if (bitmap1 != null) {
                            remoteViews.setImageViewBitmap(R.id.iv_cover_1, bitmap1);
                            log("zaizhui_2x2 set imageView Bitmap");
                        } else {
                            remoteViews.setImageViewResource(R.id.iv_cover_1, R.drawable.yk_widget_img_place_bkg);
                        }
                        if (System.currentTimeMillis()
                                - mUpdateZhui2x2LastLoadImgTime > 3000) {
                            mUpdateZhui2x2LastLoadImgTime = System.currentTimeMillis();
                            YkWidgetImageLoader.getInstance().preloadImages(
                                    imgUrls,
                                    ZaizhuiWidget2x2.class,
                                    ExitHelper.dpToPx(122),
                                    ExitHelper.dpToPx(70)
                            );
                        }
                        remoteViews.setTextViewText(R.id.tv_title_1, ykWidgetBean1.title);
                        remoteViews.setViewVisibility(R.id.tv_title_1, View.VISIBLE);

                        remoteViews.setTextViewText(R.id.tv_title_desc_1, ykWidgetBean1.desc);
                        remoteViews.setViewVisibility(R.id.rl_pic, View.VISIBLE);
                        remoteViews.setViewVisibility(R.id.ll_error, View.GONE);
                        remoteViews.setOnClickPendingIntent(R.id.rl_pic, this.getPendingIntent("a2hez.20802117.appwidget.zaizhui2x2", ykWidgetBean1.scheme));
                        log("zaizhui_2x2 show view ");
                    } else {
                        remoteViews.setViewVisibility(R.id.rl_pic, View.INVISIBLE);
                        remoteViews.setTextViewText(R.id.tv_net_work_error,"没有在追的剧哦");
                        remoteViews.setViewVisibility(R.id.ll_error, View.VISIBLE);
                        remoteViews.setViewVisibility(R.id.tv_title_1, View.INVISIBLE);
                        remoteViews.setImageViewResource(R.id.iv_error_img, R.drawable.yk_widget_empty_bkg);
                        log("zaizhui_2x2 data error show netError ");
                        remoteViews.setOnClickPendingIntent(R.id.ll_error, this.getPendingIntent("a2hez.20802117.appwidget.zaizhui2x2", "youku://root/tab/My"));
                    }
                    remoteViews.setTextViewText(R.id.tv_title, "在追更新");
                    mWidgetManager.updateAppWidget(component, remoteViews);
                    break;
                }
                // Guess 4x2: same 4-bean rule, error view and at-least-two-missing preload rule as
                // 1700, with mZhuiLastLoadImgTime as its throttle.
                case 1200: {
                    ArrayList<YkWidgetBean> ykWidgetBeans = this
                            .getYkWidgetBeans(params, 4);
                    ComponentName component = new ComponentName(
                            mContext, GuessZhuiWidgetInfo.class);
                    RemoteViews remoteViews = new RemoteViews(
                            mContext.getPackageName(),
                            R.layout.yk_widget_recommend_common_4x2);
                    if (ykWidgetBeans == null) {
                        remoteViews.setTextViewText(R.id.tv_title,
                                "猜你在追");
                        remoteViews.setViewVisibility(R.id.ll_content, View.GONE);
                        remoteViews.setViewVisibility(R.id.tv_error_msg, View.VISIBLE);
                        mWidgetManager.updateAppWidget(component, remoteViews);
                        return;
                    }

                    remoteViews.setViewVisibility(R.id.ll_content, View.VISIBLE);
                    remoteViews.setViewVisibility(R.id.tv_error_msg, View.GONE);
                    YkWidgetBean ykWidgetBean1 = ykWidgetBeans.get(0);
                    YkWidgetBean ykWidgetBean2 = ykWidgetBeans.get(1);
                    YkWidgetBean ykWidgetBean3 = ykWidgetBeans.get(2);
                    YkWidgetBean ykWidgetBean4 = ykWidgetBeans.get(3);
                    remoteViews.setOnClickPendingIntent(R.id.rl_content_1,
                            this.getPendingIntent("a2hez.20802117.appwidget.rcm", ykWidgetBean1.scheme));
                    remoteViews.setOnClickPendingIntent(R.id.rl_content_2,
                            this.getPendingIntent("a2hez.20802117.appwidget.rcm", ykWidgetBean2.scheme));
                    remoteViews.setOnClickPendingIntent(R.id.rl_content_3,
                            this.getPendingIntent("a2hez.20802117.appwidget.rcm", ykWidgetBean3.scheme));
                    remoteViews.setOnClickPendingIntent(R.id.rl_content_4,
                            this.getPendingIntent("a2hez.20802117.appwidget.rcm", ykWidgetBean4.scheme));
                    remoteViews.setTextViewText(R.id.tv_title_desc_1, ykWidgetBean1.desc);
                    remoteViews.setTextViewText(R.id.tv_title_desc_2, ykWidgetBean2.desc);
                    remoteViews.setTextViewText(R.id.tv_title_desc_3, ykWidgetBean3.desc);
                    remoteViews.setTextViewText(R.id.tv_title_desc_4, ykWidgetBean4.desc);
                    remoteViews.setTextViewText(R.id.tv_title_1, ykWidgetBean1.title);
                    remoteViews.setTextViewText(R.id.tv_title_2, ykWidgetBean2.title);
                    remoteViews.setTextViewText(R.id.tv_title_3, ykWidgetBean3.title);
                    remoteViews.setTextViewText(R.id.tv_title_4, ykWidgetBean4.title);

                    ArrayList<String> imgUrls = new ArrayList<String>();
                    imgUrls.add(ykWidgetBean1.imgUrl);
                    imgUrls.add(ykWidgetBean2.imgUrl);
                    imgUrls.add(ykWidgetBean3.imgUrl);
                    imgUrls.add(ykWidgetBean4.imgUrl);
                    int downloadImage = 0;

                    Bitmap bitmap1 = YkWidgetImageLoader.getInstance().getBitmap(imgUrls.get(0),
                            ExitHelper.dpToPx(67),
                            ExitHelper.dpToPx(89));
                    if (bitmap1 != null) {
                        remoteViews.setImageViewBitmap(R.id.iv_cover_1, bitmap1);
                    } else {
                        downloadImage++;
                        remoteViews.setImageViewResource(R.id.iv_cover_1, R.drawable.yk_widget_img_place_bkg);
                    }

                    Bitmap bitmap2 = YkWidgetImageLoader.getInstance().getBitmap(imgUrls.get(1),
                            ExitHelper.dpToPx(67),
                            ExitHelper.dpToPx(89));
                    if (bitmap2 != null) {
                        remoteViews.setImageViewBitmap(R.id.iv_cover_2, bitmap2);
                    } else {
                        downloadImage++;
                        remoteViews.setImageViewResource(R.id.iv_cover_2,
                                R.drawable.yk_widget_img_place_bkg);
                    }

                    Bitmap bitmap3 = YkWidgetImageLoader.getInstance().getBitmap(imgUrls.get(2),
                            ExitHelper.dpToPx(67),
                            ExitHelper.dpToPx(89));
                    if (bitmap3 != null) {
                        remoteViews.setImageViewBitmap(R.id.iv_cover_3, bitmap3);
                    } else {
                        downloadImage++;
                        remoteViews.setImageViewResource(R.id.iv_cover_3, R.drawable.yk_widget_img_place_bkg);
                    }
                    Bitmap bitmap4 = YkWidgetImageLoader.getInstance().getBitmap(imgUrls.get(3),
                            ExitHelper.dpToPx(67),
                            ExitHelper.dpToPx(89));
                    if (bitmap4 != null) {
                        remoteViews.setImageViewBitmap(R.id.iv_cover_4, bitmap4);
                    } else {
                        downloadImage++;
                        remoteViews.setImageViewResource(R.id.iv_cover_4, R.drawable.yk_widget_img_place_bkg);
                    }
                    remoteViews.setTextViewText(R.id.tv_title, "猜你在追");
                    if (downloadImage >= 2) {
                        if (System.currentTimeMillis()
                                - mZhuiLastLoadImgTime > 3000) {
                            mZhuiLastLoadImgTime = System.currentTimeMillis();
                            YkWidgetImageLoader.getInstance().preloadImages(
                                    imgUrls,
                                    GuessZhuiWidgetInfo.class,
                                    ExitHelper.dpToPx(67),
                                    ExitHelper.dpToPx(89));
                        }
                    }
                    mWidgetManager.updateAppWidget(component, remoteViews);
                    break;
                }

                // Guess 2x2: needs one bean or returns early. Its cover is preloaded at most once
                // per 3000 ms through mZhui2x2LastLoadImgTime, even when the bitmap was found.
                case 1201: {
                    ArrayList<YkWidgetBean> ykWidgetBeans = this
                            .getYkWidgetBeans(params, 1);
                    if (ykWidgetBeans == null) {
                        return;
                    }
                    YkWidgetBean ykWidgetBean = ykWidgetBeans.get(0);
                    ComponentName component = new ComponentName(
                            mContext, GuessZhui2x2WidgetInfo.class);
                    RemoteViews remoteViews = new RemoteViews(
                            mContext.getPackageName(),
                            R.layout.yk_widget_recommend_common_2x2);
                    ArrayList<String> imgUrls = new ArrayList<String>();
                    imgUrls.add(ykWidgetBean.imgUrl);
                    Bitmap bitmap1 = YkWidgetImageLoader.getInstance().getBitmap(
                            ykWidgetBean.imgUrl, ExitHelper.dpToPx(128), ExitHelper.dpToPx(72));
                    if (bitmap1 != null) {
                        remoteViews.setImageViewBitmap(R.id.iv_cover_1, bitmap1);
                        log("rcmzhui_2x2 set imageView Bitmap");
                    } else {
                        remoteViews.setImageViewResource(R.id.iv_cover_1, R.drawable.yk_widget_img_place_bkg);
                    }
                    if (System.currentTimeMillis()
                            - mZhui2x2LastLoadImgTime > 3000) {
                        mZhui2x2LastLoadImgTime = System.currentTimeMillis();
                        YkWidgetImageLoader.getInstance().preloadImages(
                                imgUrls,
                                GuessZhui2x2WidgetInfo.class,
                                ExitHelper.dpToPx(128), ExitHelper.dpToPx(72));
                    }
                    remoteViews.setTextViewText(R.id.tv_title_1, ykWidgetBean.title);
                    remoteViews.setTextViewText(R.id.tv_title_desc_1, ykWidgetBean.desc);

                    remoteViews.setTextViewText(R.id.tv_title, "猜你在追");
                    remoteViews.setOnClickPendingIntent(R.id.rl_content_1,
                            this.getPendingIntent("a2hez.20802117.appwidget.rcmzhui2x2", ykWidgetBean.scheme));
                    mWidgetManager.updateAppWidget(component, remoteViews);
                    break;
                }

                // Guess 2x1: sets only text and a click intent, with no image and no throttle
                // field.
                case 1202: {
                    ArrayList<YkWidgetBean> ykWidgetBeans = this
                            .getYkWidgetBeans(params, 1);
                    if (ykWidgetBeans == null) {
                        return;
                    }
                    YkWidgetBean ykWidgetBean = ykWidgetBeans.get(0);
                    ComponentName component = new ComponentName(
                            mContext, GuessZhui2x1WidgetInfo.class);
                    RemoteViews remoteViews = new RemoteViews(
                            mContext.getPackageName(),
                            R.layout.yk_widget_recommend_common_2x1);
                    // Only the title is shown in this layout. The bean's desc and imgUrl are not
                    // used here.
                    remoteViews.setTextViewText(R.id.tv_title_1, ykWidgetBean.title);
                    remoteViews.setTextViewText(R.id.tv_title, "猜你在追");
                    remoteViews.setOnClickPendingIntent(R.id.rl_content_1,
                            this.getPendingIntent("a2hez.20802117.appwidget.rcmzhui2x1", ykWidgetBean.scheme));
                    mWidgetManager.updateAppWidget(component, remoteViews);
                    break;
                }
            }
        } catch (Throwable throwable) {
            // Catches everything thrown by the cases, including a ClassCastException from a wrong
            // element type in params, and logs it with widgetType and params. updateAppWidget is
            // the last step of each case, so a failure before it leaves the widget as it was.
            log("refresh Error widgetType="+widgetType+" params="+params+" "+Log.getStackTraceString(throwable));
        }
    }

    /**
     * 通知指定组件刷新界面
     */
    public void updateWidgets(Class<?> clazz) {
        // Sends the custom APPWIDGET_UPDATE_UI action to a single provider. This path has no cache
        // skip and no isWidgetUpdateEnabled check.
        this.updateWidgets(clazz, true);
    }

	/**
	 * Login and logout broadcasts become isForLogin=true, so widgets with cached data are skipped.
	 * Connectivity changes become (false, false), so every widget is refreshed. TextUtils.equals
	 * handles an intent with no action. ViewUtils.isWidgetUpdateEnabled() is checked both here and
	 * again in onStatusChanged.
	 */
	public static class StatusChangeReceiver extends BroadcastReceiver {

        /**
         * A static nested class, so it holds no reference to a helper object and reaches the
         * singleton through getInstance().
         */
        @Override
        public void onReceive(Context context, Intent intent) {
        	boolean isForLogin = TextUtils.equals("com.youku.action.LOGIN", intent.getAction())
					|| TextUtils.equals("com.youku.action.LOGOUT", intent.getAction());
        	if (ViewUtils.isWidgetUpdateEnabled()) {
        		YkWidgetRefreshDataHelper.getInstance()
						.onStatusChanged(false,isForLogin);
            }
        }

    }
}
