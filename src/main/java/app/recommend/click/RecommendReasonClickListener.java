/*
 * Handles taps on a recommend reason item with debug behavior chosen by two global flags. With
 * showErrorInfo set, it fills a debug dialog with the item's errorInfo and raw JSON. Otherwise,
 * with showReportInfo set, it builds a report page URL from the item's tracking data and opens it
 * from the hosting activity. With neither flag set it shows a toast.
 */
package app.recommend.click;

import android.app.Activity;
import android.net.Uri;
import android.view.View;

import app.core.arch.item.ComponentItem;
import app.arch.env.ArchEnvironment;
import app.core.debug.DebugFlags;
import app.context.AppContext;
import app.core.web.util.WebUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ut.device.UTDevice;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.view.YKDebugDialog;
import com.youku.newdetail.cms.card.recommend.mvp.RecommendPresenter;
import com.youku.utils.ToastUtil;

public class RecommendReasonClickListener implements View.OnClickListener {
    public final ComponentItem context;

    public RecommendReasonClickListener(final RecommendPresenter presenter, final ComponentItem item) {
        this.context = item;
    }

    @Override
    public void onClick(final View view) {
        // Requires the clicked view to be hosted directly by an Activity, or the cast fails.
        final Activity activity = (Activity) view.getContext();
        final ComponentItem context = this.context;
        final JSONObject json = context.getProperty().getRawJson();
        if (DebugFlags.showErrorInfo) {
            // Show the item's error info and raw JSON in a debug dialog.
            final ArchEnvironment environment = ArchEnvironment.instance;
            final ArchEnvironment environment2 = ArchEnvironment.instance;
            // Reads data from the raw JSON fetched above, so this branch expects the item to have
            // raw JSON with a data object.
            final JSONObject data = json.getJSONObject("data");
            final YKDebugDialog ykDebugDialog = new YKDebugDialog(null);
            ykDebugDialog.errorInfoJson = JSON.toJSONString(data.get("errorInfo"));
            // The dialog appears only when the item has raw JSON; the component's JSON is added
            // only when the component and its property exist.
            if (context.getProperty() != null && context.getProperty().rawJson != null) {
                ykDebugDialog.itemRawJson = context.getProperty().rawJson;
                if (context.getComponent() != null && context.getComponent().getProperty() != null) {
                    ykDebugDialog.componentRawJson = context.getComponent().getProperty().rawJson;
                }
                ykDebugDialog.show();
            }
        } else {
            if (DebugFlags.showReportInfo) {
                // Open the report inspection page with the item's tracking data.
                final JSONObject rawJson = context.getProperty().getRawJson();
                // Each nested lookup stops silently when raw JSON, data, action or both report
                // keys are missing.
                if (rawJson != null) {
                    final JSONObject data = rawJson.getJSONObject("data");
                    if (data != null) {
                        final JSONObject action = data.getJSONObject("action");
                        if (action != null) {
                            JSONObject recInfo = null;
                            JSONObject report;
                            // When both keys exist reportExtend replaces report, so an action
                            // holding report and reportExtend is inspected through reportExtend
                            // only.
                            if (action.containsKey("report")) {
                                report = action.getJSONObject("report");
                            } else {
                                report = null;
                            }
                            if (action.containsKey("reportExtend")) {
                                report = action.getJSONObject("reportExtend");
                            }
                            if (report != null) {
                                // A missing trackInfo becomes an empty string rather than skipping
                                // the parameter.
                                final String trackInfo = DebugModule.optString(report, "trackInfo", "");
                                final Uri.Builder builder = Uri.parse("https://tracker.example/act/report").buildUpon();
                                final Uri.Builder trackedBuilder = builder.appendQueryParameter("trackInfo", trackInfo).appendQueryParameter("utdid", UTDevice.getUtdid(AppContext.getAppContext()));
                                final JSONObject recommendInfo = new JSONObject();
                                // itemId always comes from the report; itemType and cmsAppId are
                                // added only when data carries recInfo, defaulting to empty
                                // strings.
                                if (data.containsKey("recInfo")) {
                                    recInfo = data.getJSONObject("recInfo");
                                    recommendInfo.put("itemId", (Object)DebugModule.extractScmDId(report));
                                    recommendInfo.put("itemType", (Object)DebugModule.optString(recInfo, "itemType", ""));
                                    recommendInfo.put("cmsAppId", (Object)DebugModule.optString(recInfo, "cmsAppId", ""));
                                }
                                else {
                                    recommendInfo.put("itemId", (Object)DebugModule.extractScmDId(report));
                                }
                                final Uri.Builder recInfoBuilder = trackedBuilder.appendQueryParameter("recInfo", recommendInfo.toJSONString());
                                String spm = "";
                                // spm is built only when all three keys exist, e.g. spmAB a.b,
                                // spmC c and spmD d give a.b.c.d; otherwise an empty spm parameter
                                // is still appended.
                                if (report.containsKey("spmAB") && report.containsKey("spmC") && report.containsKey("spmD")) {
                                    spm = DebugModule.optString(report, "spmAB", "") + "." + DebugModule.optString(report, "spmC", "") + "." + DebugModule.optString(report, "spmD", "");
                                }
                                // The query thus holds trackInfo, utdid, recInfo and spm in that
                                // order.
                                final Uri uri = recInfoBuilder.appendQueryParameter("spm", spm).build();
                                if (uri != null) {
                                    WebUtils.openUrl(activity, uri.toString(), null, 6666);
                                }
                            }
                        }
                    }
                }
            }
            else {
                // Reached only when neither debug flag is set.
                ToastUtil.showToast(activity, "unknown");
            }
        }
    }
}
