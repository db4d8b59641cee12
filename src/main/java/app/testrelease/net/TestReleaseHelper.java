/*
 * Fetches test package lists and single package results from a remote API and shows them in
 * TestReleaseDialog. showReleaseDialog and showPackageDialog build request parameters and call
 * requestPackageList. That method sends the request and turns the JSON into PackGroup and PackInfo
 * objects through parsePackInfo. Both dialog paths post their view work with runOnUiThread.
 * showReleaseDialog keeps one shared dialog in a static field and registers lifecycle callbacks
 * that clear it when its host activity is destroyed.
 */
package app.testrelease.net;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import app.common.helpers.MiscUtils;
import planet.comment.StarChatUtils;
import app.core.device.MtopProvider;
import cms.callback.ResponseListener;
import app.media.arch.io.RequestManager;
import app.testrelease.model.PackGroup;
import app.testrelease.model.PackInfo;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.youku.arch.data.Request;
import com.youku.arch.io.IResponse;
import com.youku.test.dialog.TestReleaseDialog;
import com.youku.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class TestReleaseHelper {
    /**
     * Set back to false once showReleaseDialog's result has been handled on the UI thread.
     */
    public static boolean dialogShowing;
    /**
     * Shared dialog that showReleaseDialog reuses while its host context stays the same.
     * clearDialogOnDestroy clears it when that host activity is destroyed.
     */
    public static TestReleaseDialog dialog;

    /**
     * Requests the list for the given package type, project and business. It shows a new, unshared
     * dialog only when the first package of the first group needs an update. Nothing is shown for
     * an empty or failed list, a non-Activity context or a finishing activity.
     */
    public static void showPackageDialog(final Context context, String utdid, String packageType) {
        HashMap<String, Object> param = MiscUtils.newHashMap("packageType", packageType);
        param.put("projectName", StarChatUtils.getProjectName());
        param.put("businessId", StarChatUtils.getBusinessId());
        param.put("utdid", utdid);
        requestPackageList(param, new ListCallback() {
            @Override
            public void onListLoaded(final ArrayList<PackGroup> list, String code) {
                if (list != null && list.size() > 0 && context != null && context instanceof Activity
                        && !((Activity) context).isFinishing()) {
                    // Stays null when the first group is null or has no packs, and needsUpdate
                    // then receives that null.
                    PackInfo mInfo = null;
                    if (list.get(0) != null && list.get(0).packs != null && list.get(0).packs.size() > 0) {
                        mInfo = list.get(0).packs.get(0);
                    }
                    boolean isRealNeedUpdate = StarChatUtils.needsUpdate(mInfo);
                    if (isRealNeedUpdate) {
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                TestReleaseDialog dialog = new TestReleaseDialog(context);
                                // The second argument is true here, while showReleaseDialog passes
                                // false.
                                dialog.showPackages(list, true);
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Sends the list request and turns the response into groups. Caller params are added after
     * clientType, so a caller-supplied clientType replaces the default 1. The callback gets the
     * parsed list when data.dataList exists, and null otherwise, together with any code already
     * read. For example, a successful response whose data lacks dataList yields (null, code).
     */
    public static void requestPackageList(final HashMap<String, Object> param, final ListCallback callback) {
        final RequestManager requestManager = RequestManager.getInstance();
        HashMap<String, Object> requestParam = new HashMap<>();
        requestParam.put("clientType", 1);
        requestParam.putAll(param);
        String method = "mtop.youku.yktest.klj.pack.getpacklist";
        Request.Builder builder = new Request.Builder();
        builder.domain = "acs.example";
        builder.apiName = method;
        builder.needEcode = false;
        builder.needSession = false;
        builder.needCache = false;
        builder.strategy = 2L;
        builder.dataParams = requestParam;
        builder.version = "1.0";
        requestManager.sendRequest(new Request(builder), new ResponseListener() {
            @Override
            public void onResponse(IResponse response) {
                String resultCode = null;
                if (response != null && response.isSuccess()) {
                    JSONObject jsonObject = response.getJsonObject();
                    if (jsonObject != null) {
                        JSONObject dataJo = jsonObject.getJSONObject("data");
                        if (dataJo != null) {
                            // The code is read before dataList so that it also reaches the failure
                            // callback below.
                            resultCode = dataJo.getString("code");
                            JSONArray dataArray = dataJo.getJSONArray("dataList");
                            if (dataArray != null) {
                                int size = dataArray.size();
                                ArrayList<PackGroup> list = new ArrayList<>(size);
                                // Creates one PackGroup per dataList entry, in response order. A
                                // group without a non-empty businessList keeps packs null.
                                for (int i = 0; i < size; i++) {
                                    JSONObject jo = dataArray.getJSONObject(i);
                                    PackGroup packGroup = new PackGroup();
                                    if (jo.containsKey("businessName")) {
                                        packGroup.groupName = jo.getString("businessName");
                                    }
                                    if (jo.containsKey("businessId")) {
                                        String businessId = jo.getString("businessId");
                                    }
                                    if (jo.containsKey("businessList")) {
                                        JSONArray infoArray = jo.getJSONArray("businessList");
                                        if (infoArray != null && infoArray.size() > 0) {
                                            int infoSize = infoArray.size();
                                            ArrayList<PackInfo> packInfoList = new ArrayList<>(infoSize);
                                            for (int x = 0; x < infoSize; x++) {
                                                JSONObject infoJo = infoArray.getJSONObject(x);
                                                // Copies a non-empty group name into each package
                                                // entry before parsing, so businessName is filled
                                                // even when the entry lacks it. A businessName
                                                // already in the entry is overwritten.
                                                if (infoJo != null && !TextUtils.isEmpty(packGroup.groupName)) {
                                                    infoJo.put("businessName", packGroup.groupName);
                                                }
                                                // A null entry gives a null PackInfo, which is still
                                                // added, so list indexes match the response array.
                                                PackInfo packInfo = parsePackInfo(infoJo);
                                                packInfoList.add(packInfo);
                                            }
                                            packGroup.packs = packInfoList;
                                        }
                                    }
                                    list.add(packGroup);
                                }
                                if (callback != null) {
                                    callback.onListLoaded(list, resultCode);
                                }
                                // Returning here skips the null callback below, so the callback
                                // runs only once per response.
                                return;
                            }
                        }
                    }
                }

                // Reached for a null or unsuccessful response, or when data or dataList is
                // missing.
                if (callback != null) {
                    callback.onListLoaded(null, resultCode);
                }
            }
        });
    }

    /**
     * Copies each key that is present into a new PackInfo and leaves absent ones null. A null
     * object gives null. The status, remark and expired fields are not read here.
     */
    private static PackInfo parsePackInfo(JSONObject jo) {
        PackInfo packInfo;
        if (jo == null) {
            packInfo = null;
        } else {
            packInfo = new PackInfo();
            if (jo.containsKey("businessName")) {
                packInfo.businessName = jo.getString("businessName");
            }
            if (jo.containsKey("gmtCreate")) {
                packInfo.gmtCreate = jo.getString("gmtCreate");
            }
            if (jo.containsKey("submitTime")) {
                packInfo.submitTime = jo.getString("submitTime");
                // The return value is ignored; the call only fills submitTimeMillis, so the cached
                // value is set before the object leaves the parser.
                packInfo.getSubmitTimeMillis();
            }
            if (jo.containsKey("submitor")) {
                packInfo.submitor = jo.getString("submitor");
            }
            if (jo.containsKey("downloadLink")) {
                packInfo.downloadLink = jo.getString("downloadLink");
            }
            if (jo.containsKey("buildId")) {
                packInfo.buildId = jo.getString("buildId");
            }
            if (jo.containsKey("submitInfo")) {
                packInfo.submitInfo = jo.getString("submitInfo");
            }
            if (jo.containsKey("uploader")) {
                packInfo.uploader = jo.getString("uploader");
            }
            if (jo.containsKey("businessId")) {
                packInfo.businessId = jo.getString("businessId");
            }
            if (jo.containsKey("clientType")) {
                packInfo.clientType = jo.getString("clientType");
            }
            if (jo.containsKey("projectName")) {
                packInfo.projectName = jo.getString("projectName");
            }
            if (jo.containsKey("packageType")) {
                packInfo.packageType = jo.getString("packageType");
            }
            if (jo.containsKey("versionName")) {
                packInfo.versionName = jo.getString("versionName");
            }
        }
        return packInfo;
    }

    /**
     * Looks up one package by buildId, together with this device's utdid and clientType 1. It
     * passes data.result to the callback, or null when the response fails or data is missing.
     * buildId is added last, so it wins over any key of the same name.
     */
    public static void requestPackageResult(String buildId, final ResultCallback callback) {
        HashMap param = MiscUtils.newHashMap("buildId", buildId);
        final RequestManager requestManager = RequestManager.getInstance();
        HashMap<String, Object> requestParam = new HashMap<>();
        requestParam.put("utdid", MtopProvider.getInstance().getUtdid());
        requestParam.put("clientType", 1);
        requestParam.putAll(param);
        String method = "mtop.youku.yktest.klj.pack.getpackage";
        Request.Builder builder = new Request.Builder();
        builder.domain = "acs.example";
        builder.apiName = method;
        builder.needEcode = false;
        builder.needSession = false;
        builder.needCache = false;
        builder.strategy = 2L;
        builder.dataParams = requestParam;
        builder.version = "1.0";
        requestManager.sendRequest(new Request(builder), new ResponseListener() {
            @Override
            public void onResponse(IResponse response) {
                String result = null;
                if (response != null && response.isSuccess()) {
                    JSONObject jsonObject = response.getJsonObject();
                    if (jsonObject != null) {
                        JSONObject dataJo = jsonObject.getJSONObject("data");
                        if (dataJo != null) {
                            result = dataJo.getString("result");
                        }
                    }
                }
                if (callback != null) {
                    callback.onResponse(result);
                }
            }
        });
    }

    /**
     * Registers application-wide lifecycle callbacks that wait for this activity's destruction.
     * The callbacks then unregister themselves and drop the shared dialog if it still belongs to
     * that activity, so the static field does not keep a destroyed activity.
     */
    private static void clearDialogOnDestroy(final Activity activity) {
        activity.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity a, Bundle b) {
            }

            @Override
            public void onActivityStarted(Activity a) {
            }

            @Override
            public void onActivityResumed(Activity a) {
            }

            @Override
            public void onActivityPaused(Activity a) {
            }

            @Override
            public void onActivityStopped(Activity a) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity a, Bundle b) {
            }

            @Override
            public void onActivityDestroyed(Activity a) {
                // Every activity's events reach this listener, so only the matching instance is
                // acted on.
                if (a == activity) {
                    a.getApplication().unregisterActivityLifecycleCallbacks(this);
                    // The host check leaves alone a newer dialog made for another activity.
                    if (dialog != null && dialog.getHostContext() == activity) {
                        dialog = null;
                    }
                }
            }
        });
    }

    /**
     * Picks request parameters from the configured package type and requests the list. On the UI
     * thread it then shows the packages in the shared dialog or shows a toast. Exceptions thrown
     * while building and sending the request are printed and swallowed.
     */
    public static void showReleaseDialog(Context context, String utdid) {
        try {
            HashMap<String, Object> param = new HashMap<>();
            String packageType = StarChatUtils.getPackageType();
            // For example, packageType "2" sends 2 with businessId and projectName, while "3", an
            // empty value or null sends only "3" with no business or project filter.
            if (!TextUtils.isEmpty(packageType) && !packageType.equalsIgnoreCase("3")) {
                param.put("packageType", packageType);
                param.put("businessId", StarChatUtils.getBusinessId());
                param.put("projectName", StarChatUtils.getProjectName());
            } else {
                param.put("packageType", "3");
            }
            param.put("utdid", utdid);
            requestPackageList(param, new ListCallback() {
                @Override
                public void onListLoaded(final ArrayList<PackGroup> list, final String code) {
                    if (context != null && context instanceof Activity && !((Activity) context).isFinishing()) {
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (list != null && list.size() > 0 && list.get(0) != null
                                        && list.get(0).packs != null && list.get(0).packs.size() > 0) {
                                    // The shared dialog is rebuilt when it is missing or belongs
                                    // to another context. Each rebuild registers a new destroy
                                    // hook for the new host.
                                    if (dialog == null) {
                                        dialog = new TestReleaseDialog(context);
                                        clearDialogOnDestroy((Activity) context);
                                    } else if (dialog.getHostContext() != context) {
                                        dialog = new TestReleaseDialog(context);
                                        clearDialogOnDestroy((Activity) context);
                                    }
                                    dialog.showPackages(list, false);
                                } else {
                                    // With no packages, code 1000 or an empty code shows one fixed
                                    // message. Any other code is appended to a second message so
                                    // it appears in the toast.
                                    if ("1000".equalsIgnoreCase(code) || TextUtils.isEmpty(code)) {
                                        ToastUtil
                                                .showToast(
                                                        context,
                                                        "\u8bf7\u9489\u9489\u8054\u7cfb\u5c0f\u7ea2\u6dfb\u52a0\u8bbe\u5907\u767d\u540d\u5355" + "\n" + "\u52a0\u5165\u5230\u793a\u4f8b\u5e94\u7528\u5185\u6d4b",
                                                        Toast.LENGTH_LONG);
                                    } else {
                                        ToastUtil
                                                .showToast(
                                                        context,
                                                        MiscUtils.newStringBuilder("\u670d\u52a1\u5f02\u5e38\uff0c\u9519\u8bef\u7801\uff1a")
                                                                .append(code)
                                                                .append("\n\u8bf7\u9489\u9489\u8054\u7cfb\u5c0f\u660e\u89e3\u51b3")
                                                                .toString(), Toast.LENGTH_LONG);
                                    }
                                }
                                // Runs after either branch, so the flag is reset whether packages
                                // or a toast were shown.
                                dialogShowing = false;

                            }
                        });
                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
