/*
 * Singleton that checks for a newer app version and opens the update screen. checkVersionUpgrade
 * hands partner editions to a Honor checker through ReflectInvoker. For other builds, it starts an
 * UpdateDataSource lookup when nothing is cached, or opens UpdateActivity from the cached
 * UpgradeInfo when asked to show it. updateInfoCallback parses the lookup result into
 * mUpgradeInfo, clears the running flag and passes the result, possibly null, to the last
 * registered callback. All state lives in this one shared instance.
 */
package com.youku.android.youkusetting.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import app.core.common.api.account.LoginHelper;
import app.core.service.ServiceLocator;
import app.upgrade.UpgradeChecker;
import app.upgrade.UpgradeListener;
import app.upgrade.UpgradeManager;
import app.log.ReflectInvoker;

import com.alibaba.fastjson.JSON;
import com.taobao.update.datasource.UpdateDataSource;
import com.taobao.update.datasource.local.UpdateInfo;
import com.taobao.update.params.UpdateRunParams;
import com.youku.phone.update.UpdateActivity;

import java.io.Serializable;
import java.util.Map;

public class AppVerUpgradeManager {

    private static final AppVerUpgradeManager instance = new AppVerUpgradeManager();
    /**
     * True only while a non-partner lookup is in flight; it makes checkVersionUpgrade return at
     * once.
     */
    private boolean mGetUpgradeInfoRunning = false;
    /**
     * Cached result; once it is non-null, later checks skip the lookup and can open the update
     * screen directly.
     */
    private UpgradeInfo mUpgradeInfo = null;
    /**
     * Only the latest callback is kept; one passed while a lookup is running is dropped, because
     * the method returns before storing it.
     */
    private UpgradeCallback appUpgradeCallBack = null;
    /**
     * Counts non-null update results received; hasChecked reports whether there was at least one.
     */
    private int checkCounts;

    private final UpgradeManager.Marker
        honorAppUpdateCallback = new UpgradeManager.Marker() {
    };

    private UpdateDataSource.h_2 updateInfoCallback =
        new UpdateDataSource.h_2() {

            @Override
            public void onUpdateInfoReceive(UpdateInfo updateInfo) {
                if (updateInfo != null) {
                    // Each non-null result first clears the cache, so a response without a usable
                    // entry leaves mUpgradeInfo null.
                    checkCounts++;
                    mUpgradeInfo = null;
                    try {
                        if (hasNewVersion(updateInfo)) {
                            Map<String, UpdateInfo.UpdateData> updateList = updateInfo.updateList;
                            // The first entry with a non-empty key and a valid flag, whose value
                            // serializes to non-empty JSON and parses to UpgradeInfo, wins; it
                            // need not be the entry named main that hasNewVersion found.
                            for (String s : updateList.keySet()) {
                                if (TextUtils.isEmpty(s)) {
                                    continue;
                                }
                                UpdateInfo.UpdateData updateData = updateList.get(s);
                                if (updateData != null && updateData.valid) {
                                    String tmp = JSON.toJSONString(updateData.value);
                                    if (!TextUtils.isEmpty(tmp)) {
                                        mUpgradeInfo = JSON.parseObject(JSON.toJSONString(updateData.value),
                                            UpgradeInfo.class);
                                        if (mUpgradeInfo != null) {
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        // Any exception leaves mUpgradeInfo null, since it is only assigned just
                        // before the break.
                        e.printStackTrace();
                    }

                }

                // Reset even when updateInfo is null, so a later call can start a new lookup; the
                // callback then receives null.
                mGetUpgradeInfoRunning = false;

                if (appUpgradeCallBack != null) {
                    appUpgradeCallBack.onUpgradeInfo(mUpgradeInfo);
                }
            }

        };

    private AppVerUpgradeManager() {
    }

    public static AppVerUpgradeManager getInstance() {
        return instance;
    }

    /**
     * Returns null when the package lookup throws NameNotFoundException.
     */
    public static String getVersionName(Context context) {
        // 获取packagemanager的实例
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packInfo = null;
        String version = null;
        try {
            packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            version = packInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return version;
    }

    public void checkVersionUpgrade(UpgradeCallback upgradeCallback, Activity activity,
                                          boolean showupdate) {
        if (mGetUpgradeInfoRunning) {
            return;
        }
        appUpgradeCallBack = upgradeCallback;

        // Partner editions bypass the cache, the running flag and the stored callback completely.
        boolean honor = LoginHelper.isPartnerEdition();
        if (honor) {
            checkUpgradeByHonor(activity, showupdate);
            return;
        }

        // With nothing cached, the result reaches appUpgradeCallBack asynchronously; with a cache
        // and showupdate false, nothing happens and no callback runs.
        if (mUpgradeInfo == null) {
            mGetUpgradeInfoRunning = true;
            UpdateDataSource.getInstance().checkApkUpdate(updateInfoCallback);

        } else {
            if (showupdate) {
                UpdateRunParams.INSTANCE.getUpdateReporter()
                    .report("open_update", "update_notify", "from_settings", null);
                startUpdateActivity(mUpgradeInfo, activity);
            }
        }
    }

    private void checkUpgradeByHonor(Activity activity, boolean showupdate) {
        // showupdate picks an UpgradeChecker or an UpgradeListener, both built on the shared
        // UpgradeManager instance.
        if (showupdate) {
            ReflectInvoker.checkUpgrade(activity,
                    new UpgradeChecker(UpgradeManager.InstanceHolder.INSTANCE, activity));
        } else {
            ReflectInvoker.checkUpgrade(activity,
                    new UpgradeListener(UpgradeManager.InstanceHolder.INSTANCE));
        }
    }

    public UpgradeInfo getUpgradeInfo() {
        return mUpgradeInfo;
    }

    public boolean hasChecked() {
        return checkCounts > 0;
    }

    /**
     * Returns true if any entry's name equals "main" ignoring case, for example "Main"; a null
     * result or an empty or null map gives false.
     */
    public boolean hasNewVersion(UpdateInfo data) {
        if (data == null) {
            return false;
        } else if (data.updateList == null || data.updateList.isEmpty()) {
            return false;
        } else {
            for (String s : data.updateList.keySet()) {
                UpdateInfo.UpdateData updateData = data.updateList.get(s);
                if (updateData == null) {
                    continue;
                }

                String group = updateData.name;
                if (group != null && "main".equals(group.toLowerCase())) {
                    return true;
                }

            }
        }

        return false;
    }

    /**
     * Does nothing when ServiceLocator.context is null or the activity is null or finishing;
     * mUpgradeInfo must not be null, because its fields are read before the activity check.
     */
    public void startUpdateActivity(UpgradeInfo mUpgradeInfo, Activity activity) {
        if (ServiceLocator.context != null) {
            Intent intent = new Intent();
            intent.setClass(ServiceLocator.context, UpdateActivity.class);
            intent.putExtra("source", "settings");
            intent.putExtra("updateurl", mUpgradeInfo.packageUrl);
            intent.putExtra("updateversion", mUpgradeInfo.version);
            intent.putExtra("updatecontent", mUpgradeInfo.info);
            intent.putExtra("updateType", "-2");
            if (activity == null || activity.isFinishing()) {
                return;
            }
            activity.startActivity(intent);
        }
    }

    /**
     * Receives the parsed UpgradeInfo, or null when the lookup produced nothing usable.
     */
    public interface UpgradeCallback {
        void onUpgradeInfo(UpgradeInfo upgradeInfo);
    }

    /**
     * Field names must match the keys in the update value JSON, because parseObject maps the
     * fields by name; every value is kept as a string.
     */
    public static class UpgradeInfo implements Serializable {
        public String httpsUrl;
        public String etag;
        public String remindStrategy;
        public String md5;
        public String size;
        public String version;
        public String info;
        public String remindCount;
        public String packageUrl;
        public String channelNum;
    }
}
