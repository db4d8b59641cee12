/*
 * Singleton that holds the bottom navigation config: background, bubble, tabs, headers and pendant
 * ceiling. loadData reads the cached server config, or empties it after an app upgrade, and
 * parseConfig fills the fields from it or from a bundled raw default before the tabs go to the
 * registered listeners. requestConfig and requestOldConfig then query the mtop appconfig API, and
 * ConfigResponseCallback saves and may reapply the answer. The listener list is shared with that
 * callback and cleared once no further update is expected; dataLoaded, initDone and networkLoaded
 * record which stage has run.
 */
package homebottomnav.config;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.tencent.mmkv.MMKV;
import com.youku.homebottomnav.entity.BubbleBean;
import com.youku.homebottomnav.entity.ConfigBean;
import com.youku.homebottomnav.entity.HomeBottomBean;
import com.youku.mtop.common.DeviceType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.intf.Mtop;
import mtopsdk.mtop.intf.MtopBuilder;
import mtopsdk.mtop.util.ReflectUtil;

import app.common.helpers.MiscUtils;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.platform.arch.api.env.DebugConfig;
import player.core.remote.RemoteConfig;
import app.main.bottomnav.ui.style.BottomNavColors;
import app.trace.TraceLog2;
import homebottomnav.util.AppMonitor2;
import homebottomnav.util.BottomNavUtils;
import homebottomnav.util.SpUtils;
import lib.app.skin.manager.AppContextHolder;
import app.core.mtop.MtopProvider;
import app.base.device.info.SystemInfo2;
import app.context.AppContext;

public class BottomNavManager {
    /**
     * Cache file for the normal config; ConfigResponseCallback writes only this one, and loadData
     * reads it unless oldMan is set.
     */
    static final String CONFIG_FILENAME = "hbv_menu_config_file_name";
    /**
     * Cache file that loadData reads instead when oldMan is set.
     */
    static final String CONFIG_OLD_FILENAME = "hbv_menu_config_old_man";

    // 色值
    public String bgColor;
    //气泡
    public BubbleBean bubble;
    //配置ID
    public int configId;
    public String token;
    //自定义tab的bg
    public String bgPic;

    //Tab数据列表
    public List<ConfigBean> tabs = new ArrayList<>(10);

    public HomeBottomBean.HeadersBean headers;
    /**
     * True when the current fields came from the bundled raw default because the given config was
     * empty or failed to parse.
     */
    public boolean fromDefault;
    public HomeBottomBean.PendantCeilingBean pendantCeiling;

    //数据已加载
    public boolean dataLoaded = false;
    //mtop数据加载成功
    public boolean networkLoaded;
    //初始化完成
    public boolean initDone;
    /** A config load has been queued (set by whoever queues it). */
    public volatile boolean requesting;
    /**
     * Iterated only through copies, so listener code may add or remove entries during a callback.
     */
    public List<ConfigListCallback<ConfigBean>> listeners = Collections.synchronizedList(new ArrayList<>());
    /**
     * Set lazily by getInstance or getInstanceWithContext; the static request methods and the
     * default-config read in parseConfig depend on it.
     */
    public static Context appContext;
    /**
     * Whole parsed response, stored by ConfigResponseCallback after tab filtering.
     */
    public JSONObject rawConfig;

    /**
     * Read once when the singleton is built, so a later change of elder mode is not seen by this
     * instance.
     */
    public boolean oldMan = ServiceFacade.isElderModeInContext(DebugConfig.getApplication());

    private BottomNavManager() {
        RemoteConfig.instance.init();
    }

    /**
     * Holder idiom: INSTANCE is built on first access to this class, and class initialisation
     * makes that happen once.
     */
    public static class InstanceHolder {
        public static final BottomNavManager INSTANCE = new BottomNavManager();
    }

    /**
     * Builds the request data from types, a device type chosen by build and test flags, an
     * optional gray flag, system_info and browse-mode extParams, then registers
     * ConfigResponseCallback on the builder and starts it.
     */
    public static void requestConfig(BottomNavManager manager) {
        Mtop mtop = MtopProvider.getMtop();
        String ttid = MtopProvider.getTtid();
        SystemInfo2 systemInfo2 = new SystemInfo2();
        // Only this request marks the device as a phone; requestOldConfig sends system info
        // without it.
        systemInfo2.responsiveType = DeviceType.Type.PHONE.name();

        MtopRequest mtopRequest = new MtopRequest();
        mtopRequest.setApiName("mtop.youku.haidai.lantern.appconfig.get");
        mtopRequest.setNeedEcode(false);
        mtopRequest.setVersion("1.0");
        Map<String, String> paramMap = MiscUtils.newMapWithEntry(4,
                "types", "bottomNavigate");
        // Device type is decided in this order: custom package, variant build, then the test flags
        // stored in preferences.
        if (BottomNavUtils.isCustomBuildPackage(appContext)) {
            paramMap.put("deviceType", "HONOR");
        } else if (DebugConfig.isVariantBuild()) {
            paramMap.put("deviceType", "TUDOU");
        } else {
            try {
                String testGray = "";
                String testBottom = "";
                // With no appContext both test values stay empty, so no gray flag is added and the
                // default device type is used.
                if (appContext != null)
                    testGray = appContext.getSharedPreferences("eggDialog", Context.MODE_MULTI_PROCESS).getString("IS_TEST_GRAY", "");
                if (appContext != null)
                    testBottom = appContext.getSharedPreferences("eggDialog", Context.MODE_MULTI_PROCESS).getString("IS_TEST_BOTTOM", "");
                boolean isTestGray = testGray.equals("1");
                if (isTestGray) {
                    paramMap.put("gray", "1");
                }
                if (testBottom.equals("2")) {
                    paramMap.put("deviceType", "HONOR_PRPUB");
                } else if (testBottom.equals("1")) {
                    paramMap.put("deviceType", "HONOR_PRPUB");
                } else {
                    paramMap.put("deviceType", "HONOR");
                }
            } catch (Exception e) {
                // Any failure while reading the test flags falls back to the same device type as
                // having no flags.
                paramMap.put("deviceType", "HONOR");
            }
        }
        paramMap.put("system_info", systemInfo2.toString());
        if (ServiceFacade.isBrowseMode(AppContext.getAppContext())) {
            HashMap<String, String> ext = new HashMap<>();
            ext.put("mode", "Browse");
            // In browse mode extParams is itself a data string, nested as one value inside the
            // request data.
            paramMap.put("extParams", ReflectUtil.convertMapToDataStr(ext));
        }
        mtopRequest.setData(ReflectUtil.convertMapToDataStr(paramMap));
        //mtop request
        MtopBuilder mtopBuilder = mtop.build(mtopRequest, ttid);
        TraceLog2.log("正常开始请求");
        TraceLog2.log(mtopRequest.getData());
        //做回调
        ConfigResponseCallback callback = new ConfigResponseCallback(manager);
        mtopBuilder.b(callback).e();
    }

    /**
     * Same API with a fixed elder-mode device type and no test flags; the response goes to
     * MaterialResult instead of ConfigResponseCallback.
     */
    public static void requestOldConfig(BottomNavManager manager) {
        Mtop mtop = MtopProvider.getMtop();
        String ttid = MtopProvider.getTtid();
        SystemInfo2 systemInfo2 = new SystemInfo2();
        MtopRequest mtopRequest = new MtopRequest();
        mtopRequest.setApiName("mtop.youku.haidai.lantern.appconfig.get");
        mtopRequest.setNeedEcode(false);
        mtopRequest.setVersion("1.0");
        Map<String, String> paramMap = MiscUtils.newMapWithEntries(4,
                "types", "bottomNavigate",
                "deviceType", "phone_oldmodel");
        paramMap.put("system_info", systemInfo2.toString());
        mtopRequest.setData(ReflectUtil.convertMapToDataStr(paramMap));
        //mtop request
        MtopBuilder mtopBuilder = mtop.build(mtopRequest, ttid);
        //做回调
        MaterialResult callback = new MaterialResult(manager);
        mtopBuilder.b(callback).e();
    }

    /**
     * True unless the remote value is exactly "false", so a missing value or a read error means
     * immediate updates stay on.
     */
    public static boolean isUpdateImmediately() {
        boolean result = true;
        try {
            String config = RemoteConfig.instance.getConfig("enbleUpdateImmediately");
            boolean _result = !TextUtils.equals(config, "false");
            result = _result;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Fills appContext from the application when it is still unset.
     */
    public static final BottomNavManager getInstance() {
        if (appContext == null) {
            appContext = DebugConfig.getApplication().getApplicationContext();
        }
        return InstanceHolder.INSTANCE;
    }

    /**
     * The given context is used only if appContext is unset, so the first caller's application
     * context is the one kept.
     */
    public static final BottomNavManager getInstanceWithContext(Context context) {
        if (appContext == null) {
            appContext = context.getApplicationContext();
        }
        return InstanceHolder.INSTANCE;
    }

    /**
     * Picks the bundled default by build: custom package, variant build, preinstall build, then
     * elder mode or the plain mock.
     */
    public final String getDefaultConfigJson(Context context) {
        String configJson;
        if (BottomNavUtils.isCustomBuildPackage(context)) {
            configJson = BottomNavUtils.readRawFile(context, R.raw.default_huawei);
        } else if (DebugConfig.isVariantBuild()) {
            configJson = BottomNavUtils.readRawFile(context, R.raw.default_tudou);
        } else if (DebugConfig.isPreinstallBuild()) {
            //读取本地全量配置
            int config = context.getResources()
                    .getIdentifier("preinstall_mock", "raw", context.getPackageName());
            // getIdentifier gives 0 when the named resource is absent; readRawFile then fails
            // inside its try and returns "".
            configJson = BottomNavUtils.readRawFile(context, config);
        } else {
            boolean oMan = oldMan;
            if (oMan) {
                configJson = BottomNavUtils.readRawFile(context, R.raw.default_old_man);
            } else {
                configJson = BottomNavUtils.readRawFile(context, R.raw.default_mock);
            }
        }
        return configJson;
    }

    /**
     * Uses the given JSON when it parses; an empty string or a parse error switches to the bundled
     * default and sets fromDefault. In both cases the tabs then get their indices and the per-tab
     * pendant records are kept in step with the preferences.
     */
    public final void parseConfig(String config) {
        if (!TextUtils.isEmpty(config)) {
            try {
                HomeBottomBean bottomBean = JSON.parseObject(config, HomeBottomBean.class);
                this.bgColor = bottomBean.bgColor;
                this.bubble = bottomBean.bubble;
                this.token = bottomBean.token;
                this.bgPic = bottomBean.bgPic;
                this.headers = bottomBean.headers;
                this.configId = bottomBean.id;
                this.fromDefault = false;
                this.pendantCeiling = bottomBean.pendantCeiling;
                this.tabs = bottomBean.bottomTabList;
            } catch (Exception e) {
                e.printStackTrace();
                // Emptying config is what routes a failed parse into the default branch below.
                config = "";
            }
        }
        //2.如果为空,则用本地配置
        if (TextUtils.isEmpty(config)) {
            try {
                config = getDefaultConfigJson(appContext);
                HomeBottomBean bottomBean = JSON.parseObject(config, HomeBottomBean.class);
                this.bgColor = bottomBean.bgColor;
                this.bubble = bottomBean.bubble;
                this.token = bottomBean.token;
                this.bgPic = bottomBean.bgPic;
                this.headers = bottomBean.headers;
                this.configId = bottomBean.id;
                this.fromDefault = true;
                this.pendantCeiling = bottomBean.pendantCeiling;
                this.tabs = bottomBean.bottomTabList;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // In browse mode DONGTAI tabs are dropped, and each remaining tab keeps its position in
        // the unfiltered list as menuIndex: HOME, DONGTAI, VIP gives HOME 0 and VIP 2, so indices
        // can have gaps.
        if (this.tabs != null) {
            boolean fakeUser = ServiceFacade.isBrowseMode(AppContext.getAppContext());
            List<ConfigBean> removedTabs = null;
            if (fakeUser) {
                removedTabs = new ArrayList<>();
            }
            for (int i = 0; i < this.tabs.size(); i++) {
                // An error in one tab is swallowed, so that tab is skipped and the remaining tabs
                // are still processed.
                try {
                    ConfigBean tab = this.tabs.get(i);
                    if (null != removedTabs && "DONGTAI".equals(tab.type)) {
                        removedTabs.add(tab);
                        continue;
                    }
                    tab.menuIndex = i;

                    // Keys are the type followed by a suffix, so type VIP gives VIPshow_object,
                    // VIPshow_time and VIPshow_num.
                    String showObjectKey = tab.getType() + "show_object";
                    String showTimeKey = tab.getType() + "show_time";
                    String showNumKey = tab.getType() + "show_num";
                    // A tab with no pendant gets an empty PendantBean, and any saved show records
                    // for its type are removed with blocking writes.
                    if (tab.pendant == null) {
                        tab.pendant = new ConfigBean.PendantBean();
                        if (SpUtils.getInstance().prefs.contains(showObjectKey)) {
                            //清除气泡保存的数据
                            SpUtils.getInstance().remove2(showObjectKey, true);
                            SpUtils.getInstance().remove2(showTimeKey, true);
                            SpUtils.getInstance().remove2(showNumKey, true);
                        }
                    } else {
                        //判断是不是新的气泡 如果是气泡 判断新拉取的气泡数据是否与本地缓存的一致
                        String localShowObject = SpUtils.getInstance().prefs.getString(showObjectKey, "");
                        // The saved show_object is the pendant's hashCode as text; a different
                        // value counts as a new pendant, so its show time and count start again.
                        if (!TextUtils.isEmpty(localShowObject) && !localShowObject.equals(tab.pendant.hashCode() + "")) {
                            //说明服务端更新下发了新的气泡  清除本地缓存的显示次数时间
                            SpUtils.getInstance().remove2(showTimeKey, false);
                            SpUtils.getInstance().remove2(showNumKey, false);
                        }
                        //本地缓存保存新的气泡
                        SpUtils.getInstance().putString3(showObjectKey, tab.pendant.hashCode() + "", true);
                    }
                } catch (Exception e) {
                }
            }
            if (null != removedTabs && !removedTabs.isEmpty()) {
                // Removal waits until after the loop so that positions, and thus menuIndex, are
                // counted on the unfiltered list.
                this.tabs.removeAll(removedTabs);
            }
            // An empty pendant ceiling is created only when tabs is non-null, so the default is
            // applied only where tabs were parsed.
            if (null == this.pendantCeiling) {
                this.pendantCeiling = new HomeBottomBean.PendantCeilingBean();
            }
        }
    }

    /**
     * Synchronized and skipped once data is loaded with at least one tab. It reads the cache for
     * the current mode, drops it when the app version is newer than the version stored in MMKV,
     * parses it, and sends the tabs to the listeners unless the network result came first.
     */
    public synchronized void loadData() {
        if (dataLoaded && tabs != null && tabs.size() > 0) {
            return;
        }
        Log.e("hbv", "initData()-start");
        AppContextHolder.getInstance().init(DebugConfig.getApplication());
        String configJson = "";
        try {
            String configFileName = CONFIG_FILENAME;
            if (oldMan) {
                configFileName = CONFIG_OLD_FILENAME;
            }
            //1.如果有缓存，则用最新mtop缓存数据
            configJson = AppMonitor2.readString(appContext, configFileName);
            //升级后清空数据
            int versionCode = MMKV.w("hbv_config").h("versionCode", 0);
            // After an upgrade the cache file is emptied and the new version stored, so this load
            // and later ones use the bundled default until a fresh response is saved.
            if (DebugConfig.getVersionCode() > versionCode) {
                configJson = "";
                versionCode = DebugConfig.getVersionCode();
                MMKV.w("hbv_config").p("versionCode", versionCode);
                AppMonitor2.saveString(
                        appContext, configFileName, "");
            }
        } catch (Exception e) {
            e.printStackTrace();
            configJson = "";
        }

        parseConfig(configJson);
        TraceLog2.log("当前使用底部导航数据:");
        TraceLog2.log(JSON.toJSONString(tabs));

        // Cached tabs reach the listeners only while no network result has been delivered; after
        // that the listeners already hold the newer tabs.
        if (!networkLoaded) {
            for (final ConfigListCallback<ConfigBean> listener : new ArrayList<>(listeners)) {
                try {
                    listener.onConfigReturn(tabs);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
                // A colour refresh is posted to the main looper for each listener notified.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        BottomNavColors.refresh(null, true);
                    }
                });
            }
        }
        initDone = true;
        // Listeners are kept only while immediate updates are on and the network result is still
        // pending; ConfigResponseCallback then uses and clears them.
        if (networkLoaded || !isUpdateImmediately()) {
            listeners.clear();
        }
        dataLoaded = true;
        Log.e("hbv", "initData()-end");
    }

    /** Loaded data with a usable set of tabs. */
    public boolean hasConfig() {
        return dataLoaded && hasValidTabs();
    }

    /**
     * A usable bar has 2 to 5 tabs inclusive, so 1 or 6 tabs count as invalid.
     */
    public boolean hasValidTabs() {
        return tabs != null && tabs.size() >= 2
                && tabs.size() <= 5;
    }

    /**
     * With immediate updates, the listener is always kept and is also called now if tabs are
     * valid. Otherwise it is kept only while tabs are invalid. onConfigReturn runs on the caller's
     * thread.
     */
    public void addListener(ConfigListCallback<ConfigBean> listener) {

        boolean updateImmediately = isUpdateImmediately();
        if (updateImmediately) {
            listeners.add(listener);
        }
        // 2.当前存在的，直接回调
        if (hasValidTabs()) {
            listener.onConfigReturn(tabs);
            return;
        }
        // Such a listener waits for loadData, which calls it and then clears the list because
        // immediate updates are off.
        if (!updateImmediately) {
            listeners.add(listener);
        }
    }
}
