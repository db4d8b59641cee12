/*
 * Static helpers for language choices in the download and cache screens, and for a language badge.
 * resolveLanguage picks one display value for a show from several sources tried in a fixed order.
 * buildLanguageList turns cached language entries into display names. getLanguageId turns a name
 * back into an id through a key lookup. showBadge shows or hides a label and its badge image
 * together.
 */
package c.q0.j4.language;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cdn.segment.download.ConfigReader;
import app.core.debug.api.config.DebugConfig;

import com.youku.phone.detail.data.CacheVideoLanguage;
import com.youku.phone.detail.data.NowPlayingVideo;
import com.youku.service.download.DownloadManager;

import java.util.ArrayList;

public final class LanguageUtils {
    /**
     * Sources are tried in this order. First a stored language code, but only when the
     * new-language config is on. Then a stored numeric id. Then, on the detail or player page
     * only, the playing video's code. Last, the current language code. Fallbacks return
     * getCurrentLanguageCode as it comes, with no name lookup.
     */
    public static String resolveLanguage(String currentPageName
            , String showId, NowPlayingVideo mNowPlayingVideo
    ) {
        int langId = DownloadManager.getInstance().getDownloadLanguageByShowId(showId);
        boolean newLan = ConfigReader.isNewLanguageEnabled(DebugConfig.getContext());
        // When the flag is on, a non-empty stored code wins outright. An empty code falls through
        // to the id path below.
        if (newLan) {
            String newLangCode = DownloadManager.getInstance().getDownloadLangCodeByShowId(showId);
            if (!TextUtils.isEmpty(newLangCode)) {
                return app.download.cache.LanguageUtils.getLanguageName(newLangCode);
            }
        }
        String resLangStr = null;
        // A non-zero id whose name lookup comes back empty leaves this branch and reaches the
        // final return. It skips the page check.
        if (langId != 0) {
            resLangStr = app.download.cache.LanguageUtils.getLanguageName(
                    app.download.cache.LanguageUtils.getLanguageNameById(langId));
            if (!TextUtils.isEmpty(resLangStr)) {
                return resLangStr;
            }
        } else if ("detail".equals(currentPageName)
                || "player".equals(currentPageName)) {
            if (mNowPlayingVideo == null) {
                resLangStr = app.download.cache.LanguageUtils.getCurrentLanguageCode();
            } else {
                resLangStr = mNowPlayingVideo.languageCode;
                if (!TextUtils.isEmpty(resLangStr)) {
                    resLangStr = app.download.cache.LanguageUtils.getLanguageName(resLangStr);
                    if (!TextUtils.isEmpty(resLangStr)) {
                        return resLangStr;
                    }
                }

                // The video had no code, or its code has no name, so the current code is used.
                resLangStr = app.download.cache.LanguageUtils.getCurrentLanguageCode();
            }
            return resLangStr;
        }
        return app.download.cache.LanguageUtils.getCurrentLanguageCode();
    }

    public static ArrayList<String> buildLanguageList(ArrayList<CacheVideoLanguage> langCode) {
        ArrayList<String> language = new ArrayList<>();
        // A null or empty input still gives a one-element list holding the current code, if that
        // code is non-empty. Entries whose name lookup is empty are dropped, so the result can be
        // shorter than the input.
        if (langCode == null || langCode.size() == 0){
            String langName = app.download.cache.LanguageUtils.getCurrentLanguageCode();
            if (!TextUtils.isEmpty(langName)) {
                language.add(langName);
            }
        } else {
            for (CacheVideoLanguage code : langCode) {
                String langName = app.download.cache.LanguageUtils.getLanguageName(code.langCode);
                if (!TextUtils.isEmpty(langName)) {
                    language.add(langName);
                }
            }
        }
        return language;
    }

    /**
     * Takes two steps: the name becomes a key, and the key becomes an id.
     */
    public static int getLanguageId(String lang) {
        String lngkey = app.download.cache.LanguageUtils.getLanguageKey(lang);
        return app.download.cache.LanguageUtils.getLanguageIdByName(lngkey);
    }

    /**
     * Null views make this a no-op. Label and badge are shown only when both type and marktCenter
     * are non-empty; otherwise both are hidden.
     */
    public static void showBadge(TextView mDetailLangNew, ImageView mLangBadge, String type, String marktCenter) {
        if (mDetailLangNew == null || mLangBadge == null) {
            return;
        }
        if (!(TextUtils.isEmpty(type) || TextUtils.isEmpty(marktCenter))) {
            mDetailLangNew.setVisibility(View.VISIBLE);
            mDetailLangNew.getPaint().setFakeBoldText(true);
            mDetailLangNew.setText(marktCenter);
            mLangBadge.setVisibility(View.VISIBLE);
        } else {
            mDetailLangNew.setVisibility(View.GONE);
            mLangBadge.setVisibility(View.GONE);
        }
    }
}
