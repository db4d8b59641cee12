// Stand-in for the Honor ad SDK (com.hihonor.adsdk.base.api): an ad's dislike handler, told when its
// dislike panel shows, is cancelled, or a reason is picked.
package com.hihonor.adsdk.base.api;

import com.hihonor.adsdk.base.NegativeFeedback;

public interface AdDislike {
    void onShow();

    void onCancel();

    /** A reason was picked at position; closeAd asks the SDK to remove the ad. */
    void onSelected(int position, NegativeFeedback feedback, boolean closeAd);
}
