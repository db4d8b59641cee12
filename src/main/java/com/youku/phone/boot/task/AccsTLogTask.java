/*
 * Boot task that opens two tagged ACCS push channels, starts TLog remote logging and registers
 * Agoo, and maps incoming service IDs to receiver class names through static maps. run sets the
 * global ACCS flags and starts the "default" channel. It then calls initTLog, binds the app and
 * registers Agoo. After that it starts a second channel with its own host and a connect-state
 * listener. DefaultChannelReceiver serves defaultServices, into which live services are merged on
 * demand, while MainChannelReceiver serves allServices. AccountBinder binds or unbinds the
 * logged-in user id on both channels and sets or removes the Agoo alias, using the channel tags
 * that run creates.
 */
package com.youku.phone.boot.task;

import android.os.Build;

import app.core.account.login.listener.LoginListener;
import app.core.feature.device.CompatChecker;
import app.boot.task.BootKeys;
import app.boot.task.BootTask;
import app.boot.task2.AccsStateListener;
import app.boot.task2.AgooRegistCallback;
import app.boot.task2.AppLifecycleListener;
import app.core.base.channel.ChannelUtil;
import app.push.notify.AgooRegistrar;
import app.core.config.AppConfig;
import app.context.AppContext;
import app.core.stats.StatsReporter;
import lib.shared.agoo.AgooBindCallback;
import lib.shared.agoo.AgooService;
import app.framework.activity.ActivityProvider;

import com.alibaba.android.alpha.ExecuteThread;
import com.alibaba.ha.adapter.AliHaAdapter;
import com.alibaba.ha.adapter.AliHaConfig;
import com.alibaba.ha.adapter.Plugin;
import com.taobao.accs.ACCSClient;
import com.taobao.accs.ACCSManager;
import com.taobao.accs.AccsClientConfig;
import com.taobao.accs.AccsException;
import com.taobao.accs.IAppReceiver;
import com.taobao.accs.client.GlobalConfig;
import com.taobao.accs.utl.ALog;
import com.taobao.tao.log.TLog;
import com.taobao.tao.log.TLogInitializer;
import com.taobao.tlog.adapter.AdapterForTLog;
import com.taobao.tlog.remote.TLogSwitchService;
import com.youku.android.dynamicfeature.AppBundleHelper;
import com.youku.phone.boot.YkBootManager;
import com.youku.phone.keycenter.YkKeyCenterConstant;
import com.youku.usercenter.passport.api.Passport;

import java.util.HashMap;
import java.util.Map;

import lib.net.log.NetLog;

public final class AccsTLogTask extends BootTask {

    // 接收数据消息的各种服务
    public static final Map<String, String> allServices = new HashMap<String, String>() {{
        // Keys are the service IDs of incoming data and values are receiver class names;
        // MainChannelReceiver hands this map out unchanged for the second channel.
        put("VIPDynamicPushService", "com.youku.accs.accsmanager.service.AccsDispatcherService");
        put("youku_msgcenter", "com.youku.messagecenter.service.AccsReceiverService");
        put("youku_accs_service_community", "com.youku.uikit.service.CommunityACCSService");
        put("orange", "com.taobao.orange.accssupport.OrangeAccsService");
        put("us_task_accs", "com.youku.phone.task.receiver.TaskMessageReceiverService");
        put("player-youku", "com.youku.phone.MessageCenterService");
        put("accs-youku-scheduler", "com.youku.arch.beast.PcsAccsService");
        put("youku_pgc", "com.youku.phone.PgcAccsService");
        put("YK_TOUCH_ACCS_SERVICE", "com.youku.phone.AccsPlatformService");
        put("YK_IM_ACCS_SERVICE", "com.youku.yktalk.sdk.base.api.accs.AccsSDKService");
        put("youku_fog_computing_svr", "com.youku.d2d.sdk.service.AccsMessageService");
        put("YK_ChatBot", "com.renvomex.searchsdk.service.accs.ChatBotAccsService");
    }};

    // 自有服务，不含直播服务
    public static final Map<String, String> defaultServices = new HashMap<String, String>() {{
        // DefaultChannelReceiver serves this map, and mergeLiveServices adds the liveServices
        // pairs into it, so its content can grow after the first lookups.
        put("youku_msgcenter", "com.youku.messagecenter.service.AccsReceiverService");
        put("youku_accs_service_community", "com.youku.uikit.service.CommunityACCSService");
        put("player-youku", "com.youku.phone.MessageCenterService");
    }};

    // 直播Service
    public static final Map<String, String> liveServices = new HashMap<String, String>() {{
        // Both IDs map to the same receiver class; they are only ever added to defaultServices,
        // never to allServices.
        put("powermsg", "com.youku.android.tblivesdk.adapter.AccsReceiverService");
        put("pmmonitor", "com.youku.android.tblivesdk.adapter.AccsReceiverService");
    }};

    public volatile boolean initialized;

    public AccsTLogTask(ExecuteThread thread) {
        super("AccsTLogTask", 0, thread);
    }

    public AccsTLogTask() {
        super("AccsTLogTask", 0, ExecuteThread.WORK);
    }

    @Override
    public void run() {
        // ttid is the identifier passed to bindApp and to Agoo register. appKey comes from the
        // same env value that selects the hosts and key ids below.
        String ttid = YkBootManager.instance.getTTid();
        int env = AppConfig.env;
        final String appKey = BootKeys.getAppKey(env);

        // Logging flags are set first so that ACCS and network log output produced during the
        // following init is printed and routed into TLog.
        ALog.setPrintLog(true);
        ALog.setUseTlog(true);
        NetLog.printLog = true;
        NetLog.setUseTlog(true);

        // Global ACCS settings are applied before any ACCSClient.init call, so both channels are
        // created with them.
        GlobalConfig.setEnableForground(AppContext.getAppContext(), false);

        // 关闭通道复用
        GlobalConfig.setChannelReuse(false, null);
        // EEBBK机型不启用cookie
        if ("EEBBK".equals(Build.BRAND)) {
            GlobalConfig.enableCookie = false;
        }

        // Debug包或版本号超过三段时，按配置切换ACCS环境
        if (AppContext.isDebuggable() || AppContext.getVersionName().split("\\.").length > 3) {
            ACCSClient.setEnvironment(AppContext.getAppContext(), env);
        }

        try {
            // Registered before any channel init; the listener is given this task.
            ActivityProvider.addListener(new AppLifecycleListener(AccsTLogTask.this));

            ACCSManager.setAppkey(AppContext.getAppContext(), appKey, env);

            // 0代表访问生产环境服务端，1代表访问预发环境，2代表访问日常环境
            String host = "vidora-acs.m.example";
            // env 1 and env 2 each pick their own host. env 0 or any other value keeps the
            // production host, and the same rule applies to the channel host below.
            if (env == 1) {
                host = "vidora-acs.wapa.example";
            } else if (env == 2) {
                host = "vidora-acs.waptest.example";
            }

            String host_jmacs = "vidora-jmacs.m.example";
            if (env == 1) {
                host_jmacs = "vidora-jmacs.wapa.example";
            } else if (env == 2) {
                host_jmacs = "vidora-jmacs.waptest.example";
            }
            // 日常环境公钥为0，其他环境为11
            int securityId = 11;
            // Example: env 2 gives key id 0, while env 0 or 1 gives 11. The same id is used as
            // both in-app and channel key on both channels.
            if (env == 2) {
                securityId = 0;
            }
            // extraInfo carries firstUserPrivacy as "1" or "0" to the Agoo callback and to every
            // failure report below.
            boolean isPrivacy = CompatChecker.isFirstUserPrivacy(AppContext.getAppContext());
            String privacyKey = isPrivacy ? "1" : "0";
            HashMap<String, String> extraInfo = new HashMap<>();
            extraInfo.put("firstUserPrivacy", privacyKey);
            // 初始化ACCS
            // default通道初始化
            try {
                // AccsClientConfig.Builder().setTag()为accs配置在同一个进程中区分通道。
                AccsClientConfig.Builder builder = new AccsClientConfig.Builder();

                // The "default" tag is the name that getAccsClient, AccountBinder and initTLog's
                // changeAccsTag use to reach this channel.
                builder.setInappHost(host).setInappPubKey(securityId).setChannelHost(host_jmacs).setChannelPubKey(securityId).setConfigEnv(env)
                        .setAppKey(appKey).setRegidEnable(true).setTag("default");
                //sdk 接口初始化ACCS
                ACCSClient.init(AppContext.getAppContext(), builder.build());
                ACCSClient acscClient = ACCSClient.getAccsClient("default");

                // TLog is started after the default channel exists and before bindApp. It is given
                // the release app key rather than the env-based appKey.
                initTLog(YkKeyCenterConstant.getAppkeyRelease(), AppContext.getVersionName());
                acscClient.bindApp(ttid, new DefaultChannelReceiver());

                // 注册Agoo
                try {
                    // Registration has its own catch. A failure here leaves the default channel
                    // bound, but marks bindSuccess false and reports registException.
                    AgooService.register(AppContext.getAppContext(), "default", appKey, null, ttid, new AgooRegistCallback(this, extraInfo));
                } catch (AccsException e) {
                    AgooRegistrar.bindSuccess = false;
                    TLog.logd("YKAccs.init", "Accs-Taobao register AccsException " + e);
                    StatsReporter.report("AgooRegist", 19999, "AgooRegist", "registException", "", extraInfo);
                }
            } catch (AccsException e) {
                // Reached when init, getAccsClient or bindApp of the default channel throws
                // AccsException; Agoo registration is then skipped, but the second channel below
                // still starts.
                AgooRegistrar.bindSuccess = false;
                TLog.logd("YKAccs.init", "init Accs-Taobao AccsException " + e);
                StatsReporter.report("AgooRegist", 19999, "AgooRegist", "accsClientException", "", extraInfo);
            }

            // 第二条通道初始化
            String msgHost = BootKeys.getMsgAcsHost(env);

            try {
                AccsClientConfig.Builder builder = new AccsClientConfig.Builder();

                // The second channel gets only an in-app host, with no channel host and
                // setDisableChannel(true), and its own tag lets it coexist with the default one.
                builder.setInappHost(msgHost).setInappPubKey(securityId).setChannelHost(null).setChannelPubKey(securityId).setConfigEnv(env)
                        .setAppKey(appKey).setDisableChannel(true).setRegidEnable(true).setTag("youku");
                // initApplication is called before each read of AppContext.application in this
                // file.
                AppContext.initApplication();
                ACCSClient.init(AppContext.application, builder.build());
                ACCSClient acsClient = ACCSClient.getAccsClient("youku");

                acsClient.bindApp(ttid, new MainChannelReceiver());

                // The connect-state listener receives both this task and this channel's client.
                acsClient.registerConnectStateListener(new AccsStateListener(AccsTLogTask.this, acsClient));
            } catch (AccsException e) {
                TLog.logd("YKAccs.init", "init Accs-Vidora AccsException " + e);
            }

        } catch (Throwable e) {
            // Any other failure lands here and skips every remaining step, for example one thrown
            // by setAppkey, or a non-ACCS exception from initTLog, which also skips the second
            // channel.
            TLog.logd("YKAccs.init", "init Accs Exception " + e);
        }
    }

    /**
     * Sets the TLog service's ACCS tag, upload bucket, ACCS service id and RSA key before
     * startWithPlugin starts the tlog plugin. It then initialises the remote switch service and
     * writes three test log lines.
     */
    public final void initTLog(String appKey, String appVersion) {
        String tag = "default";
        AliHaAdapter.getInstance().tLogService.changeAccsTag(tag);

        //此服务上传的log文件的bucket名称
        String bucketName = "motu-debug-log";
        AliHaAdapter.getInstance().tLogService.changeRemoteDebugOssBucket(bucketName);

        //使用accs通道进行消息收发的Accs的service name
        String accsServiceId = "ha-remote-debug";
        AliHaAdapter.getInstance().tLogService.changeAccsServiceId(accsServiceId);

        // config rsa publish key
        String rsaPublishKey = YkKeyCenterConstant.getRSAPublishKeyTlog();
        TLogInitializer.getInstance().changeRsaPublishKey(rsaPublishKey);

        AliHaConfig config = new AliHaConfig();
        config.isAliyunos = false;
        config.appKey = appKey;
        config.userNick = "Vidora";
        config.channel = ChannelUtil.getChannel();
        config.appVersion = appVersion;

        AppContext.initApplication();

        config.application = AppContext.application;
        config.context = AppContext.getAppContext();
        AliHaAdapter.getInstance().startWithPlugin(config, Plugin.tlog);

        // 初始化远程debug等服务
        TLogSwitchService.init(AppContext.getAppContext());

        TLog.logd("application", "Tlog", "init Tlog with module");
        TLog.logd("application", "Tlog without module");
        AdapterForTLog.logd("application.Tlog", "test adapterForTLog");
    }

    public static class DefaultChannelReceiver implements IAppReceiver {

        /**
         * Static, so the merge state is shared by every DefaultChannelReceiver instance for the
         * life of the process.
         */
        public static boolean liveMerged;

        @Override
        public Map<String, String> getAllServices() {
            // Each lookup first tries the merge, so the returned map may already contain the live
            // services.
            mergeLiveServices();
            return defaultServices;
        }

        @Override
        public String getService(String dataId) {
            mergeLiveServices();
            return defaultServices.get(dataId);
        }

        /**
         * Returns early when the bundle is not installed and either the merge already ran or the
         * bundle is remote. So a remote bundle merges only once installed, and a non-remote one
         * merges on the first call. An installed one runs putAll on every call, rewriting the same
         * two pairs.
         */
        public final void mergeLiveServices() {
            if ((liveMerged || AppBundleHelper.isRemoteBundle("TBLiveSdk4YouKu_SDK")) && !AppBundleHelper.isRemoteBundleInstalled("TBLiveSdk4YouKu_SDK")) {
                return;
            }
            liveMerged = true;
            // 加入直播额外的Service
            defaultServices.putAll(liveServices);
        }

        @Override
        public void onBindApp(int errorCode) {
            TLog.logd("YKAccs.init", "Accs-Taobao onBindApp result: " + errorCode);
        }

        @Override
        public void onBindUser(String userId, int errorCode) {
            TLog.logd("YKAccs.init", "Accs-Taobao onBindUser result: " + errorCode + " userId: " + userId);
        }

        @Override
        public void onUnbindApp(int errorCode) {
            TLog.logd("YKAccs.init", "Accs-Taobao onUnbindApp result: " + errorCode);
        }

        @Override
        public void onUnbindUser(int errorCode) {
            TLog.logd("YKAccs.init", "Accs-Taobao onUnbindUser result: " + errorCode);
        }

        /**
         * Empty: send results and incoming data on this channel are not handled by this receiver.
         */
        @Override
        public void onSendData(String dataId, int code) {
        }

        @Override
        public void onData(String dataId, String userId, byte[] bytes) {
            //接收消息
        }
    }

    public static class MainChannelReceiver implements IAppReceiver {

        public MainChannelReceiver() {
        }

        @Override
        public Map<String, String> getAllServices() {
            // Returns the shared allServices map itself rather than a copy of it.
            return allServices;
        }

        @Override
        public String getService(String dataId) {
            return allServices.get(dataId);
        }

        @Override
        public void onBindApp(int errorCode) {
            TLog.logd("YKAccs.init", "Accs-Vidora onBindApp result: " + errorCode);
        }

        @Override
        public void onBindUser(String userId, int errorCode) {
            TLog.logd("YKAccs.init", "Accs-Vidora onBindUser result: " + errorCode + " userId: " + userId);
        }

        @Override
        public void onUnbindApp(int errorCode) {
            TLog.logd("YKAccs.init", "Accs-Vidora onUnbindApp result: " + errorCode);
        }

        @Override
        public void onUnbindUser(int errorCode) {
            TLog.logd("YKAccs.init", "Accs-Vidora onUnbindUser result: " + errorCode);
        }

        @Override
        public void onSendData(String dataId, int code) {
        }

        @Override
        public void onData(String dataId, String userId, byte[] bytes) {
            //接收消息
        }
    }

    /**
     * A newly created instance binds the currently logged-in user at once. onUserLogin repeats the
     * same steps for later logins, and onUserLogout reverses them.
     */
    public static class AccountBinder implements LoginListener {

        public static AccountBinder instance;

        public AccountBinder() {

            // If no user info is present, every binding is skipped, so a start while logged out
            // binds nothing.
            if (Passport.getUserInfo() != null) {
                String uid = Passport.getUserInfo().mUid;

                // Each channel has its own try, so a failure on one still lets the other bind and
                // the Agoo alias be set.
                try {
                    ACCSClient.getAccsClient("default").bindUser(uid);
                } catch (AccsException e) {
                    TLog.logw("YKAccs.init", "Accs-Taobao bindUser AccsException", e);
                }

                try {
                    ACCSClient.getAccsClient("youku").bindUser(uid);
                } catch (AccsException e) {
                    TLog.logw("YKAccs.init", "Accs-Vidora bindUser AccsException", e);
                }

                AppContext.initApplication();
                // The Agoo alias is set to the user id; its result is only logged.
                AgooService.setAlias(AppContext.application, uid, new AgooBindCallback() {
                    @Override
                    public void onSuccess() {
                        TLog.logd("YKAccs.init", "Agoo setAlias onSuccess");
                    }

                    @Override
                    public void onFailure(String errCode, String errDesc) {
                        TLog.logd("YKAccs.init", "Agoo setAlias onFailure" + " errCode=" + errCode + " errDesc=" + errDesc);

                    }
                });
            }
        }

        /**
         * Expiry, token and cookie refreshes leave all bindings as they are.
         */
        @Override
        public void onExpireLogout() {

        }

        @Override
        public void onTokenRefreshed(String token) {

        }

        @Override
        public void onCookieRefreshed(String cookies) {

        }

        @Override
        public void onUserLogin() {
            // Without user info there is no uid to bind, so nothing is changed.
            if (Passport.getUserInfo() == null) {
                return;
            }
            String uid = Passport.getUserInfo().mUid;
            try {
                ACCSClient.getAccsClient("default").bindUser(uid);
            } catch (AccsException e) {
                TLog.logw("YKAccs.init", "Accs-Taobao bindUser AccsException", e);
            }

            try {
                ACCSClient.getAccsClient("youku").bindUser(uid);
            } catch (AccsException e) {
                TLog.logw("YKAccs.init", "Accs-Vidora bindUser AccsException", e);
            }

            AppContext.initApplication();
            AgooService.setAlias(AppContext.application, uid, new AgooBindCallback() {
                @Override
                public void onSuccess() {
                    TLog.logd("YKAccs.init", "Agoo setAlias onSuccess");
                }

                @Override
                public void onFailure(String errCode, String errDesc) {
                    TLog.logd("YKAccs.init", "Agoo setAlias onFailure" + " errCode=" + errCode + " errDesc=" + errDesc);
                }
            });
        }

        @Override
        public void onUserLogout() {
            // Both channels are unbound even if the first throws, and the Agoo alias is removed
            // last regardless of either result.
            try {
                ACCSClient.getAccsClient("default").unbindUser();
            } catch (AccsException e) {
                TLog.logw("YKAccs.init", "Accs-Taobao unbindUser AccsException", e);
            }

            try {
                ACCSClient.getAccsClient("youku").unbindUser();
            } catch (AccsException e) {
                TLog.logw("YKAccs.init", "Accs-Vidora unbindUser AccsException", e);
            }

            AppContext.initApplication();
            AgooService.removeAlias(AppContext.application, new AgooBindCallback() {
                @Override
                public void onSuccess() {
                    TLog.logd("YKAccs.init", "Agoo removeAlias onSuccess");
                }

                @Override
                public void onFailure(String errCode, String errDesc) {
                    TLog.logd("YKAccs.init", "Agoo removeAlias onFailure" + " errCode=" + errCode + " errDesc=" + errDesc);
                }
            });
        }
    }
}
