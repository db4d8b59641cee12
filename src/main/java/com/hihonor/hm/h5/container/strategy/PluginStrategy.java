/*
 * Loads an H5 plugin into a WebView from a plugin URL. load parses the query string, takes its id
 * parameter and asks PluginDownloader for that plugin's latest version. The callback then loads
 * the local copy, or starts a download and opens the remote URL, or falls back to the original
 * URL. Every WebView load is posted to the UI thread through ThreadHelper.runOnUi, and
 * LoadPluginException carries a local or remote failure to that fallback. init hands the stored
 * config to PluginDownloader.init.
 */
package com.hihonor.hm.h5.container.strategy;

import android.content.Context;
import android.webkit.WebView;

import app.h5.container.internal.H5Logger;
import app.plugin.BasePluginStrategy;
import app.plugin.LocalLoadTask;
import app.plugin.RemoteLoadTask;
import app.plugin.UrlLoadFailTask;
import app.capture.ThreadHelper;
import app.plugin2.DelegatingPluginListener;
import app.plugin2.PluginConfig2;
import app.plugin2.PluginDownloader;
import app.plugin.result.PluginError;
import app.plugin.result.ResultCallback;

import com.hihonor.hm.plugin.service.bean.PluginInfo;
import com.hihonor.hm.plugin.service.bean.PluginVersionResultDTO;
import com.hihonor.hm.plugin.service.enums.PluginType;

import java.util.ArrayList;
import java.util.HashMap;

import app.common.helpers.MiscUtils;

public class PluginStrategy extends BasePluginStrategy {
    private static final String TAG = "PluginStrategy";

    /**
     * Result code meaning the installed plugin is already current; onSuccess compares it with
     * getResultCode, so a result of 10 picks the local load.
     */
    public static final Integer SUCCESS_CODE;

    public final PluginConfig2 mPluginConfig;

    static {
        // Runs once when the class is initialised and writes the prefix into the static field of
        // BasePluginStrategy, so the value belongs to the base class, not to one instance.
        BasePluginStrategy.urlPrefix = "plugin";
        SUCCESS_CODE = 10;
    }

    public PluginStrategy(PluginConfig2 config) {
        mPluginConfig = config;
    }

    /**
     * Fallback path: posts a UrlLoadFailTask with the unchanged request URL to the UI thread.
     */
    public static void loadOriginalUrl(PluginStrategy strategy, WebView view, String url) {
        ThreadHelper.runOnUi(new UrlLoadFailTask(url, view));
    }

    /**
     * Looks up the downloaded copy by id. A null path is logged and thrown as LoadPluginException
     * so the caller can fall back; otherwise a LocalLoadTask for that path is posted.
     */
    public static void loadLocalPlugin(PluginStrategy strategy, WebView view, String pluginId)
            throws LoadPluginException {
        String localPath = PluginDownloader.getLocalPluginPath(pluginId);
        if (localPath == null) {
            H5Logger.logError(TAG, "local h5 plugin is null");
            throw new LoadPluginException();
        }
        H5Logger.logInfo(TAG, "file://" + localPath);
        ThreadHelper.runOnUi(new LocalLoadTask(view, localPath));
    }

    @Override
    public void load(WebView view, String url) {
        H5Logger.logInfo(
                TAG, "dealInterceptAction:"
                        + url);

        // 解析url中的参数到dataMap
        HashMap<String, String> dataMap = new HashMap<>();
        int indexOf = url.indexOf("?");
        if (indexOf == -1) {
            H5Logger.logError(TAG, "no params in plugin url");
        } else {
            String[] params = url.substring(indexOf + 1).split("&");
            // split drops trailing empty strings, so a query made only of '&' characters, such as
            // '?&&', gives an empty array and lands in the else branch.
            if (params.length > 0) {
                for (String param : params) {
                    String[] pair = param.split("=");
                    // Only exact key=value pairs are kept: 'flag' and 'a=' split into one part and
                    // 'a=b=c' into three, so each is logged and skipped.
                    if (pair.length != 2) {
                        H5Logger.logError(TAG, "illegal arguments in plugin url");
                    } else {
                        dataMap.put(pair[0], pair[1]);
                    }
                }
            } else {
                H5Logger.logError(TAG, "invalid connect symbol in plugin url");
            }
        }

        final String pluginId = dataMap.get("id");
        // Without an id no version query is made, and the original URL is loaded at once.
        if (pluginId == null) {
            H5Logger.logError(TAG, "pluginId could not be null");
            ThreadHelper.runOnUi(new UrlLoadFailTask(url, view));
            return;
        }

        // 通过插件管理服务查询该插件的最新版本
        ResultCallback pluginListener = new ResultCallback() {

            @Override
            public void onSuccess(Object data) {
                PluginVersionResultDTO result = (PluginVersionResultDTO) data;
                // A missing result or a plugin type other than H5 is sent to the original URL.
                if (result == null || result.getPluginType() != PluginType.H5.getValue()) {
                    loadOriginalUrl(PluginStrategy.this, view, url);
                    return;
                }

                try {
                    // Result code 10 loads the local copy. Otherwise, if update info is present,
                    // the plugin is downloaded and its remote URL is loaded. If neither holds, no
                    // load task is posted.
                    if (SUCCESS_CODE.intValue() == result.getResultCode()) {
                        // 当前资源已是最新版本, 采用本地资源加载
                        loadLocalPlugin(PluginStrategy.this, view, pluginId);
                    } else if (result.getUpdatePluginVersionInfo() != null) {
                        // The single result is wrapped in a one-element list, so downloadPlugin
                        // runs once, with null as its second argument.
                        ArrayList<PluginVersionResultDTO> pluginInfoList = new ArrayList<>();
                        pluginInfoList.add(result);
                        for (PluginVersionResultDTO pluginInfo : pluginInfoList) {
                            PluginDownloader.INSTANCE.downloadPlugin(pluginInfo, null);
                        }
                        // 在线加载
                        PluginInfo updatePluginInfo = (PluginInfo) result.getUpdatePluginVersionInfo();
                        // The update info is cast to PluginInfo and converted to read the remote
                        // address. A null address takes the same fallback as a missing local copy.
                        String remoteUrl = PluginInfo.asDirectRequestPluginInfo(updatePluginInfo).getRemoteUrl();
                        if (remoteUrl == null) {
                            H5Logger.logError(TAG, "remoteUrl is null");
                            throw new LoadPluginException();
                        }
                        ThreadHelper.runOnUi(new RemoteLoadTask(remoteUrl, view));
                    }
                } catch (LoadPluginException e) {

                    // A LoadPluginException from either the local or the remote branch ends in
                    // loading the original URL.
                    loadOriginalUrl(PluginStrategy.this, view, url);
                }
            }

            @Override
            public void onError(PluginError error) {
                H5Logger.logError(TAG, error.toString());
                // On a query error the original URL load is posted first, and a local load is then
                // attempted as well. With a local copy, both tasks reach the UI thread; without
                // one, the failure is only logged.
                loadOriginalUrl(PluginStrategy.this, view, url);
                try {
                    loadLocalPlugin(PluginStrategy.this, view, pluginId);
                } catch (LoadPluginException ex) {

                    H5Logger.logError(TAG, "load local failed:" + ex.getMessage());
                }
            }
        };
        // The version query covers this single id, and DelegatingPluginListener wraps the callback
        // above.
        PluginDownloader.INSTANCE.getLatestPluginVersion(MiscUtils.listOf(pluginId), new DelegatingPluginListener(pluginListener));

    }

    @Override
    public void init(Context context) {
        PluginDownloader.init(context, mPluginConfig);
    }

    /**
     * Checked signal for a local or remote load failure. Its private constructor lets only code
     * inside PluginStrategy create it.
     */
    public static class LoadPluginException extends Exception {
        private LoadPluginException() {}
    }

}
