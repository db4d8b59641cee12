/*
 * Ad settings and hooks: low-tier drawer and UC ad switches that each take a default, pre and
 * middle advert strings, two request-parameter maps, splash state, synchronous bundle loading,
 * page-ad parsing, per-key screen counts and a related resource id.
 */
package c.q0.u2.api.app.ad;

import java.util.Map;

public interface AdConfigProvider {
    boolean disableLowTierDeviceDrawerAd(boolean defaultValue);

    String getAdvertMiddleStr();

    String getAdvertPreStr();

    Map<String, String> getNovelRequestParams();

    Map<String, String> getVbRequestParams();

    boolean isSplashAdFinished();

    void loadBundleSync(String bundleName);

    boolean needRequestUCAd(boolean defaultValue);

    Object parsePageAdData(String data);

    void setScreenNumByKey(String key, int screenNum);

    void setVbRelatedResId(String resId);
}
