/*
 * Starts an ad download from the landing_url, taskId and adType query parameters of the launching
 * intent's data, then finishes at once without showing anything.
 */
package com.youku.vip.utils.downloader;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import app.common.helpers.MiscUtils;
import app.core.context.holder.AppContextHolder;
import app.core.biz.ad.download.AdDownloader;

import java.util.HashMap;

public class VipDownloadActivity extends Activity {

    public String landingUrl;
    public String taskId;
    public String adType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reset to empty so that the checks below fail when the intent has no data.
        this.landingUrl = "";
        this.taskId = "";
        this.adType = "";
        Uri intentUri = getIntent().getData();
        if (null != intentUri) {
            String landingUrl = intentUri.getQueryParameter("landing_url");
            String taskId = intentUri.getQueryParameter("taskId");
            String adType = intentUri.getQueryParameter("adType");

            // All three values are taken only when both landing_url and taskId are non-empty; an
            // adType on its own is ignored.
            if (!TextUtils.isEmpty(landingUrl) && !TextUtils.isEmpty(taskId)) {
                this.landingUrl = landingUrl;
                this.taskId = taskId;
                this.adType = adType;
            }
        }
        if (!TextUtils.isEmpty(this.landingUrl) && !TextUtils.isEmpty(this.taskId)) {
            // A missing adType falls back to "adVIP", and the task id is passed again as adName.
            String adType = TextUtils.isEmpty(this.adType) ? "adVIP" : this.adType;
            HashMap<String, String> extraMap = MiscUtils.hashMapOf("adType", adType, "adName", this.taskId);
            // Uses the application context, since this activity finishes right after.
            AdDownloader.startDownload(AppContextHolder.getContext(),
                    this.taskId,
                    this.landingUrl,
                    null,
                    extraMap);
        }
        // Finishes on every path, with or without a download.
        finish();
    }
}
