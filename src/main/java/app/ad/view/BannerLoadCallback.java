/*
 * Result callback for banner loads: either a failure code, or the ready view with a detail map.
 */
package app.ad.view;

import java.util.Map;

public interface BannerLoadCallback {
    void onLoadFailed(String code, Map<String, Object> map);

    void onLoadSuccess(AdViewProvider view, Map<String, Object> map);
}
