/*
 * Declares the header view's display calls, which take values the presenter reads from the model.
 * It also has a listener setter and accessors for the more button and user-info area so the
 * presenter can bind trackers to them.
 */
package com.alibaba.vase.v2.petals.upgccommonheader.contract;

import android.view.View;

import com.youku.arch.v2.pom.feed.property.CircleDTO;
import com.youku.arch.v2.view.IContract$View;

public interface UPGCCommonHeaderContract$View<P extends UPGCCommonHeaderContract$Presenter> extends IContract$View<P> {

    void showAvatarAndVerifyIcon(String avatarUrl, String verifyIconUrl);

    void showDesc(String desc);

    void showMark(String markUrl, int markType);

    void showRecFollowReason(String reason);

    void showTopCircle(CircleDTO circle);

    void setOnClickListener(View.OnClickListener listener);

    void setUserName(String userName);

    void showUserMark(String userMarkUrl);

    void setMoreVisible(boolean shouldShowMoreAction);

    View getMoreView();

    View getUserInfoView();
}
