/*
 * Renders one special anthology cell whose look depends on its item type, its selection state and
 * page-wide atmosphere styling. The constructor sizes and scales the title once. bindItem decides
 * selection through the helper provider, then picks the background, border and title color, with
 * atmosphere values taking priority over item values. It shows a corner mark when the mark data
 * qualifies. The mark view is created lazily from a view stub by setMarkVisibility and cached in
 * markView, and every bound item with info data ends in an exposure report.
 */
package com.youku.newdetail.cms.card.anthology.viewholder;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import app.anthology.tab.AnthologyAdapter;
import app.common.helpers.MiscUtils;
import app.detail.anim.MarkRenderer;
import detail.common.util.DetailViewUtils;
import detail.util.CommonUtil;
import detail.util.DetailUtil;
import detail.util.DetailUtils;
import detail.util.GuideLineUtil;
import app.log3.Logger2;
import app.core.arch.item.ComponentItem;
import app.core.dto.detail.anthology.AnthologyInfoData;
import app.anthology.AnthologyMarkSource;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.core.device.api.util.DeviceUtils;
import app.log3.ColorParser;

import com.hihonor.youku.video.R;
import com.youku.detail.dto.anthology.AnthologyItemValue;
import com.youku.newdetail.cms.card.anthology.utils.AnthologyActivityHelperProvider;
import com.youku.newdetail.data.AnthologyAtmosphereData;
import com.youku.newdetail.data.BaseAtmosphereData;
import com.youku.resource.widget.YKImageView;

public class ActivityViewHolder extends AbstractAnthologyHolder {
    /**
     * Starts null and is filled by setMarkVisibility once the stub is inflated or the view is
     * found.
     */
    public TextView markView;
    public TextView titleView;
    public YKImageView backgroundImage;//背景图


    public ActivityViewHolder(AnthologyAdapter helper, View itemView) {
        super(helper, itemView);
        this.titleView = itemView.findViewById(R.id.activity_title);
        this.backgroundImage = itemView.findViewById(R.id.item_bg);

        // On tablets the title height follows the usable width: 60% of the cached screen size when
        // a guide line is shown, otherwise the full size. Above 1100 the title is 59dp tall,
        // otherwise 52dp; for example, a width of 1600 with a guide line gives 960, so 52dp.
        if (DeviceUtils.isPad() && itemView != null && titleView != null && titleView.getLayoutParams() != null) {

            int width = GuideLineUtil.hasGuideLine() ? (int) ((float) DetailUtil.cacheScreenSize(itemView.getContext()) * 0.6f) : DetailUtil.cacheScreenSize(itemView.getContext());
            int tempHeight;
            if (width > 1100) {
                tempHeight = (int) DetailUtil.dpToPx(itemView.getContext(), 59.0f);
            } else {
                tempHeight = (int) DetailUtil.dpToPx(itemView.getContext(), 52.0f);
            }
            final ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) titleView.getLayoutParams();
            layoutParams.height = tempHeight;
            titleView.setLayoutParams(layoutParams);
        }

        // The height is then scaled to the screen, and the text size is multiplied by the font
        // scale in pixels, since getTextSize returns pixels; 14px at scale 1.2 becomes 16.8px.
        float textScale = ServiceFacade.getFontScale();
        DetailViewUtils.scaleLayoutHeightByScreen(titleView);
        if (titleView != null) {
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleView.getTextSize() * textScale);
        }
    }

    @Override
    public void bindItem(ComponentItem<AnthologyItemValue> itemData, View.OnClickListener listener) {
        // The item is stored as the view tag even when the item is then hidden for lacking an
        // AnthologyItemValue.
        itemView.setTag(itemData);
        if (!(itemData.getProperty() instanceof AnthologyItemValue)) {
            itemView.setVisibility(View.GONE);
            return;
        }

        // A recycled cell may have been hidden by an earlier item, so its visibility is restored
        // here.
        if (itemView.getVisibility() == View.GONE) {
            itemView.setVisibility(View.VISIBLE);
        }
        itemView.setOnClickListener(listener);
        // Sets the plain background first; later steps may replace it for selected or
        // atmosphere-styled items.
        DetailViewUtils.setBackgroundResByToken(itemView, "ykn_secondaryBackground",
                R.drawable.simple_anthology_item_bg, R.drawable.simple_anthology_item_bg);
        AnthologyItemValue itemValue = itemData.getProperty();
        AnthologyInfoData infoData = itemValue == null ? null : itemValue.getAnthologyInfoData();
        if (infoData == null) return;
        int defaultBgRes = R.drawable.simple_anthology_item_bg;
        boolean isSelected = false;
        // The item type picks which helper check decides selection; any other type stays
        // unselected.
        if (itemData.getType() == 10117) {
            isSelected = AnthologyActivityHelperProvider.INS.isTidbitsSelectedButNotStartPlay(itemData);
        } else if (itemData.getType() == 10116) {
            isSelected = AnthologyActivityHelperProvider.INS.isActivitySelected(itemData);
        } else if (itemData.getType() == 10118) {
            isSelected = AnthologyActivityHelperProvider.INS.isSVIPSelected(itemData);
        }

        // Looks up page-wide atmosphere data for the current activity. Only the anthology variant
        // supplies overrides; otherwise the defaults above stand, including showing the border.
        BaseAtmosphereData atmosphereData = DetailUtils.getAtmosphereData((Activity) itemView.getContext(), "10013");

        String activityBg = null;
        String titleColor = null;
        String borderColor = null;
        int markType = 0;
        boolean showBorder = true;

        if (atmosphereData instanceof AnthologyAtmosphereData) {
            activityBg = ((AnthologyAtmosphereData) atmosphereData).getActivityBgUrl(isSelected);
            titleColor = ((AnthologyAtmosphereData) atmosphereData).getTitleColor(isSelected);
            borderColor = ((AnthologyAtmosphereData) atmosphereData).getBorderColor();
            markType = ((AnthologyAtmosphereData) atmosphereData).markType;
            // The border is shown only when isShowBorder equals 1.
            showBorder = 1 == ((AnthologyAtmosphereData) atmosphereData).isShowBorder;
        }

        if (isSelected) {
            defaultBgRes = R.drawable.detail_base_simple_anthology_item_select_bg;
        }

        if (isSelected && showBorder) {
            // mutate gives this view its own drawable state, so changing the stroke does not alter
            // other views that loaded the same resource. The stroke is 1dp wide, in the atmosphere
            // border color at alpha 179 of 255.
            Drawable mutateDrawable = itemView.getResources().getDrawable(R.drawable.detail_base_simple_anthology_item_select_bg);
            if (!TextUtils.isEmpty(borderColor) && itemView.getContext() != null && mutateDrawable instanceof GradientDrawable) {
                GradientDrawable drawable1 = (GradientDrawable) mutateDrawable.mutate();
                int colorValue = DetailUtils.parseColorSafe(borderColor);
                int color = ColorParser.withAlpha(colorValue, 179);//70%透明度
                drawable1.setStroke(CommonUtil.dipToPx(itemView.getContext(), 1f), color);
                itemView.setBackground(drawable1);
            } else {
                itemView.setBackground(mutateDrawable);
            }
        }
        // A non-empty activity image URL is stretched over the whole cell. Without one, the image
        // is hidden and the default background (the selected one when selected) is applied through
        // the theme token.
        if (!TextUtils.isEmpty(activityBg)) {
            if (backgroundImage.getVisibility() != View.VISIBLE) {
                backgroundImage.setVisibility(View.VISIBLE);
            }
            backgroundImage.setScaleType(ImageView.ScaleType.FIT_XY);
            backgroundImage.setImageUrl(activityBg);
        } else {
            if (backgroundImage.getVisibility() == View.VISIBLE) {
                backgroundImage.setVisibility(View.GONE);
            }
            DetailViewUtils.setBackgroundResByToken(itemView, "ykn_secondaryBackground",
                    defaultBgRes, defaultBgRes);
        }

        // Type 10117 titles get a 100-em limit; all other types are capped at 8 ems.
        if (itemData.getType() == 10117) {
            titleView.setMaxEms(100);
        } else {
            titleView.setMaxEms(8);
        }

        String title = infoData.getTitle();
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
            Integer titleClr = null;
            // An item color that cannot be parsed is only logged, and only when debug logging is
            // enabled; titleClr stays null, so the default color below is used.
            if (!TextUtils.isEmpty(infoData.color)) {
                try {
                    titleClr = Color.parseColor(infoData.color);
                } catch (Exception e) {
                    if (Logger2.debugEnabled) {
                        Logger2.logErrorWithTag("NumManualViewHolder", MiscUtils.appendMessage(e, MiscUtils.builderOf("parse color error:")));
                    }
                }
            }
            titleView.setSelected(isSelected);
            // Color priority: the atmosphere title color first, then the item color (replaced by
            // the "cr_5" token color while selected), then the default text color resource.
            if (!TextUtils.isEmpty(titleColor)) {
                titleView.setTextColor(DetailUtils.parseColorSafe(titleColor));
            } else if (titleClr != null) {
                if (isSelected) {
                    DetailViewUtils.setTextColorByToken(titleView, "cr_5", Color.parseColor("#FF008C"));
                } else {
                    titleView.setTextColor(titleClr);
                }
            } else {
                DetailViewUtils.setPrimaryInfoStatus(titleView, R.color.simple_anthology_item_text_color);
            }
        } else {
            titleView.setVisibility(View.GONE);
        }

        AnthologyMarkSource.Mark2 mark = infoData.getMark();
        // With no mark text, the mark is hidden and the exposure is reported before returning, the
        // same as at the normal exit below.
        if (mark == null || mark.data == null || TextUtils.isEmpty(mark.data.text)) {
            setMarkVisibility(View.GONE);
            reportExposure(itemValue);
            return;
        }
        AnthologyMarkSource.Mark2.MarkRange markRange = mark.range;
        if (markRange != null) {
            // The mark appears only when its range passes hasBenefitTag; otherwise it is hidden.
            if (DetailUtil.hasBenefitTag(markRange.text, markRange.style)) {
                setMarkVisibility(View.VISIBLE);
                if (markView != null && markView.getVisibility() == View.VISIBLE) {
                    MarkRenderer.render(mark, markView);
                    // For mark type 1, the rendered gradient background gets the secondary medium
                    // corner radius.
                    if (1 == markType) {
                        Drawable drawable1 = markView.getBackground();
                        if (drawable1 instanceof GradientDrawable) {
                            GradientDrawable btnBackground = (GradientDrawable) drawable1;
                            btnBackground.setCornerRadius(markView.getResources().getDimension(R.dimen.radius_secondary_medium));
                            markView.setBackground(btnBackground);
                        }
                    }
                }

            } else {
                setMarkVisibility(View.GONE);
            }
        } else {
            setMarkVisibility(View.GONE);
        }

        reportExposure(itemValue);
    }

    /**
     * Creates the mark view lazily. Hiding never inflates the stub: it only hides an existing mark
     * view and caches it if found. Showing inflates the stub while it is still in the layout, then
     * looks the mark up by id; if that fails, the inflated root is used when it is a TextView and
     * is given the mark id so later lookups find it.
     */
    public final void setMarkVisibility(int visibility) {
        if (markView != null) {
            markView.setVisibility(visibility);
            return;
        }
        if (visibility == View.GONE) {
            TextView view = itemView.findViewById(R.id.text_mark_id);
            if (view != null) {
                view.setVisibility(View.GONE);
                markView = view;
            }
            return;
        }
        ViewStub stub = itemView.findViewById(R.id.mark_view_stub_id);
        View temp = null;
        if (stub != null) {
            // After inflation a ViewStub removes itself from the layout, so later calls find no
            // stub and rely on the id lookup.
            temp = stub.inflate();
        }
        markView = itemView.findViewById(R.id.text_mark_id);
        if (markView == null && temp != null && temp instanceof TextView) {
            markView = (TextView) temp;
            markView.setId(R.id.text_mark_id);
        }
        if (markView != null) {
            markView.setVisibility(visibility);
        }
    }
}
