/*
 * Card holder that finds the auto-pay hint in the item view and makes that hint the card's click
 * target.
 */
package app.smallvideo.seriescard;

import android.view.View;

import com.hihonor.youku.video.R;
import com.youku.android.smallvideo.petals.svvideo.layout.SvPlayerContainerWrapperLayout;

import smallvideo.feed.card.callback.ClickableView;

public class AutoPayGuideHolder extends BaseCardHolder implements ClickableView {
    public View autoPayHint;

    public AutoPayGuideHolder(View view, int i) {
        super(view, i);
        this.autoPayHint = view.findViewById(R.id.svf_auto_pay_guide_hint);
        SvPlayerContainerWrapperLayout svPlayerContainerWrapperLayout = (SvPlayerContainerWrapperLayout) this.itemView.findViewById(R.id.svf_costar_view_small_screen_container);
    }

    /**
     * The listener goes only to the hint view, and nothing else in the card gets it; when the
     * layout has no such view, the call does nothing.
     */
    @Override // smallvideo.feed.card.callback.ClickableView
    public void setOnClickListener(View.OnClickListener onClickListener) {
        View view = this.autoPayHint;
        if (view != null) {
            view.setOnClickListener(onClickListener);
        }
    }
}
