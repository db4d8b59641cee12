/*
 * Contract for an ad host that shows or hides a tip, supplies ad info and reports events.
 */
package ad.play.api;

import com.youku.xadsdk.vb.model.VbAdvertInfo;

public interface AdViewHost {

    void showTip(boolean show, String campaignUrl);

    void hide();

    VbAdvertInfo getAdInfo();

    void reportEvent(String eventName, String reason);

    boolean isShowing();
}
