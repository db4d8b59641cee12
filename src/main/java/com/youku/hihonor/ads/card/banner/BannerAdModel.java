/*
 * Raises dataChanged when the bundle brings both showId and videoId and that pair differs from the
 * stored one.
 */
package com.youku.hihonor.ads.card.banner;

import android.os.Bundle;
import android.text.TextUtils;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.AbsModel;

public class BannerAdModel extends AbsModel<ComponentItem> {
    public String showId;
    public String videoId;
    public boolean dataChanged;

    @Override
    public void parseModel(ComponentItem data) {
        Bundle bundle = data.getPageContext().getBundle();
        String newShowId = bundle == null ? null : bundle.getString("showId");
        String newVideoId = bundle == null ? null : bundle.getString("videoId");
        // Example: stored (s1, v1) and bundle (s1, v2) stores the new pair and sets the flag; a
        // missing id keeps everything, the flag included.
        if (newShowId == null || newVideoId == null || (TextUtils.equals(showId, newShowId) && TextUtils.equals(newVideoId, videoId))) {
            return;
        }
        showId = newShowId;
        videoId = newVideoId;
        dataChanged = true;
    }
}
