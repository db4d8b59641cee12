/*
 * Callback that reports either a loaded ad or a failure code with a message.
 */
package app.ad.listener;

import com.alimm.xadsdk.base.model.AdInfo;

/*
广告加载结果回调
 */
public interface AdLoadCallback {

    void onAdLoaded(AdInfo adInfo);
    void onFailed(int code, String msg);
}
