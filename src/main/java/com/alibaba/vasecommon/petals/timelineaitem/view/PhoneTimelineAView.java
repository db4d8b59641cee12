/*
 * Binds one timeline item card, made of a poster image, a title and subtitle block, a time label
 * with a line beside it, and a reserve button. The constructor finds the child views, sizes the
 * button text and its left icon, and registers this view as click listener for both the whole card
 * and the button. The presenter then pushes values in through the setters. Most setters read text
 * sizes from the presenter's data and skip that sizing when the data is null. A card click calls
 * the presenter's doAction and a button click calls its refresh.
 */
package com.alibaba.vasecommon.petals.timelineaitem.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.base.ui.action.ReserveTextProvider;
import app.style.DimenStyleParser;
import app.style.PixelStyleParser;
import style.value.IntStyleResolver;
import style.value.SizeStyleResolver;
import app.log3.ColorParser;
import app.core.resource.util.DimenUtils;
import app.vip.center.ImageLoader;
import app.core.resource.utils.ThemeManager2;

import com.alibaba.vasecommon.customviews.StateListButtonWithIcon;
import com.alibaba.vasecommon.petals.timelineaitem.contract.PhoneTimelineAContract$Presenter;
import com.alibaba.vasecommon.petals.timelineaitem.contract.PhoneTimelineAContract$View;
import com.hihonor.youku.video.R;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.pom.property.Mark;
import com.youku.arch.v2.view.AbsView;
import com.youku.css.dto.Css;
import com.youku.resource.widget.PhoneCommonTitlesWidget;
import com.youku.resource.widget.YKImageView;
import com.youku.style.StyleVisitor;
import com.youku.widget.StateListButton;

public class PhoneTimelineAView extends AbsView<PhoneTimelineAContract$Presenter> implements
        PhoneTimelineAContract$View<PhoneTimelineAContract$Presenter>, View.OnClickListener {

    public YKImageView itemImage;
    public PhoneCommonTitlesWidget titlesWidget;
    public TextView timeText;
    public View timeLine;
    public StateListButtonWithIcon subscribeButton;
    /**
     * Static, so one style object is shared by every card; setTitles prepares it before changing
     * the widget and applies it afterwards on each call.
     */
    public static PhoneCommonTitlesWidget.TitleStyle titleStyle = new PhoneCommonTitlesWidget.TitleStyle();
    public Context context;
    /**
     * Theme defaults for the reserve button colours; bindStyle replaces them when the style
     * visitor has "Theme" or "SubTitle" styles.
     */
    public int primaryColor = ThemeManager2.getColor("ykn_primaryInfo");
    public int secondaryColor = ThemeManager2.getColor("ykn_tertiaryInfo");
    /**
     * 绘制button 的icon.
     */
    public Drawable buttonIcon;

    /**
     * 分割线左边距.
     */
    public static int dividerInset;

    public PhoneTimelineAView(View view) {
        super(view);
        context = view.getContext();
        itemImage = (YKImageView) view.findViewById(R.id.channel_reservation_item_img);
        titlesWidget = (PhoneCommonTitlesWidget) view.findViewById(R.id.titles);
        subscribeButton = (StateListButtonWithIcon) view.findViewById(R.id.row_piece_subscribe_text);
        // Initial pixel size from the "button_text" dimension; setReserveInfo overrides it from
        // the item data whenever data is present.
        subscribeButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenStyleParser.getInstance().getValue(view.getContext(), "button_text").intValue());
        subscribeButton.setType(StateListButton.Type.LIGHT);

        // Half of this pixel value becomes the button's top margin, so 24 px gives a 12 px margin.
        int itemDivider = (Integer) PixelStyleParser.getInstance().getValue(view.getContext(), "yk_icon_size_s");
        ViewGroup.MarginLayoutParams buttonLayoutParams = (ViewGroup.MarginLayoutParams) subscribeButton.getLayoutParams();
        buttonLayoutParams.topMargin = itemDivider / 2;
        subscribeButton.setLayoutParams(buttonLayoutParams);

        timeText = (TextView) view.findViewById(R.id.channel_reservation_item_time);
        timeLine = view.findViewById(R.id.channel_reservation_item_time_line);

        int iconSize = DimenUtils.getPixelSize(context, R.dimen.resource_size_16);

        if (subscribeButton != null) {
            Drawable[] drawables = subscribeButton.getCompoundDrawables();
            // getCompoundDrawables orders drawables left, top, right, bottom, so index 0 is the
            // left icon; it may be null, hence the check before forcing it to an iconSize square.
            if (drawables.length > 0) {
                buttonIcon = drawables[0];
                if (buttonIcon != null) {
                    buttonIcon.setBounds(0, 0, iconSize, iconSize);
                }
            }
        }
        renderView.setOnClickListener(this);
        subscribeButton.setOnClickListener(this);

        // dividerInset is static, so only the first card to reach this line while it is still zero
        // or less computes it; later cards reuse the value.
        if (dividerInset <= 0) {
            dividerInset = DimenUtils.getPixelSize(getRenderView().getContext(), R.dimen.dim_6);
        }

    }

    @Override
    public void setProgress(int progress) {
        if (timeLine != null) {
            ViewGroup.MarginLayoutParams divideLineParams = (ViewGroup.MarginLayoutParams) timeLine.getLayoutParams();

            // Only progress 0 indents the line, by half the inset: a 12 px dim_6 gives 6 px. Every
            // other value, negatives included, resets the margin to 0, which matters for recycled
            // views.
            if (progress == 0) {
                divideLineParams.leftMargin = dividerInset / 2;
            } else {
                divideLineParams.leftMargin = 0;
            }
            timeLine.setLayoutParams(divideLineParams);
        }
    }

    @Override
    public void setTitles(String title, String subTitle) {
        if (titlesWidget != null) {
            titlesWidget.prepareStyle(titleStyle);

            // A null or empty subtitle becomes one space, so the widget is still given a subtitle,
            // with blank text, and told to show it.
            if(TextUtils.isEmpty(subTitle)){
                subTitle = " ";
            }

            if (!TextUtils.isEmpty(subTitle)) {
                titlesWidget.setTitle(title);
                titlesWidget.setSubtitle(subTitle);
                titlesWidget.setNeedShowSubtitle(true);
            } else {
                titlesWidget.setTitle(title);
                titlesWidget.setTitleLines(1);
                titlesWidget.setNeedShowSubtitle(false);
            }
            // Sizes come from the item data's "posteritem_maintitle" and "posteritem_subhead"
            // keys; with no data the widget keeps its earlier sizes.
            if (mPresenter.getData() != null) {
                titlesWidget.setTitleTextSize(IntStyleResolver.resolveStyle(mPresenter.getData(), "posteritem_maintitle"));
                if (!TextUtils.isEmpty(subTitle)) {
                    titlesWidget.setSubtitleTextSize(IntStyleResolver.resolveStyle(mPresenter.getData(), "posteritem_subhead"));
                }
            }
            titlesWidget.applyStyle(titleStyle);
        }
    }

    @Override
    public void setSummaryText(String summary) {
        if (itemImage != null) {
            if (mPresenter.getData() != null) {
                // The summary is drawn as the image's bottom-right overlay, sized from
                // "posteritem_auxiliary_text".
                itemImage.setBottomRightTextSize(IntStyleResolver.resolveStyle(mPresenter.getData(), "posteritem_auxiliary_text"));
            }
            itemImage.setBottomRightText(summary);
        }
    }

    @Override
    public void setReserveVisible(boolean visible) {
        // A true argument hides the time line and label, and false shows them.
        if (visible) {
            DebugModule.hideView(timeLine);
            DebugModule.hideView(timeText);
        } else {
            DebugModule.showView(timeLine);
            DebugModule.showView(timeText);
        }
    }

    @Override
    public void setSubTitleText(String text) {
        // Non-empty text shows both the line and the label and sets the label's pixel size from
        // "secondry_auxiliary_text"; null or empty text hides both.
        if (!TextUtils.isEmpty(text)) {
            DebugModule.showView(timeLine);
            DebugModule.showView(timeText);
            if (timeText != null) {
                timeText.setText(text);
                if (mPresenter.getData() != null) {
                    timeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, IntStyleResolver.resolveStyle(mPresenter.getData(), "secondry_auxiliary_text"));
                }
            }
        } else {
            DebugModule.hideView(timeLine);
            DebugModule.hideView(timeText);
        }
    }

    @Override
    public void setReserveInfo(boolean isCollection, String text, String gifUrl) {
        // The selected state follows isCollection. When selected, the button shows the provider's
        // reserved text whatever text was passed. Otherwise it shows text, or the provider's
        // default text when text is null or empty.
        if (subscribeButton != null) {
            subscribeButton.setRightIcon(gifUrl);
            subscribeButton.setSelected(isCollection);
            if (TextUtils.isEmpty(text)) {
                text = ReserveTextProvider.getInstance().getDefaultText();
            }
            subscribeButton.setText(isCollection ? ReserveTextProvider.getInstance().getReservedText() : text);

            if (mPresenter.getData() != null) {
                subscribeButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, IntStyleResolver.resolveStyle(mPresenter.getData(), "button_text"));
            }
        }
    }

    @Override
    public TextView getTextView() {
        // The reserve button is the text view handed out through the contract.
        return subscribeButton;
    }

    @Override
    public void reuse() {
        // Clears the image's overlays so a recycled card shows nothing from its previous item.
        if (itemImage != null) {
            itemImage.hideAll();
        }
    }

    /**
     * The parameter shadows the timeText field; its value goes to the image's reputation text,
     * sized from "posteritem_score_text", not to the time label.
     */
    @Override
    public void setTimeText(String timeText) {
        if (itemImage != null) {
            if (mPresenter.getData() != null) {
                itemImage.setScoreTextSize(IntStyleResolver.resolveStyle(mPresenter.getData(), "posteritem_score_text"));
            }
            itemImage.setReputation(timeText);
        }
    }

    @Override
    public void hideReserve() {
        // The visibility check skips setVisibility when the button is already gone; resetView does
        // the same for visible.
        if (subscribeButton != null && subscribeButton.getVisibility() != View.GONE) {
            subscribeButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void resetView() {
        if (subscribeButton != null && subscribeButton.getVisibility() != View.VISIBLE) {
            subscribeButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setImageUrl(String imgUrl) {
        if (itemImage != null) {
            // Overlays from the previous binding are cleared before the new image URL is loaded.
            itemImage.hideAll();
            ImageLoader.loadImage(itemImage, imgUrl, false);
        }
    }

    @Override
    public void setMarkView(Mark markView) {
        if (itemImage != null) {
            // The mark's text and type code fill the image's top-right corner.
            itemImage.setTopRight(DebugModule.getMarkText(markView), DebugModule.getMarkTypeCode(markView));
        }
    }

    @Override
    public void bindStyle(StyleVisitor sv) {
        // Both title rows take their styles from the visitor, and the time label reuses the
        // "Title" style.
        sv.bindStyle(titlesWidget, "Title");
        sv.bindStyle(titlesWidget, "SubTitle");
        sv.bindStyle(timeText, "Title");

        // The time line takes the "SubTitle" colour only when that colour string is non-empty.
        Css css = sv.findStyle("SubTitle");
        if (css != null && !TextUtils.isEmpty(css.color)) {
            if (timeLine != null) {
                timeLine.setBackgroundColor(ColorParser.parseColor(css.color));
            }
        }

        // "Theme" supplies the primary colour and "SubTitle" the secondary; the button is
        // recoloured only when both styles exist, otherwise it keeps its current colours.
        Css css2 = sv.findStyle("Theme");
        if (null != css2) {
            primaryColor = ColorParser.parseColor(css2.color);
        }
        Css cssSubTitle = sv.findStyle("SubTitle");
        if (null != cssSubTitle) {
            secondaryColor = ColorParser.parseColor(cssSubTitle.color);
        }
        if (subscribeButton instanceof StateListButton && null != css2 && null != cssSubTitle) {
            ((StateListButton) subscribeButton).setThemeColors(primaryColor, secondaryColor);
        }
    }

    @Override
    public void hideSummary() {
        if (itemImage != null) {
            if (mPresenter.getData() != null) {
                // With data present, the image gets a rounded top-left corner, a right margin, and
                // column spacing that also becomes its top margin in the ConstraintLayout; with no
                // data nothing changes.
                int radius = SizeStyleResolver.resolveStyle(mPresenter.getData(), "radius_secondary_medium");
                itemImage.setRoundLeftTopCornerRadius(radius);
                itemImage.seClipMethod(false);
                int imageMargin = SizeStyleResolver.resolveStyle(mPresenter.getData(), "youku_column_spacing");
                itemImage.setMarginRight(SizeStyleResolver.resolveStyle(mPresenter.getData(), "youku_margin_right"));
                itemImage.setColumnSpacing(imageMargin);
                ConstraintLayout.LayoutParams imageLayoutParams = (ConstraintLayout.LayoutParams) itemImage.getLayoutParams();
                imageLayoutParams.topMargin = imageMargin;
                itemImage.setLayoutParams(imageLayoutParams);
            }
        }

    }

    @Override
    public void initStyleVisitor(StyleVisitor sv) {
        super.initStyleVisitor(sv);
        // The image is bound to the "Img" style when the visitor is set up, after the base class's
        // own setup.
        sv.bindStyle(itemImage, "Img");
    }

    @Override
    public void onClick(View view) {
        if (view == renderView) {
            mPresenter.doAction();
        } else if (view == subscribeButton) {
            mPresenter.refresh();
        }
    }
}
