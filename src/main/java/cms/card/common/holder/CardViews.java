/*
 * Looks up the parts of a card layout once, by resource id, and keeps them in public fields so
 * that binding code can reach them without repeated findViewById calls.
 */
package cms.card.common.holder;

import android.view.View;
import android.widget.TextView;

import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.newdetail.cms.card.common.view.BottomItemCountsLayout;
import com.youku.resource.widget.YKImageView;

public class CardViews {
    public BottomItemCountsLayout countsLayout;
    public YKImageView imageView;
    public View parent;
    public TextView subTitleView;
    public TUrlImageView topImageView;
    public TextView titleView;

    public CardViews(View view) {
        this.imageView = (YKImageView) view.findViewById(R.id.bottom_image_view_id);
        this.titleView = (TextView) view.findViewById(R.id.text_view_id);
        this.subTitleView = (TextView) view.findViewById(R.id.sub_title_id);
        this.countsLayout = (BottomItemCountsLayout) view.findViewById(R.id.count_viewgroup_id);
        TUrlImageView tUrlImageView = (TUrlImageView) view.findViewById(R.id.top_image_view_id);
        this.topImageView = tUrlImageView;
        // The parent comes from the top image view, not from its own id, so the layout must
        // contain top_image_view_id: if it is absent, tUrlImageView is null and this line throws.
        this.parent = (View) tUrlImageView.getParent();
    }
}
