package adcommon.listener;

import app.weex.core.WeexInstance;

/**
 * Hears whether a weex page (e.g. an ad's landing page) rendered: success, or failure with where
 * it came from and the keyword of the page asked for.
 */
public interface AdCacheManager {

    void onFailure(WeexInstance instance, boolean needTransmit, String from, String keyword);

    void onSuccess(WeexInstance instance);
}
