// Stand-in for the Honor ad SDK (com.hihonor.adsdk.base.callback): hears the dislike panel of an
// ad: shown, cancelled, or a reason picked (its position and info).
package com.hihonor.adsdk.base.callback;

import android.view.View;

import com.hihonor.adsdk.base.bean.DislikeInfo;

public interface DislikeItemClickListener {
    void onShow();

    void onCancel();

    void onFeedItemClick(int position, DislikeInfo dislikeInfo, View view);
}
