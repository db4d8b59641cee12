/*
 * Shows the reservation cards in a ViewPager, next to a GaiaX container that renders the detailed
 * card for the selected page. Page views are found by an Integer tag equal to their position. The
 * selected page shows its border and hides its mask, and other pages do the reverse.
 * currentPosition records the highlighted page so the listener can reset the previous one, and the
 * trailing image card is not allowed to stay selected.
 */
package com.youku.vip.ui.component.hiphopreservation;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import app.fold.util.DisplayUtils;
import app.core.device.api.util.DeviceUtils;
import app.home.util.HomeUtils;
import app.core.resource.util.DimenUtils;
import app.style.PixelStyleParser;
import app.vip.hiphop.reservation.AbstractPageChangeListener;
import app.vip.hiphop.reservation.ReservationPagerAdapter;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.youku.arch.v2.view.AbsView;
import com.youku.gaiax.GaiaX;
import com.youku.gaiax.LoadType;
import com.youku.resource.widget.YKImageView;
import com.alibaba.responsive.widget.ResponsiveFrameLayout;

import render.size.data.FloatTemplateData;

public class HipHopReserveView extends AbsView<Contract$Presenter> implements Contract$View<Contract$Presenter> {

    public ViewPager viewPager;

    public ReservationPagerAdapter adapter = new ReservationPagerAdapter();

    public int currentPosition;

    public int cardHeight;

    public ResponsiveFrameLayout gaiaContainer;

    public HipHopReserveView(View view) {
        super(view);

        viewPager = view.findViewById(R.id.vip_hiphop_reservation_viewpager);
        // Pages are found with findViewWithTag, which sees only attached pages, so three pages on
        // each side are kept alive.
        viewPager.setOffscreenPageLimit(3);
        View inflate = View.inflate(view.getContext(), R.layout.vip_hiphop_reserviation_item, null);
        if (cardHeight == 0){
            // Measures the inflated card layout without constraints to get its natural height,
            // which then becomes the pager height.
            inflate.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            cardHeight = inflate.getMeasuredHeight();
        }
        ViewGroup.LayoutParams layoutParams = viewPager.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.height = cardHeight;
            viewPager.setLayoutParams(layoutParams);
        }
        int padding = DimenUtils.dimenPx(view.getContext(), R.dimen.youku_margin_left);
        int spacing = DimenUtils.dimenPx(view.getContext(), R.dimen.youku_column_spacing);
        // If the pager spans the screen, each page is 233dp plus one column spacing wide, so the
        // next cards peek in on the right.
        int paddingRight = DeviceUtils.getScreenWidth() - padding - spacing - HomeUtils.dpToPx(view.getContext(), 233.0F);

        viewPager.setPadding(padding, 0, paddingRight, 0);
        viewPager.setAdapter(adapter);

        gaiaContainer = view.findViewById(R.id.vip_hiphop_reservation_gaia_content);
    }

    @Override
    public void refreshAdapter() {
        adapter.presenter = mPresenter;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setCardSelected(int index) {
        // Does nothing if that page is not attached.
        if (viewPager.findViewWithTag(index) != null) {
            ((ImageView) (viewPager.findViewWithTag(index)).findViewById(R.id.vip_hiphop_reservation_card_border_iv)).setVisibility(View.VISIBLE);
            ((YKImageView)(viewPager.findViewWithTag(index)).findViewById(R.id.vip_hiphop_reservation_card_mask_iv)).setVisibility(View.GONE);
        }
    }

    @Override
    public int getCurrentPosition() {
        return viewPager.getCurrentItem();
    }

    @Override
    public void scrollToPage(int pos) {
        // Moves forward by at most one page however far pos is, never moves backward, and ignores
        // a request for the trailing card. Example with count 4 and current 0: pos 1 or 2 goes to
        // page 1, and pos 3 does nothing.
        int current = viewPager.getCurrentItem();
        if (pos < current){
            return;
        }
        if (current == pos) return;
        if (pos == mPresenter.getItemCount() - 2){
            viewPager.setCurrentItem(++current);
        }else if (pos == mPresenter.getItemCount() - 1){
            return;
        } else {
            viewPager.setCurrentItem(++current);
        }
    }

    @Override
    public void initPager(GaiaX.d_2 eventDelegate) {
        viewPager.setCurrentItem(0);
        // currentPosition starts at 0 here, and the listener compares against it to detect a real
        // change.
        currentPosition = viewPager.getCurrentItem();
        adapter.notifyDataSetChanged();
        viewPager.addOnPageChangeListener(new AbstractPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (viewPager.findViewWithTag(position) == null){
                    return;
                }
                // 末尾的图片卡片不可选中，退回上一张
                if (position == mPresenter.getItemCount() - 1 && position != 0){
                    viewPager.setCurrentItem(Math.max(position - 1, 0));
                    return;
                }
                ((ImageView) viewPager.findViewWithTag(position).findViewById(R.id.vip_hiphop_reservation_card_border_iv)).setVisibility(View.VISIBLE);
                ((YKImageView) viewPager.findViewWithTag(position).findViewById(R.id.vip_hiphop_reservation_card_mask_iv)).setVisibility(View.GONE);

                // Only on a real change is the previous page dimmed, currentPosition moved and the
                // detail card re-rendered.
                if (viewPager.getCurrentItem() != currentPosition) {
                    ((ImageView) viewPager.findViewWithTag(currentPosition).findViewById(R.id.vip_hiphop_reservation_card_border_iv)).setVisibility(View.GONE);
                    ((YKImageView) viewPager.findViewWithTag(currentPosition).findViewById(R.id.vip_hiphop_reservation_card_mask_iv)).setVisibility(View.VISIBLE);
                    currentPosition = position;
                    renderCard(mPresenter.getItemData(position), eventDelegate);
                }
            }
        });
    }

    @Override
    public void renderCard(JSONObject item, GaiaX.d_2 eventDelegate) {
        // Null data, such as from an out-of-range position, renders nothing and leaves the
        // previous content in place.
        if (item == null){
            return;
        }
        JSONObject jsonData = new JSONObject();
        jsonData.put("data", item);
        int screenWidth = DisplayUtils.screenWidth(viewPager.getContext());
        int marginLeft = ((Integer) PixelStyleParser.getInstance().getValue(viewPager.getContext(), "youku_margin_left")).intValue();
        // The template width is the screen width less both side margins, e.g. 1080 - 2 × 36 =
        // 1008px. The margin is read as an Integer from the pixel style parser.
        int itemWidth = screenWidth - 2 * marginLeft;
        float itemViewWidth = itemWidth;
        LoadType loadType = LoadType.ASYNC_NORMAL;
        View container = gaiaContainer;
        // Throws before any rendering if the layout has no GaiaX container.
        if (container == null) {
            throw new IllegalArgumentException("param container is null");
        }
        GaiaX.m_2 params = new GaiaX.m_2("vip-hipphop-reservation", "", "yk-vip", container.getContext(), container, jsonData,
                new FloatTemplateData<>(itemViewWidth, null), null);
        params.j = false;
        params.k = false;
        params.a(loadType);
        params.v = null;
        params.x = 0;
        params.o_4 = eventDelegate;
        GaiaX.i().e(params);
    }
}
