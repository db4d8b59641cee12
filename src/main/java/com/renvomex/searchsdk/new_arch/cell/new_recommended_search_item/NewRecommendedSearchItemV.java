/*
 * View for a recommended-search item. render binds exposure tracking and shows or hides the
 * screenshot group, title, right icon and subtitle. Each part is shown only when its DTO part
 * carries text or a URL. render also installs a click listener that hands the DTO to the
 * presenter. Finally it builds an accessibility description from the title and the right icon's
 * tip.
 */
package com.renvomex.searchsdk.new_arch.cell.new_recommended_search_item;

import android.text.SpannableString;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import com.hihonor.youku.video.R;
import com.renvomex.searchsdk.new_arch.baseMVP.CardBaseView;
import com.renvomex.searchsdk.new_arch.dto.NewRecommendedSearchItemDTO;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.resource.widget.YKImageView;

import app.common.helpers.MiscUtils;
import common.collection.ListUtils;
import search.util.SearchUtils;

public class NewRecommendedSearchItemV extends CardBaseView<NewRecommendedSearchItemP> implements
        NewRecommendedSearchItemContract.View<NewRecommendedSearchItemDTO, NewRecommendedSearchItemP> {

    private final TextView title;
    private final TUrlImageView rightImage;
    private final TextView subtitle;
    private ViewGroup recommendedImageView;
    private ViewGroup recommendedTextView;
    private YKImageView recommendImage;
    /**
     * Shows or hides the screenshot-related views together.
     */
    private Group group;

    public NewRecommendedSearchItemV(android.view.View itemView) {
        super(itemView);
        group = itemView.findViewById(R.id.ground);
        recommendImage = itemView.findViewById(R.id.recommendImage);
        title = itemView.findViewById(R.id.title);
        rightImage = itemView.findViewById(R.id.right_image);
        subtitle = itemView.findViewById(R.id.subtitle);
    }

    @Override
    public void render(NewRecommendedSearchItemDTO dto) {
        // A null DTO leaves the previous content and click listener in place.
        if (dto == null) {
            return;
        }

        SearchUtils.bindAutoTracker(getRenderView(), getRenderView(), SearchUtils.buildTrackMap(dto), "search_auto_tracker_all");

        // The screenshot area appears only when thumbUrl is non-empty; otherwise the whole group
        // is GONE.
        if (dto.screenShotDTO != null && !TextUtils.isEmpty(dto.screenShotDTO.thumbUrl)) {
            group.setVisibility(android.view.View.VISIBLE);
            recommendImage.setImageUrl(dto.screenShotDTO.thumbUrl);
        } else {
            group.setVisibility(android.view.View.GONE);
        }

        // Defaults to empty, so a recycled cell's title is cleared and no content description is
        // set further down.
        String contentDescription = "";
        if (dto.titleDTO != null && !TextUtils.isEmpty(dto.titleDTO.title)) {
            contentDescription = dto.titleDTO.title;
        }
        SpannableString str = ListUtils.buildSpannable(contentDescription);
        title.setText(str);

        if (dto.rightIconDTO != null && !TextUtils.isEmpty(dto.rightIconDTO.rightImage)) {
            rightImage.setVisibility(android.view.View.VISIBLE);
            rightImage.setImageUrl(dto.rightIconDTO.rightImage);
            // Height comes from the dimension resource and width follows the icon's ratio. For
            // example, a size of 42 px with widthHeightRatio 1.3 gives 54.6, which the int cast
            // truncates to 54. scaleSize receives these as width and height.
            int size = (int) getRenderView().getResources().getDimension(R.dimen.soku_size_14);
            int width = (int) (size * dto.rightIconDTO.widthHeightRatio);
            scaleSize(rightImage, width, size);
        } else {
            rightImage.setVisibility(android.view.View.GONE);
        }

        // The subtitle is shown only when recommendDTO has a non-empty displayName.
        if (dto.recommendDTO != null && !TextUtils.isEmpty(dto.recommendDTO.displayName)) {
            subtitle.setVisibility(android.view.View.VISIBLE);

            SpannableString str1 = ListUtils.buildSpannable(dto.recommendDTO.displayName);
            subtitle.setText(str1);
        } else {
            subtitle.setVisibility(android.view.View.GONE);
        }

        // A new listener is set on every render, so it always captures the DTO currently
        // displayed.
        getRenderView().setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                mPresenter.onItemClick(dto);
            }
        });

        // The description is set only when there is a title. A non-empty rightTip is first
        // formatted by appendToString with a comma, then joined to the title.
        if (!TextUtils.isEmpty(contentDescription)) {
            String rightStr = "";
            if (dto.rightIconDTO != null && !TextUtils.isEmpty(dto.rightIconDTO.rightTip)) {
                rightStr = MiscUtils.appendToString(new StringBuilder(), dto.rightIconDTO.rightTip, ",");
            }
            SearchUtils.setContentDescriptions(getRenderView(), MiscUtils.joinPair(contentDescription, rightStr));
        }
    }
}
