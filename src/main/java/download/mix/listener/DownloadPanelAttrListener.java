/*
 * Handles the response that describes the download panel: from the model object it reads the
 * offered quality formats and audio languages, refilling shared lookup maps in DownloadFormats and
 * LanguageUtils as it goes, and posts one Handler message for the format list and one for the
 * languages, each only when non-empty. After an API success, whether parsing worked or not, a done
 * message is posted from a finally block; a failed API call posts nothing.
 */
package download.mix.listener;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import app.core.common.api.account.LoginHelper;
import app.download.cache.DownloadFormats;
import app.download.cache.LanguageUtils;
import lib.player.sdk.quality.QualityCodeMapper;
import app.logging.core.Logger2;

import com.taobao.tao.log.TLog;
import com.youku.phone.detail.data.CacheVideoLanguage;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONArray;
import org.json.JSONObject;

import net.mtop.callback.MtopCallback;
import net.mtop.callback.MtopResult;

public class DownloadPanelAttrListener implements MtopCallback {

    public DownloadPanelAttrListener(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void onFinished(MtopResult mtopResult, Object apicontext) {
        boolean debug = true && Logger2.enabled;

        MtopResponse mtopsdkresponse = mtopResult.response;
        if (mtopsdkresponse.isApiSuccess()) {
            try {
                JSONObject jsonobject = mtopsdkresponse.getDataJsonObject();
                TLog.logi("YKDownload", TAG, "response:" + jsonobject.toString());
                if (jsonobject.optJSONObject("model") != null) {
                    parseStreamInfo(jsonobject.optJSONObject("model"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Running in finally puts the done message after the stream and language messages
                // and still sends it when parsing throws.
                notifyPanelDone();
            }
        }
    }

    public final void notifyPanelDone() {
        handler.sendEmptyMessage(20032018);
    }

    public final void parseStreamInfo(JSONObject modeljson) {
        if (modeljson == null) {
            return;
        }
        try {
            JSONObject streamIfoJson = modeljson.optJSONObject("streamInfo");
            if (streamIfoJson == null) {
                return;
            }

            // isAudio is true only for the integer 1; a missing key gives false.
            boolean isAudio = streamIfoJson.optInt("isAudio", 0) == 1;
            List<Integer> streams = parseQualities(streamIfoJson.optJSONArray("videoQualities"));

            // parse audio languages
            ArrayList<CacheVideoLanguage> languages = null;
            JSONObject audioInfoJson = modeljson.optJSONObject("audioInfo");
            if (audioInfoJson != null) {
                // The audio object is serialised and parsed again because parseAudioLanguages
                // takes a JSON string.
                languages = parseAudioLanguages(audioInfoJson.toString());
            }

            // parse vipImage, vipImageClickUrl
            String vipImage = "";
            // Both VIP panel strings stay empty when panelConfig is absent and travel in the
            // streams message.
            String vipImageClickUrl = "";
            JSONObject panelConfigJson = modeljson.optJSONObject("panelConfig");
            if (panelConfigJson != null) {
                vipImage = panelConfigJson.optString("vipImage");
                vipImageClickUrl = panelConfigJson.optString("vipImageClickUrl");
            }

            // When parseQualities skipped every item it returns an empty list, so no streams
            // message is sent while the shared format maps are left cleared.
            if (streams != null && streams.size() > 0) {
                Message message = handler.obtainMessage();
                Bundle bundle = new Bundle();
                // The cast holds because parseQualities builds an ArrayList.
                bundle.putSerializable("streams", (Serializable) streams);
                bundle.putBoolean("isAudio", isAudio);
                bundle.putString("vipImage", vipImage);
                bundle.putString("vipImageClickUrl", vipImageClickUrl);
                message.setData(bundle);
                message.what = 2009;
                handler.sendMessage(message);
            }
            if (languages != null && languages.size() > 0) {
                Message message = handler.obtainMessage();
                Bundle bundle = new Bundle();
                bundle.putSerializable("languages", languages);
                message.setData(bundle);
                message.what = 2011;
                handler.sendMessage(message);
            }
        } catch (Exception ex) {
            Logger2.debug(TAG, "ParseJson#parseSeriesVideos()", ex);
        }
    }

    /**
     * Clears LanguageUtils.languageCodes only when supportedLang is present as an array, then maps
     * each langcode to its lang when both are non-empty; every entry still becomes a
     * CacheVideoLanguage, so one with an empty code is returned but not mapped. Without
     * supportedLang the shared map is kept and an empty list returned; an exception returns the
     * entries read so far.
     */
    public final ArrayList<CacheVideoLanguage> parseAudioLanguages(String json) {
        ArrayList<CacheVideoLanguage> items = new ArrayList<CacheVideoLanguage>();
        try {
            JSONObject jsonobject = new JSONObject(json);
            if (jsonobject.has("supportedLang")) {
                JSONArray jarray = jsonobject.optJSONArray("supportedLang");
                if (jarray == null) {
                    return items;
                }
                synchronized (LanguageUtils.class) {
                    LanguageUtils.languageCodes.clear();
                }
                for (int i = 0, size = jarray.length(); i < size; i++) {
                    JSONObject item = jarray.optJSONObject(i);
                    CacheVideoLanguage language = new CacheVideoLanguage();
                    language.langCode  = item.optString("langcode");
                    language.lang      = item.optString("lang");
                    language.vid       = item.optString("videoId");

                    String langCode = language.langCode;
                    String lang = language.lang;
                    synchronized (LanguageUtils.class) {
                        if (!TextUtils.isEmpty(langCode) && !TextUtils.isEmpty(lang)) {
                            LanguageUtils.languageCodes.put(langCode, lang);
                        }
                    }
                    items.add(language);
                }
            }
        } catch (Exception ex) {
             Logger2.error(TAG, ex);
        }

        return items;
    }

    /**
     * Returns null for a missing or empty array before touching shared state; otherwise clears the
     * five DownloadFormats maps and rebuilds them keyed by format code. The returned list holds
     * the code of each kept item with display text, in response order, so two items with the same
     * code appear twice while the maps keep the later item's values.
     */
    public final List<Integer> parseQualities(JSONArray formats) {
        if (formats == null || formats.length() == 0) {
            return null;
        }

        List<Integer> list = new ArrayList<Integer>();
        synchronized (DownloadFormats.class) {
            DownloadFormats.supportedFormats.clear();
        }
        synchronized (DownloadFormats.class) {
            DownloadFormats.formatDisplayNames.clear();
        }
        synchronized (DownloadFormats.class) {
            DownloadFormats.formatLabels.clear();
            DownloadFormats.formatCodes.clear();
            DownloadFormats.formatDescriptions.clear();
        }

        for (int i = 0; i < formats.length(); ++i) {
            JSONObject item = formats.optJSONObject(i);
            String langText = item.optString("text");
            String langProduct = item.optString("abbr");
            String cashierType = item.optString("cashierType");
            String cashierLink = item.optString("cashierLink");
            String langScene = item.optString("tag");

            // Code 2 is the fallback both for items the mapper cannot translate, which give -1,
            // and for unknown legacy flags.
            int newFlag = 2;
            if (formats.optJSONObject(i).has("qualityCode")) {
                newFlag = QualityCodeMapper.toFormatCode(formats.optJSONObject(i).optInt("qualityCode"));
                if(newFlag == -1)
                    newFlag = 2;
                // With qualityCode present, items whose flag exceeds 128 are dropped only for VIP
                // users; without it they are dropped for everyone.
                if (LoginHelper.isVipUser() && formats.optJSONObject(i).optInt("flag") > 128) {
                    continue;
                }
            } else {
                // Legacy items take both labels from the table below, replacing any text and abbr
                // sent with them; for example flag 4 gives code 0, and flag 16, not listed, gives
                // code 2.
                int flag = formats.optJSONObject(i).optInt("flag");
                if (flag > 128) {
                    continue;
                }
                // legacy flag values are mapped to format codes and default labels
                switch(flag) {
                case 1:
                    langText = "流畅 360P";
                    langProduct = "流畅";
                    newFlag = 2;
                    break;
                case 2:
                    langText = "标清 540P";
                    langProduct = "标清";
                    newFlag = 1;
                    break;
                case 4:
                    langText = "准高清 720P";
                    langProduct = "准高清";
                    newFlag = 0;
                    break;
                case 8:
                    langText = "高清SDR 1080P";
                    langProduct = "高清SDR";
                    newFlag = 4;
                    break;
                case 32:
                    langText = "流畅 360P";
                    langProduct = "流畅";
                    newFlag = 10;
                    break;
                case 64:
                    langText = "流畅 360P";
                    langProduct = "流畅";
                    newFlag = 14;
                    break;
                case 128:
                    langText = "流畅 360P";
                    langProduct = "流畅";
                    newFlag = 99;
                    break;
                case 512:
                    langText = "帧享影音";
                    langProduct = "帧享影音";
                    newFlag = 10;
                    break;
                default:
                    langText = "流畅 360P";
                    langProduct = "流畅";
                    newFlag = 2;
                    break;
                }
            }
            // An item with empty text is left out of the returned list and supportedFormats,
            // though its other labels are still stored under its code.
            if (!TextUtils.isEmpty(langText)) {
                synchronized (DownloadFormats.class) {
                    DownloadFormats.supportedFormats.put(newFlag, langText);
                }
                list.add(newFlag);
            }
            if (!TextUtils.isEmpty(langProduct)) {
                synchronized (DownloadFormats.class) {
                    DownloadFormats.formatDisplayNames.put(newFlag, langProduct);
                }
            }

            if (!TextUtils.isEmpty(cashierType)) {
                synchronized (DownloadFormats.class) {
                    // cashierType goes into formatCodes and cashierLink into formatLabels, as the
                    // map names stand.
                    DownloadFormats.formatCodes.put(newFlag, cashierType);
                }
            }
            if (!TextUtils.isEmpty(cashierLink)) {
                synchronized (DownloadFormats.class) {
                    DownloadFormats.formatLabels.put(newFlag, cashierLink);
                }
            }
            if (!TextUtils.isEmpty(langScene)) {
                synchronized (DownloadFormats.class) {
                    DownloadFormats.formatDescriptions.put(newFlag, langScene);
                }
            }
        }
        return list;
    }

    public Handler handler;

    private static final String TAG = "MTOPDownloadPanelAttrListener";
}
