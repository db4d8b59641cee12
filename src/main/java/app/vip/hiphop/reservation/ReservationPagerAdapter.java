/*
 * Pager adapter for reservation cards that takes its page count, item JSON, border colours and
 * current page from the presenter field. Each page view is taken from a small pool or inflated,
 * then gets its image, reservation count, border tint, border and mask visibility, and a click
 * listener. The view itself is the key object passed between instantiateItem and destroyItem, and
 * destroyed pages go back to the pool.
 */
package app.vip.hiphop.reservation;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.util.Pools;
import androidx.viewpager.widget.PagerAdapter;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.youku.resource.widget.YKImageView;
import com.youku.resource.widget.YKTextView;
import com.youku.vip.ui.component.hiphopreservation.Contract$Presenter;

import app.core.vip.util.json.JsonUtil;

public class ReservationPagerAdapter extends PagerAdapter {
    /**
     * Keeps up to three detached page views; a release beyond that capacity does not store the
     * view.
     */
    public final Pools.Pool<View> viewPool = new Pools.SimplePool<>(3);

    public Contract$Presenter presenter;


    @Override
    public int getCount() {
        // Returns zero without a presenter, so the pager never calls instantiateItem, which uses
        // the presenter without a check.
        return presenter != null ? presenter.getItemCount() : 0;
    }


    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }


    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes every notifyDataSetChanged destroy and rebuild all pages,
        // so border and mask state are recomputed from the presenter.
        return POSITION_NONE;
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View convertView = viewPool.acquire();
        if (convertView == null) {
            convertView = View.inflate(container.getContext(), R.layout.vip_hiphop_reserviation_item, null);
        }

        convertView.setTag(position);
        container.addView(convertView);

        ImageView borderView = convertView.findViewById(R.id.vip_hiphop_reservation_card_border_iv);
        ImageView maskView = (YKImageView) convertView.findViewById(R.id.vip_hiphop_reservation_card_mask_iv);
        YKImageView imgView = convertView.findViewById(R.id.vip_hiphop_reservation_card_iv);

        TextView reserveCountView = (YKTextView) convertView.findViewById(R.id.vip_hiphop_reservation_card_tx);


        JSONObject itemData = presenter.getItemData(position);
        imgView.setImageUrl(JsonUtil.getString(itemData, "img"));
        reserveCountView.setText(JsonUtil.getString(itemData, "reserveCount"));
        Drawable drawable = borderView.getBackground();
        if (!TextUtils.isEmpty(presenter.getBookedBorderColor(position))) {
            // An unparseable colour string makes Color.parseColor throw.
            drawable.setColorFilter(Color.parseColor(presenter.getBookedBorderColor(position)), PorterDuff.Mode.SRC_ATOP);

        }

        // Pages other than a current first page hide the border and show the mask. The last page shows no mask.
        if (position != 0 || position != presenter.getCurrentItem()) {
            // Example: with four pages and current item 0, page 0 shows the border, pages 1 and 2
            // show the mask, and page 3 shows neither. If the current item is 2, page 0 also gets
            // the mask.
            borderView.setVisibility(View.GONE);
            maskView.setVisibility(View.VISIBLE);
            if (position == getCount() - 1) {
                maskView.setVisibility(View.GONE);
            }
        }

        if (position == 0 && position == presenter.getCurrentItem()) {
            borderView.setVisibility(View.VISIBLE);
            maskView.setVisibility(View.GONE);
        }

        convertView.setOnClickListener(new PageClickListener(this, position));

        return convertView;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
        viewPool.release(view);
    }
}
