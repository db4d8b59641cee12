/*
 * Callbacks for an ad's show, dismiss, click and error events, and for how much of its view is
 * visible.
 */
package ad.callback;

import android.view.View;

public interface AdEventListener {

    void onAdShow();

    void onAdDismiss();

    void onAdClick();

    void onAdError(int errorCode, String errorMessage);

    void onAdVisible(View adView, float percent);
}
