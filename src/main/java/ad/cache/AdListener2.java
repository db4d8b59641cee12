/*
 * Callbacks the notifier runnables deliver: success, failure with message, and click.
 */
package ad.cache;

import com.renvomex.searchsdk.ad.AdView;

public interface AdListener2 {
    void onSuccess(AdView adView);

    void onFail(AdView adView, String message);

    void onClick(AdView adView);
}
