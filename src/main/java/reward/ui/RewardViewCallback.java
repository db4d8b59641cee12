/*
 * Callback contract with hide, show and pause notifications plus a setter that receives a
 * RightInfo.
 */
package reward.ui;

import com.youku.phone.reservation.manager.data.reponseBean.RightInfo;

public interface RewardViewCallback {

    void onHide();
    void onShow();
    void onPause();
    void setRightInfo(RightInfo rightInfo);
}
