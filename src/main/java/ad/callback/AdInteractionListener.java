/*
 * Extends the load callbacks with click and close events and redeclares both inherited load
 * methods unchanged.
 */
package ad.callback;

import android.view.View;

public interface AdInteractionListener extends AdLoadListener {

    /**
     * 广告被点击
     */
    void onAdClick();

    /**
     * 广告被关闭
     */
    void onAdClose();

    @Override
    void onAdGetFailed();

    @Override
    void onAdGetSucceed(View view, float aspectRatio);

}
