/*
 * Feeds a ViewPager with image pages for a list of KuerItem entries and also serves as its page
 * transformer. With two or more items the count is Integer.MAX_VALUE and positions wrap modulo the
 * list size, giving an endless carousel. Each page shows the item's picture and duration under a
 * translucent white rounded cover; the transformer shows the duration and hides the cover on the
 * front page, and does the opposite on pages resting at other whole offsets. Pages take
 * clickListener's value when they are built.
 */
package app.vase.child.knowledge;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.vase.v2.petals.child.knowledge.KuerModel;
import com.hihonor.youku.video.R;
import com.youku.resource.widget.YKImageView;

import java.util.List;

public class KuerImagePagerAdapter extends PagerAdapter implements ViewPager.PageTransformer {
    public List<KuerModel.KuerItem> models = null;
    public Context context;
    public View.OnClickListener clickListener;

    public static Object tagKey = new Object();

    public KuerImagePagerAdapter(Context context, List<KuerModel.KuerItem> renewTopItems) {
        this.context = context;
        this.models = renewTopItems;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        if (models == null) return 0;
        // Zero or one item returns the real size, so a single item does not wrap; three items, for
        // example, report Integer.MAX_VALUE.
        if (models.size() <= 1) return models.size();
        return Integer.MAX_VALUE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.child_vase_view_knowledge_image, null);
        // Maps the virtual position back to a list index: position 7 with 3 items shows item 1.
        int mPosition = position % models.size();
        if (mPosition < models.size()) {
            final KuerModel.KuerItem model = models.get(mPosition);
            YKImageView ivAction = (YKImageView) view.findViewById(R.id.iv_action);
            TextView tvTime = (TextView) view.findViewById(R.id.tvTime);
            View vCover = view.findViewById(R.id.vCover);
            ivAction.setImageUrl(model.picUrl);
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setColor(Color.parseColor("#FFFFFF"));
            gradientDrawable.setCornerRadius(context.getResources().getDimension(R.dimen.radius_secondary_medium));
            // Alpha 170 out of 255 leaves the white cover partly see-through.
            gradientDrawable.setAlpha(170);
            vCover.setBackground(gradientDrawable);
            tvTime.setText(model.duration);
        }

        view.setTag(tagKey);
        view.setOnClickListener(clickListener);
        container.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void transformPage(View page, float position) {
        if (page == null) return;
        // position is the page's offset from the current page; from 0 up to but not including 1
        // counts as the front page.
        if (position < 1 && position >= 0) {
            TextView tvTime = (TextView) page.findViewById(R.id.tvTime);
            tvTime.setVisibility(View.VISIBLE);

            View vCover = page.findViewById(R.id.vCover);
            vCover.setVisibility(View.GONE);

        } else if (position - (int) position == 0.f) {
            TextView tvTime = (TextView) page.findViewById(R.id.tvTime);
            tvTime.setVisibility(View.GONE);

            View vCover = page.findViewById(R.id.vCover);
            vCover.setVisibility(View.VISIBLE);
        }
    }
}
