/*
 * Binds a reserve card: background image, title text or title image, subtitle, a reserve or follow
 * button, a grid of child items in a RecyclerView, and a footer with two tappable texts. The
 * constructor looks up the child views, styles the button, attaches the grid decoration and sizes
 * the footer. After that, the presenter drives the setters through the contract interface. The one
 * piece of shared state is the static iconSize: the first instance computes it and every later one
 * reuses it. The button and background image share one click listener, while each footer text gets
 * its own.
 */
package com.alibaba.vase.v2.petals.bigreserve.view;

import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.device.api.util.DeviceUtils;
import app.ad.stats.AdStatsReporter;
import app.base.ui.action.ReserveTextProvider;
import app.vase.bigreserve.decor.BigReserveItemDecoration;
import app.core.resource.util.DimenUtils;
import app.core.resource.utils.ThemeManager2;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.log3.ColorParser;
import app.log3.ViewUtils;
import app.style.PixelStyleParser;
import app.common.helpers.MiscUtils;

import com.alibaba.vase.v2.petals.bigreserve.contract.*;
import com.alibaba.vasecommon.customviews.StateListButtonWithIcon;
import com.hihonor.youku.video.R;
import com.youku.arch.pom.item.property.FavorDTO;
import com.youku.arch.v2.view.AbsView;
import com.youku.resource.widget.YKImageView;
import com.youku.resource.widget.YKTextView;
import com.youku.style.StyleVisitor;

public class BigReserveView extends AbsView<BigReserveContract$Presenter> implements BigReserveContract$View<BigReserveContract$Presenter> {
    /**
     * Created and attached once in the constructor; the decoration receives this view so it can
     * read the card's state.
     */
    public RecyclerView.ItemDecoration itemDecoration;
    public YKImageView bgImage;
    public RecyclerView gridContainer;
    public YKTextView subTitle;
    public LinearLayoutCompat tailerContainer;
    public TextView tailerJumpText;
    public TextView tailerTxt;
    public YKTextView title;
    public YKImageView titleImage;
    public StateListButtonWithIcon trackButton;
    /**
     * Static, so one value serves every instance; zero means not yet computed.
     */
    public static int iconSize;

    public BigReserveView(View view) {
        super(view);
        this.bgImage = (YKImageView) view.findViewById(R.id.bg_image);
        this.title = (YKTextView) view.findViewById(R.id.title);
        this.titleImage = (YKImageView) view.findViewById(R.id.title_image);
        this.subTitle = (YKTextView) view.findViewById(R.id.sub_title);
        this.trackButton = (StateListButtonWithIcon) view.findViewById(R.id.yk_item_track_button);
        this.gridContainer = (RecyclerView) view.findViewById(R.id.grid_card_container);
        // The decoration is added only while the field is unset, so the grid never gets two copies
        // from this constructor.
        if (this.itemDecoration == null) {
            this.itemDecoration = new BigReserveItemDecoration(this);
            this.gridContainer.addItemDecoration(this.itemDecoration);
        }
        StateListButtonWithIcon stateListButtonWithIcon = this.trackButton;
        if (stateListButtonWithIcon != null) {
            // Six colors go to the button as two triples. The first starts with the theme brand
            // color and the second with the cg_2 resource color; both end with the same two parsed
            // colors.
            int brandColor = ThemeManager2.getColor("ykn_brandInfo");
            int color = stateListButtonWithIcon.getResources().getColor(R.color.cg_2);
            int lightGray = ColorParser.parseColor("#cccccccc");
            int translucentWhite = ColorParser.parseColor("#e6ffffff");
            stateListButtonWithIcon.setStateColors(brandColor, lightGray, translucentWhite, color, lightGray, translucentWhite);
            // Converts a half-dp stroke to pixels, so the outline stays thin on any density.
            stateListButtonWithIcon.setStrokeWidth(AdStatsReporter.dp2px(0.5f));
        }
        this.tailerContainer = (LinearLayoutCompat) view.findViewById(R.id.tailer_change_container);
        this.tailerJumpText = (TextView) view.findViewById(R.id.home_card_tailer_change_jump_text);
        this.tailerTxt = (TextView) view.findViewById(R.id.home_card_tailer_change_txt);
        // Computed only on the first construction. Later instances skip the style lookup and any
        // rescaling.
        if (iconSize == 0) {
            iconSize = ((Integer) PixelStyleParser.getInstance().getValue(view.getContext(), "yk_icon_size_xs")).intValue();
            if (ServiceFacade.isNeedChangeLayout()) {
                // The cast truncates. For example, a base of 36 with a scale of 1.3 gives 46.8,
                // stored as 46.
                iconSize = (int) (((float) iconSize) * ServiceFacade.getIconScale());
            }
        }
        // Clears any compound icons the layout gave the two footer texts.
        this.tailerJumpText.setCompoundDrawables(null, null, null, null);
        this.tailerTxt.setCompoundDrawables(null, null, null, null);
        if (DeviceUtils.isLargeScreen()) {
            // Height is the icon plus padding above and below. With iconSize 46 and the dimension
            // at 18 px, that is 46 + 36 = 82 px.
            this.tailerTxt.getLayoutParams().height = iconSize + (DimenUtils.getDimensionPixelSize(view.getContext(), R.dimen.resource_size_18) * 2);
            this.tailerJumpText.getLayoutParams().height = iconSize + (DimenUtils.getDimensionPixelSize(view.getContext(), R.dimen.resource_size_18) * 2);
        }
        // The column spacing from the style system becomes the gap between the two footer texts.
        int intValue = ((Integer) PixelStyleParser.getInstance().getValue(this.tailerContainer.getContext(), "youku_column_spacing")).intValue();
        // This relies on the container already having a divider drawable. The divider is replaced
        // only when its width differs from the spacing, which avoids a needless new drawable.
        if (!DeviceUtils.isLargeScreen() && intValue != this.tailerContainer.getDividerDrawable().getIntrinsicWidth()) {
            GradientDrawable gradientDrawable = new GradientDrawable();
            // Transparent fill with zero height, so the divider adds horizontal space but draws
            // nothing.
            gradientDrawable.setColor(0);
            gradientDrawable.setSize(intValue, 0);
            this.tailerContainer.setDividerDrawable(gradientDrawable);
        }
    }

    @Override
    public void setBgImage(String imageUrl) {
        // A null or empty URL uses GONE, so the background takes no layout space.
        if (!TextUtils.isEmpty(imageUrl)) {
            this.bgImage.setImageUrl(imageUrl);
            this.bgImage.setVisibility(View.VISIBLE);
            return;
        }
        this.bgImage.setVisibility(View.GONE);
    }

    @Override
    public void setTitle(String titleText) {
        YKTextView yKTextView = this.title;
        if (yKTextView != null) {
            if (!TextUtils.isEmpty(titleText)) {
                this.title.setText(titleText);
                this.title.setVisibility(View.VISIBLE);
                return;
            }
            // Uses INVISIBLE rather than GONE, so the title keeps its slot and the layout does not
            // shift.
            yKTextView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void setSubTitle(String subTitleText) {
        YKTextView yKTextView = this.subTitle;
        if (yKTextView != null) {
            if (!TextUtils.isEmpty(subTitleText)) {
                this.subTitle.setText(subTitleText);
                this.subTitle.setVisibility(View.VISIBLE);
                return;
            }
            yKTextView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void setTitleColor(String titleColor) {
        // One color string drives both texts; only the fallback differs, primary for the title and
        // secondary for the subtitle.
        int primaryColor = ThemeManager2.getColor("ykn_primaryInfo");
        int secondaryColor = ThemeManager2.getColor("ykn_secondaryInfo");
        TextView textView = this.title;
        if (textView != null) {
            textView.setTextColor(ColorParser.parseColorOrDefault(titleColor, primaryColor));
        }
        TextView subTitleView = this.subTitle;
        if (subTitleView != null) {
            subTitleView.setTextColor(ColorParser.parseColorOrDefault(titleColor, secondaryColor));
        }
    }

    @Override
    public void setTitleImage(String titleImageUrl) {
        // An empty URL hides only the image and leaves the title's visibility as it was.
        if (TextUtils.isEmpty(titleImageUrl)) {
            this.titleImage.setVisibility(View.INVISIBLE);
            return;
        }
        this.titleImage.setScaleType(ImageView.ScaleType.FIT_XY);
        this.titleImage.setImageUrl(titleImageUrl);
        this.titleImage.setVisibility(View.VISIBLE);
        // The image replaces the text title, so the text is hidden to keep the two from
        // overlapping in the same area.
        this.title.setVisibility(View.INVISIBLE);
    }

    @Override
    public void setBorderColor(String borderColor) {
        View renderView = getRenderView();
        if (renderView != null) {
            if (!TextUtils.isEmpty(borderColor)) {
                // The border is drawn as a foreground overlay: a 1 dp stroke with 7 dp rounded
                // corners over the card content.
                GradientDrawable gradientDrawable = MiscUtils.newGradientDrawable(0);
                gradientDrawable.setCornerRadius((float) ViewUtils.dp2px(renderView.getContext(), 7.0f));
                gradientDrawable.setStroke(ViewUtils.dp2px(renderView.getContext(), 1.0f), ColorParser.parseColor(borderColor));
                renderView.setForeground(gradientDrawable);
                return;
            }
            // A null or empty color removes the overlay, so a reused view loses any earlier
            // border.
            renderView.setForeground(null);
        }
    }

    @Override
    public void bindFavor(FavorDTO favorDTO) {
        StateListButtonWithIcon stateListButtonWithIcon = this.trackButton;
        if (stateListButtonWithIcon != null) {
            if (favorDTO != null) {
                // The favor state shows no right icon, unlike updateReserveState, which sets one.
                stateListButtonWithIcon.setRightIcon((String) null);
                this.trackButton.setSelected(favorDTO.isFavor);
                // The selected state and the label both follow isFavor, so the button's color
                // state and its text always agree.
                this.trackButton.setText(this.renderView.getContext().getString(favorDTO.isFavor ? R.string.trackshowed : R.string.trackshow));
                this.trackButton.setVisibility(View.VISIBLE);
                return;
            }
            // Without favor data the button is removed entirely.
            stateListButtonWithIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public RecyclerView getRecyclerView() {
        return this.gridContainer;
    }

    @Override
    public View getCardView() {
        // The background image stands in as the card view.
        return this.bgImage;
    }

    @Override
    public StateListButtonWithIcon getReserveButton() {
        return this.trackButton;
    }

    @Override
    public void updateReserveState(boolean isReserved, String reserveText, String rightIcon) {
        StateListButtonWithIcon stateListButtonWithIcon = this.trackButton;
        if (stateListButtonWithIcon != null) {
            stateListButtonWithIcon.setRightIcon(rightIcon);
            this.trackButton.setSelected(isReserved);
            // An empty label falls back to the provider's default reserve text. In the reserved
            // state the passed text is ignored and the provider's reserved text is shown instead.
            if (TextUtils.isEmpty(reserveText)) {
                reserveText = ReserveTextProvider.getInstance().getReserveText();
            }
            this.trackButton.setText(isReserved ? ReserveTextProvider.getInstance().getReservedText() : reserveText);
            this.trackButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setOnClickListener(View.OnClickListener onClickListener) {
        StateListButtonWithIcon stateListButtonWithIcon = this.trackButton;
        if (stateListButtonWithIcon != null) {
            stateListButtonWithIcon.setOnClickListener(onClickListener);
        }
        YKImageView yKImageView = this.bgImage;
        if (yKImageView != null) {
            yKImageView.setOnClickListener(onClickListener);
        }
    }

    @Override
    public View getEnterButton() {
        return this.tailerJumpText;
    }

    @Override
    public View getChangeButton() {
        return this.tailerTxt;
    }

    @Override
    public View getEnterContainer() {
        return this.tailerContainer;
    }

    @Override
    public void setEnterText(String enterText, int textSize) {
        // The size is applied in raw pixels, not sp, so the caller passes an already-scaled value.
        this.tailerJumpText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) textSize);
        // The text is set only when its content differs, which avoids a redundant relayout on
        // rebind.
        if (!TextUtils.equals(enterText, this.tailerJumpText.getText())) {
            this.tailerJumpText.setText(enterText);
        }
    }

    @Override
    public void setChangeText(String changeText, int textSize) {
        this.tailerTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) textSize);
        // Same as setEnterText: the text is replaced only on a content change.
        if (!TextUtils.equals(changeText, this.tailerTxt.getText())) {
            this.tailerTxt.setText(changeText);
        }
    }

    /**
     * Each call installs a fresh layout manager, which replaces any earlier one and its span
     * count.
     */
    @Override
    public void initTileMode(boolean twoColumns) {
        // twoColumns picks 2 columns, otherwise 1. Orientation 1 is vertical.
        this.gridContainer.setLayoutManager(new GridLayoutManager(this.renderView.getContext(), twoColumns ? 2 : 1, 1, false) {
            // Swallows adapter inconsistency crashes raised during layout
            @Override
            public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                // Only IndexOutOfBoundsException is caught; that layout pass is skipped, and any
                // other exception still propagates.
                try {
                    super.onLayoutChildren(recycler, state);
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void setEnterClickListener(View.OnClickListener onClickListener) {
        this.tailerJumpText.setOnClickListener(onClickListener);
    }

    @Override
    public void setChangeClickListener(View.OnClickListener onClickListener) {
        this.tailerTxt.setOnClickListener(onClickListener);
    }

    @Override
    public void bindStyle(StyleVisitor styleVisitor) {
        // Both footer texts share the same style keys for text color and background, so they
        // always look alike.
        styleVisitor.bindStyle(this.tailerJumpText, "sceneCardFooterTitleColor");
        styleVisitor.bindStyle(this.tailerTxt, "sceneCardFooterTitleColor");
        styleVisitor.bindStyleBgColor(this.tailerJumpText, "sceneCardFooterBgColor");
        styleVisitor.bindStyleBgColor(this.tailerTxt, "sceneCardFooterBgColor");
    }
}
