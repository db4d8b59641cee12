/*
 * Reports an ad load result: either the ad view with its aspect ratio, or failure.
 */
package ad.callback;

import android.view.View;

public interface AdLoadListener {

    /**
     * 广告加载成功, 回传广告布局
     */
    void onAdGetSucceed(View view, float aspectRatio);

    /**
     * 广告加载失败
     */
    void onAdGetFailed();
}
