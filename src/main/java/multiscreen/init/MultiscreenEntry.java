/*
 * Initializes the multiscreen runtime once per process, on the main thread. start sends the work
 * to init, posting it through a MultiscreenInitTask when a logged-in user calls from another
 * thread. init sets the app context, the debug config and the log level. It then builds and
 * validates the app info, stores it in AppConfig, creates LegoMgr and loads the multiscreen bundle
 * list. The initialized flag is set before any of this, so later calls skip it.
 */
package multiscreen.init;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import app.env.runtime.props.sys.util.PropertiesUtils;
import app.sharelib.tv.lib.all.base.app.DebugCfg;
import app.sharelib.tv.lib.all.base.app.DebugCfgParams;
import app.sharelib.tv.lib.all.base.utils.LogConfig;
import app.util2.Logger2;
import app.util2.Preconditions;
import app.sharelib.tv.lib.all.base.utils.ProcessUtils;
import app.util2.StringUtils;
import app.tvhelper.lego.AppConfig;
import app.tvhelper.lego.LegoMgr;
import app.core.im.sdk.base.util.DatabaseHelperLogger;
import app.core.common.api.account.LoginHelper;
import youku.player.util.PlayerUtils;

import com.taobao.tao.log.TLog;
import com.renretra.tv.lib.ali_tvsharelib.all.utils.LogExDef$LogLvl;
import com.yunos.lego.LegoAppInfo;
import com.yunos.lego.LegoPublic$LegoAppEnv;
import com.yunos.lego.LegoPublic$LegoModStat;

public class MultiscreenEntry {
   public static boolean initialized;

   public static void start(final Context context) {
	   // Only the logged-in branch moves off-thread callers onto the main handler; when not logged
	   // in, init runs on the calling thread and returns after logging an error if that is not the
	   // main thread.
	   if (LoginHelper.isLoggedIn()) {
		   if (!PropertiesUtils.isMainThread()) {
			   AppConfig.mainHandler.post(new MultiscreenInitTask(context));
		   } else {
			   init(context);
		   }
	   } else {
		   init(context);
	   }
   }

   public static void init(final Context context) {
	  boolean checkStat;
      Preconditions.check(context != null);
      // Work only on the main thread; from another thread init just logs and returns, leaving
      // initialized false.
      if (!PropertiesUtils.isMainThread()) {
    	  Logger2.error("", "not main thread");
      } else {
          if (!PropertiesUtils.hasAppContext()) {
        	  PropertiesUtils.appContext = context.getApplicationContext();
          }

          // This return leaves initialized false, so a later call can retry once the native
          // library is ready.
          if (PlayerUtils.isPlayerRemoteSupported() && !PlayerUtils.isPlayerSoReady()) {
        	  TLog.logi("Multiscreen", "YkMultiscreenEntry", "dlna so not ready");
          } else if (!MultiscreenEntry.initialized) {
             // Set before the setup below so the preconditions on DebugCfg.instance and
             // LegoMgr.instance, which require them to be unset, are met only once.
             MultiscreenEntry.initialized = true;

             final DebugCfgParams config = new DebugCfgParams();
             Preconditions.check(DebugCfg.instance == null);
             DebugCfg.instance = new DebugCfg(config);

             final String appVerName = PropertiesUtils.getPackageInfo(context.getPackageName()).versionName;

             final LogConfig logCfg = new LogConfig();
             if (DatabaseHelperLogger.isDevMode()) {
        	    PropertiesUtils.putProperty(DebugCfg.getInstance().config, "DEV_MODE", "true");
                logCfg.level = LogExDef$LogLvl.VERBOSE;
             } else {
                // version names without exactly three dotted parts log verbosely
                if (appVerName.split("\\.").length != 3) {
        	       checkStat = true;
                } else {
        	       checkStat = false;
                }
                logCfg.level = checkStat ? LogExDef$LogLvl.VERBOSE : LogExDef$LogLvl.WARN;
             }

             if (StringUtils.isNotEmpty("youku")) {
                logCfg.prefix = "youku";
             }

             // Logging config and the package info lines are applied once, independently of the
             // multiscreen flag.
             if (!Logger2.initialized) {
               Logger2.initialized = true;
               logCfg.init();

               final String packageName = PropertiesUtils.appContext.getPackageName();
               Logger2.warn("", "package name: " + packageName);

               try {
                  final PackageInfo packageInfo = PropertiesUtils.appContext.getPackageManager().getPackageInfo(packageName, 0);
                  Logger2.warn("", "version name : " + packageInfo.versionName + ", version code: " + packageInfo.versionCode);
               } catch (PackageManager.NameNotFoundException e) {
                  Logger2.warn("", "getPackageInfo failed: " + e.toString());
               }
             }

		     Logger2.info("", "hit, process: " + ProcessUtils.getCurrentProcessName());

             final LegoAppInfo appInfo = new LegoAppInfo();
             appInfo.mAppCtx = (Application)context.getApplicationContext();
             appInfo.mAppName = context.getPackageManager().getApplicationLabel(context.getApplicationInfo()).toString();
             appInfo.mAppShortName = "youku";
             appInfo.mAppIcon = context.getApplicationInfo().icon;
             appInfo.mVerCode = PropertiesUtils.getPackageInfo(context.getPackageName()).versionCode;
             appInfo.mVerName = appVerName;
             appInfo.mEnv = LegoPublic$LegoAppEnv.ONLINE;
             appInfo.mChannelId = "unknown";
             appInfo.mTtid = "unknown";
             // Each module status the runtime may look up is declared here; asynsock alone is
             // marked NONE.
             appInfo.mModStats.put("okhttp3", LegoPublic$LegoModStat.AVAIL);
             appInfo.mModStats.put("mtop", LegoPublic$LegoModStat.AVAIL);
             appInfo.mModStats.put("zalrovio", LegoPublic$LegoModStat.AVAIL);
             appInfo.mModStats.put("orange", LegoPublic$LegoModStat.AVAIL);
             appInfo.mModStats.put("asynsock", LegoPublic$LegoModStat.NONE);       
             appInfo.mModStats.put("tlog", LegoPublic$LegoModStat.AVAIL);

             // checkValid must pass before the info is published to AppConfig.
             Preconditions.check(appInfo.checkValid());
             if (LogConfig.isEnabled(LogExDef$LogLvl.INFO)) {
                Logger2.info("", "hit, app info: " + appInfo);
             }

             // Stored before LegoMgr is created and the bundles are loaded.
             AppConfig.AppContextHolder = appInfo;

             Preconditions.check(LegoMgr.instance == null);
             LegoMgr.instance = new LegoMgr();
             AppConfig.loadBundles("lego_bundles_multiscreen.json");
          }
      }
   }
}
