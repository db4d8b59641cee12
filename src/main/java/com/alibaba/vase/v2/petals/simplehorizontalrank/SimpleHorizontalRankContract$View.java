/*
 * View operations the rank presenter drives. Besides the display setters, it exposes the view
 * bound for card tracking and the reason view. The presenter compares a clicked view against the
 * reason view to tell a reason tap from a card tap, so the reason view must forward its clicks to
 * the same listener.
 */
package com.alibaba.vase.v2.petals.simplehorizontalrank;

import android.view.View;

import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.pom.property.Popularity;
import com.youku.arch.v2.pom.property.Reason;
import com.youku.arch.v2.view.IContract$View;

public interface SimpleHorizontalRankContract$View<P extends SimpleHorizontalRankContract$Presenter> extends IContract$View<P> {
    void loadImage(String url);

    void setTitle(String title);

    void setOnClickListener(View.OnClickListener listener);

    View getTrackerView();

    void setRankInfo(int index, int trend);

    void setSummary(String summary, boolean isReputation);

    void setRecommendTag(BasicItemValue.RecommendTag recommendTag);

    void setTopRight(String markText, int markTypeCode);

    void hideImages();

    void setPopularity(Popularity popularity, String subtitle);

    void setUploaderName(String uploaderName);

    void setReason(Reason reason);

    View getReasonView();
}
