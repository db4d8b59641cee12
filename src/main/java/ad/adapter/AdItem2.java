package ad.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import app.download.manager.DownloadCallback;

import com.youku.oneadsdk.model.AdvItem;

/**
 * One feed ad as the cards show it. This base is the item without an ad: every text is empty and
 * the actions only log. {@link AdvItemAdapter} and {@link BidAdItem} fill it from their sources;
 * the card-facing getters and actions here are built on those overridable ones.
 */
public class AdItem2 {

    private static final String TAG = "AdItem2";

    public String getAdId() {
        return "";
    }

    /** The ad's model, or null for the item without an ad. */
    public AdvItem getAdvItem() {
        return null;
    }

    public String getDeveloperName2() {
        return "";
    }

    public String getAppName2() {
        return "";
    }

    public String getAppUpdateTime2() {
        return "";
    }

    public String getDownloadUrl2() {
        return "";
    }

    public String getAppVersion2() {
        return "";
    }

    public String getMarkText() {
        return "";
    }

    public String getLogoUrl() {
        return "";
    }

    public String getTitle() {
        return "";
    }

    public String getSource() {
        return "";
    }

    public String getDsp() {
        return "";
    }

    public String getVideoUrl() {
        return "";
    }

    public boolean isDrawAd() {
        return false;
    }

    public boolean hasDownloadApk() {
        return false;
    }

    /** Ads of the special template bind the follow button. */
    public boolean isSpecialTemplate() {
        return false;
    }

    public void showPermissionInfo(Context context) {
        Log.d(TAG, "no permission info: " + getAdId());
    }

    public void openPrivacyPage(Context context) {
        Log.d(TAG, "no privacy page: " + getAdId());
    }

    public void handleClick(Context context) {
        Log.d(TAG, "no click action: " + getAdId());
    }

    public void reportView(Context context) {
        Log.d(TAG, "no view report: " + getAdId());
    }

    public void loadDrawAd(Context context, ViewGroup root, List<View> clickViews, DownloadCallback callback) {
        Log.d(TAG, "no draw ad: " + getAdId());
    }

    /**
     * Registers the follow and template views of a card as the ad's click views; downloadListener
     * is the card's app.download.task.listener.DownloadListener (typed Object so this class does
     * not depend on the download task package).
     */
    public void bindFollowViews(Context context, ViewGroup root, List<View> clickViews, Object downloadListener) {
        Log.d(TAG, "no follow views to bind: " + getAdId() + ", " + (clickViews == null ? 0 : clickViews.size()));
    }

    public void destroyAd() {
        Log.d(TAG, "nothing to destroy: " + getAdId());
    }

    // ---- what the cards read ----

    /** The ad downloads an app. */
    public boolean isDownloadAd() {
        return hasDownloadApk();
    }

    /** A download that goes through the app's own page rather than a direct file URL. */
    public boolean isAppDownload() {
        return hasDownloadApk() && TextUtils.isEmpty(getDownloadUrl2());
    }

    public boolean needBindListener() {
        return isSpecialTemplate();
    }

    public String getAppName() {
        return getAppName2();
    }

    public String getDisplayName() {
        return getAppName2();
    }

    public String getAppVersion() {
        return getAppVersion2();
    }

    public String getPublishDate() {
        return getAppUpdateTime2();
    }

    public String getDescription() {
        return getDeveloperName2();
    }

    /** The package of the advertised app; the ad sources carry none. */
    public String getPackageName() {
        return "";
    }

    public void startAction(Context context) {
        handleClick(context);
    }

    public void openAuthorityPage(Context context) {
        showPermissionInfo(context);
    }

    public void onPause() {
        Log.d(TAG, "pause: " + getAdId());
    }
}
