/*
 * View for the reserve card, which shows a release date and a reserve button built from the item's
 * ReserveDTO. The constructor sizes the layout, fades its background and forwards button taps to
 * the presenter. render stores the whole DTO as the button container's tag, which the presenter
 * reads on click. updateReserveState redraws the button text, width, icon and exposure tracking,
 * both during render and after the presenter changes isReserve.
 */
package com.renvomex.searchsdk.new_arch.cards.program_reserve;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import search.util.SearchUtils;

import com.hihonor.youku.video.R;
import com.renvomex.searchsdk.new_arch.baseMVP.CardBaseView;
import com.renvomex.searchsdk.new_arch.dto.ReserveDTO;
import com.renvomex.searchsdk.new_arch.dto.SearchResultProgramReserveDTO;
import com.youku.resource.widget.YKImageView;

/**
 * 综合搜索 节目 卡片
 */

public class ProgramInfoReserveCardV extends CardBaseView<ProgramInfoReserveCardContract.Presenter>
    implements ProgramInfoReserveCardContract.View<SearchResultProgramReserveDTO, ProgramInfoReserveCardContract.Presenter>  {

    public RelativeLayout reserve_layout;
    public TextView reserve_release_date;
    public ConstraintLayout reserveDescContainer;
    public YKImageView reverseDescLeftIcon;
    public TextView reserve_desc;

    public ProgramInfoReserveCardV(View view) {
        super(view);
        reserve_layout = (RelativeLayout) view.findViewById(R.id.reserve_layout);
        // Height is fixed from a dimension resource, overriding whatever the layout file gives.
        reserve_layout.getLayoutParams().height = getRenderView().getResources().getDimensionPixelSize(R.dimen.soku_size_39);
        reserve_layout.getBackground().setAlpha(25); // 不透明度为百分之10
        reserve_release_date = (TextView) view.findViewById(R.id.reserve_release_date);
        reserveDescContainer = view.findViewById(R.id.reserve_desc_container);
        reverseDescLeftIcon = view.findViewById(R.id.reverse_desc_left_icon);
        reserve_desc = view.findViewById(R.id.reserve_desc);

        reserveDescContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the container itself, which carries the item tag that the presenter
                // needs.
                mPresenter.onReserveClick(view);
            }
        });
    }

    /**
     * 设置预约按钮
     */
    private void setReserve(SearchResultProgramReserveDTO data) {
        // Without reserve data, the layout is hidden and the tag is cleared.
        if (data.reserve == null) {
            // Clearing the tag matters when this view shows another item; otherwise a click would
            // act on the earlier item's DTO.
            reserveDescContainer.setTag(R.id.item_entity, null);
            reserve_layout.setVisibility(View.GONE);
            return;
        }
        reserveDescContainer.setTag(R.id.item_entity, data);
        reserve_layout.setVisibility(View.VISIBLE);
        // An empty date clears the text.
        reserve_release_date.setText(data.reserve.releaseDate);
        // Draws the button from the current isReserve; this is a no-op when desc is empty, which
        // leaves the earlier text in place.
        updateReserveState(data.reserve);
    }

    /**
     * 设置预约按钮宽度等属性
     */
    private void setReserveBtnWidth(ReserveDTO data) {
        // Width is the measured desc text plus the drawable padding and both side paddings set
        // below, plus resource_size_15. With a 60 px text and offsets of 3, 15 and 12 px it comes
        // to 60+3+15+24 = 102.
        float reserveBtnWidth = reserve_desc.getPaint().measureText(data.desc) + getRenderView().getResources().getDimensionPixelOffset(R.dimen.resource_size_3) + getRenderView().getResources().getDimensionPixelOffset(R.dimen.resource_size_15) + getRenderView().getResources().getDimensionPixelOffset(R.dimen.resource_size_12)*2 ;
        ViewGroup.LayoutParams lp = reserve_desc.getLayoutParams();
        // The float is truncated, so 102.7 becomes 102.
        lp.width = (int) reserveBtnWidth;
        reserve_desc.setCompoundDrawablePadding(getRenderView().getResources().getDimensionPixelOffset(R.dimen.resource_size_3));
        reserve_desc.setPadding(getRenderView().getResources().getDimensionPixelOffset(R.dimen.resource_size_12),0,getRenderView().getResources().getDimensionPixelOffset(R.dimen.resource_size_12),0);

        reserve_desc.setLayoutParams(lp);
    }

    private void showReserve(ReserveDTO data) {
        // The reserved state tracks exposure on reserve_desc and clears its drawables. The left
        // icon is hidden.
        if (data.isReserve) {
            reverseDescLeftIcon.setVisibility(View.GONE);
            SearchUtils.bindAutoTracker(getRenderView(), reserve_desc, SearchUtils.buildTrackMapWithTitle(data, "已预约"), "search_auto_tracker_all");
            reserve_desc.setText("已预约");
            reserve_desc.setCompoundDrawables(null, null, null, null);
        } else {
            // The unreserved state tracks exposure on the whole container, titled with desc, and
            // shows the left icon only when img is non-empty.
            SearchUtils.bindAutoTracker(getRenderView(), reserveDescContainer, SearchUtils.buildTrackMapWithTitle(data, data.desc), "search_auto_tracker_all");
            if (TextUtils.isEmpty(data.img)) {
                reverseDescLeftIcon.setVisibility(View.GONE);
            } else {
                reverseDescLeftIcon.setVisibility(View.VISIBLE);
                reverseDescLeftIcon.setImageUrl(data.img);
            }
            reserve_desc.setText(data.desc);
        }
    }

    @Override
    public void updateReserveState(ReserveDTO data) {
        // Null data or an empty desc leaves the button as it was; the presenter's success
        // callbacks go through this same entry point.
        if (data == null || TextUtils.isEmpty(data.desc)) {
            return;
        }
        setReserveBtnWidth(data);
        showReserve(data);
    }

    @Override
    public void render(SearchResultProgramReserveDTO data) {
        setReserve(data);
    }
}
