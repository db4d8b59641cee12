/*
 * Shows a series entrance strip on a video card: an icon, a type title, a title and an arrow,
 * tapped as one through the root view. bind settles the title color inside the SeriesDTO first,
 * then sizes and loads the icon, fills and colors the texts, and rechains the title's constraints
 * to the icon and arrow. Styling depends on the series type ("hot", "show", "album" or other) and
 * on the card style from the presenter's fragment, which applyFragmentStyle caches in style and
 * applies to the backgrounds.
 */
package app.smallvideo.seriescard;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.android.smallvideo.component.SvfVideoCardStyleEnum;
import com.youku.android.smallvideo.widget.SvAutoScrollTextView;
import com.youku.arch.v2.page.GenericFragment;
import com.youku.arch.v2.pom.feed.property.SeriesDTO;
import com.youku.resource.widget.YKIconFontTextView;

import app.common.helpers.MiscUtils;
import app.smallvideo.adcard.SeriesEntryCard;
import smallvideo.feed.card.callback.CardCallback;
import smallvideo.feed.card.callback.FragmentClickListener;
import smallvideo.feed.card.callback.VisibleView;
import app.feed.util2.DisplayUtils;
import app.feed.util2.SmallVideoUtils;

public class SeriesEntranceHolder extends BaseCardHolder<FragmentClickListener> implements VisibleView, View.OnClickListener {
    public SvAutoScrollTextView scrollTitle;
    public YKIconFontTextView arrow;
    public TextView typeTitle;
    public TextView title;
    public TextView subtitle;
    public TUrlImageView icon;
    /**
     * Last applied card style; applyFragmentStyle acts only when the fragment's style differs, so
     * a first NORMAL fragment changes no background.
     */
    public SvfVideoCardStyleEnum style = SvfVideoCardStyleEnum.NORMAL;
    public View gradientBg;

    public SeriesEntranceHolder(View view, int playVideoStrategy) {
        super(view, playVideoStrategy);
        this.icon = (TUrlImageView) rootView.findViewById(R.id.svf_hot_series_icon);
        this.title = (TextView) rootView.findViewById(R.id.svf_hot_series_title);
        this.typeTitle = (TextView) rootView.findViewById(R.id.svf_hot_series_type_title);
        this.subtitle = (TextView) rootView.findViewById(R.id.svf_hot_series_sub_title);
        this.arrow = (YKIconFontTextView) rootView.findViewById(R.id.svf_series_iv_arrow);
        this.scrollTitle = (SvAutoScrollTextView) rootView.findViewById(R.id.svf_series_title_scrolltext);
        this.gradientBg = rootView.findViewById(R.id.svf_gradient_bg_view);
        // The whole strip is one tap target, handled by onClick below.
        rootView.setOnClickListener(this);
    }

    public void bind(SeriesDTO seriesInfo) {
        if (seriesInfo != null) {
            // The default is written back into the DTO, so later binds of the same object see it
            // as already set.
            if (TextUtils.isEmpty(seriesInfo.entranceSeriesTitleColor)) {
                if ("album".equalsIgnoreCase(seriesInfo.seriesType)) {
                    seriesInfo.entranceSeriesTitleColor = "#24A5FF";
                } else {
                    seriesInfo.entranceSeriesTitleColor = "#ff6f3b";
                }
            }

            // FINDVIDEO forces white even over a color from the data; this reads the style from an
            // earlier applyFragmentStyle, not the one applied at the end of this call.
            if (style == SvfVideoCardStyleEnum.FINDVIDEO) {
                seriesInfo.entranceSeriesTitleColor = "#ffffff";
            }

            // The color must be settled before these two calls, which parse it with
            // Color.parseColor, and that throws on a value it cannot parse.
            this.layoutIcon(seriesInfo);
            this.bindTexts(seriesInfo);
            CardCallback callback = this.presenter;
            if (callback != null) {
                this.applyFragmentStyle(((FragmentClickListener) callback).getFragment());
            }

        }
    }

    public void bindTexts(SeriesDTO seriesInfo) {
        if (this.scrollTitle != null && this.scrollTitle.isShown()) {
            this.scrollTitle.setVisibility(View.GONE);
        }

        this.title.setText(seriesInfo.entranceSeriesTitle);
        this.subtitle.setText(seriesInfo.entranceSubtitle);
        // Cleared so a type title from an earlier bind is not left behind; applyTypeTitle may
        // refill it.
        this.typeTitle.setText("");
        // Hot series hide the type title and tint title, subtitle and arrow alike; others keep the
        // arrow white and tint title and subtitle only for the "show" type.
        if (this.isHotSeries(seriesInfo)) {
            this.typeTitle.setVisibility(View.GONE);
            this.title.setPadding(itemView.getResources().getDimensionPixelOffset(R.dimen.dim_5), 0, 0, 0);
            int color = Color.parseColor(seriesInfo.entranceSeriesTitleColor);
            this.title.setTextColor(color);
            this.subtitle.setTextColor(color);
            this.arrow.setTextColor(color);
        } else {
            this.title.setPadding(0, 0, 0, 0);
            this.applyTypeTitle(seriesInfo);
            if (!"show".equalsIgnoreCase(seriesInfo.seriesType)) {
                this.title.setTextColor(Color.WHITE);
                this.subtitle.setTextColor(Color.WHITE);
            } else {
                int colorWithOutOpacity = Color.parseColor(seriesInfo.entranceSeriesTitleColor);
                this.title.setTextColor(colorWithOutOpacity);
                this.subtitle.setTextColor(colorWithOutOpacity);
            }
            this.arrow.setTextColor(Color.WHITE);
        }

        // Run last so the constraints match the visibility just chosen; anchorToArrow also hides
        // the subtitle, so it ends gone after every bind.
        this.anchorToIcon(this.title, seriesInfo);
        this.anchorToArrow(this.title);
    }

    // Length of the text before the first '|', or the whole length when there is none.
    public int findSeparatorIndex(String needSetValue) {
        // For example, "Drama|Ep 3" gives 5 and "Drama" gives 5. "|Ep 3" gives 0, because a
        // leading '|' counts as no prefix, and null or empty input also gives 0.
        if (TextUtils.isEmpty(needSetValue)) {
            return 0;
        } else if (!needSetValue.contains("|")) {
            return needSetValue.length();
        } else {
            int separatorIndex = needSetValue.indexOf("|");
            return separatorIndex <= 0 ? 0 : separatorIndex;
        }
    }

    public void anchorToArrow(View v) {
        if (v != null) {
            this.subtitle.setVisibility(View.GONE);
            // The cast below expects ConstraintLayout params; when the view has none, wrap-content
            // params are made.
            Object lp = v.getLayoutParams();
            if (lp == null) {
                lp = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }

            ((ConstraintLayout.LayoutParams) lp).rightToLeft = this.arrow.getId();
            v.setLayoutParams((ViewGroup.LayoutParams) lp);
        }
    }

    public void anchorToIcon(View v, SeriesDTO seriesInfo) {
        // A sized icon keeps the type title visible and leaves the constraints alone; with no type
        // title text the title is pulled left against the icon instead, and with text nothing
        // changes here.
        if (seriesInfo.entranceSeriesIconWithWH != null) {
            this.typeTitle.setVisibility(View.VISIBLE);
        } else if (TextUtils.isEmpty(seriesInfo.entranceSeriesTypeTitle) && v != null) {
            this.typeTitle.setVisibility(View.GONE);
            Object lp = v.getLayoutParams();
            if (lp == null) {
                lp = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }

            ((ConstraintLayout.LayoutParams) lp).leftToRight = this.icon.getId();
            v.setLayoutParams((ViewGroup.LayoutParams) lp);
        }
    }

    public boolean isHotSeries(SeriesDTO seriesInfo) {
        return "hot".equalsIgnoreCase(seriesInfo.seriesType);
    }

    public void setIconSmall() {
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) this.icon.getLayoutParams();
        lp.height = DisplayUtils.dpToPx(14);
        lp.width = DisplayUtils.dpToPx(14);
        this.icon.setLayoutParams(lp);
    }

    public void layoutIcon(SeriesDTO seriesInfo) {
        // The sized icon, scaled to a 24 dp height, takes priority; the rest runs only when the
        // DTO has none.
        boolean bind = this.bindWideIcon(seriesInfo, DisplayUtils.dpToPx(24));
        if (!bind) {
            this.setIconSmall();
            SmallVideoUtils.setImageUrlAsync(this.icon, seriesInfo.entranceIcon);
            // Non-hot icons are 14 dp squares tinted with the title color; hot icons are a 56 by
            // 24 dp image with a right margin and their own colors.
            if (!this.isHotSeries(seriesInfo)) {
                this.setIconSize(14, 14, 0);
                this.icon.setColorFilter(Color.parseColor(seriesInfo.entranceSeriesTitleColor));
            } else {
                this.setIconSize(56, 24, itemView.getResources().getDimensionPixelOffset(R.dimen.dim_5));
                this.icon.clearColorFilter();
            }

        }
    }

    public void setIconSize(int width, int height, int marginRight) {
        // Width and height are in dp and converted here, while marginRight is already in pixels;
        // hot icons pass the dim_5 offset straight through.
        ConstraintLayout.LayoutParams layoutParam = (ConstraintLayout.LayoutParams) this.icon.getLayoutParams();
        if (layoutParam == null) {
            layoutParam = new ConstraintLayout.LayoutParams(DisplayUtils.dpToPx(width), DisplayUtils.dpToPx(height));
        } else {
            layoutParam.width = DisplayUtils.dpToPx(width);
            layoutParam.height = DisplayUtils.dpToPx(height);
        }

        layoutParam.rightMargin = marginRight;
        this.icon.setLayoutParams(layoutParam);
    }

    // Shows the icon that comes with its own size; returns false when there is none.
    public boolean bindWideIcon(SeriesDTO seriesInfo, int newIconHeight) {
        if (seriesInfo.entranceSeriesIconWithWH != null) {
            // Width follows the icon's aspect ratio, multiplied before the integer division: with
            // newIconHeight 72, a 200 by 100 icon gets 72 * 200 / 100 = 144 px. A zero dimension
            // skips resizing, avoiding a divide by zero, and keeps the previous params.
            if (seriesInfo.entranceSeriesIconWidth != 0 && seriesInfo.entranceSeriesIconHeight != 0) {
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) this.icon.getLayoutParams();
                layoutParams.height = newIconHeight;
                layoutParams.width = newIconHeight * seriesInfo.entranceSeriesIconWidth / seriesInfo.entranceSeriesIconHeight;
                layoutParams.leftMargin = DisplayUtils.dpToPx(12);
                this.icon.setLayoutParams(layoutParams);
            }

            this.icon.setImageUrl("");
            // The tint is cleared because the sized icon keeps its own colors.
            this.icon.clearColorFilter();
            SmallVideoUtils.setImageUrlAsync(this.icon, seriesInfo.entranceSeriesIconWithWH);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Expects the callback to be a SeriesEntryCard, or the cast throws; the style comes from that
     * card's fragment and is applied before the presenter is stored.
     */
    public void setCallback(FragmentClickListener callback) {
        this.applyFragmentStyle(((SeriesEntryCard) callback).getFragment());
        this.presenter = callback;
    }

    public void applyTypeTitle(SeriesDTO seriesInfo) {
        if (seriesInfo.entranceSeriesIconWithWH != null) {
            this.typeTitle.setVisibility(View.VISIBLE);
        } else if (!TextUtils.isEmpty(seriesInfo.entranceSeriesTypeTitle)) {
            this.typeTitle.setVisibility(View.VISIBLE);
            // With no title color the spans are skipped and the text is left as the caller set it.
            if (TextUtils.isEmpty(seriesInfo.entranceSeriesTitleColor)) {
                return;
            }

            int color;
            // The part before the first '|' gets the color; a missing or leading '|' colors the
            // whole string instead.
            int separatorIndex = this.findSeparatorIndex(seriesInfo.entranceSeriesTypeTitle);
            if (separatorIndex <= 0) {
                separatorIndex = seriesInfo.entranceSeriesTypeTitle.length();
            }
            boolean isFindVideoStyle = this.style == SvfVideoCardStyleEnum.FINDVIDEO;
            // color holds the typeface style given to StyleSpan over the whole text: 1 (bold) for
            // FINDVIDEO and 0 (normal) otherwise.
            color = isFindVideoStyle ? 1 : 0;
            String title = isFindVideoStyle ? "#ffffff" : seriesInfo.entranceSeriesTitleColor;
            SpannableStringBuilder builder = new SpannableStringBuilder(seriesInfo.entranceSeriesTypeTitle);

            int seriesStart = 0;
            builder.setSpan(new ForegroundColorSpan(Color.parseColor(title)), seriesStart, seriesStart + separatorIndex, 33);
            int titleStart = 0;
            int seriesEnd1 = seriesInfo.entranceSeriesTypeTitle.length();
            builder.setSpan(new StyleSpan(color), titleStart, seriesEnd1, 33);
            // separatorIndex is above zero by now, so the text from the '|' to the end gets the
            // same color; "Drama|Ep 3" is colored over 0 to 5 and over 5 to 10.
            if (separatorIndex > 0) {
                titleStart = separatorIndex;
                seriesEnd1 = seriesInfo.entranceSeriesTypeTitle.length();
                builder.setSpan(new ForegroundColorSpan(Color.parseColor(title)), titleStart, seriesEnd1, 33);
            }

            this.typeTitle.setText(builder, TextView.BufferType.SPANNABLE);
        }
    }

    public final void applyFragmentStyle(GenericFragment fragment) {
        SvfVideoCardStyleEnum cardStyle = SmallVideoUtils.getCardStyle(fragment);
        // Skipped when the style is unchanged, so rebinding the holder does not rebuild the
        // backgrounds.
        if (this.style != cardStyle) {
            this.style = cardStyle;
            int color = 0;
            if (this.style == SvfVideoCardStyleEnum.FINDVIDEO) {
                this.gradientBg.setVisibility(View.VISIBLE);
                // The gradient is built once and reused on later switches back to FINDVIDEO; it
                // runs left to right from transparent white to white and back, at alpha 30 of 255.
                if (this.gradientBg.getBackground() == null) {
                    GradientDrawable drawable = MiscUtils.newGradientDrawable(0);
                    drawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
                    drawable.setColors(new int[]{Color.parseColor("#00ffffff"), Color.parseColor("#ffffff"),
                            Color.parseColor("#00ffffff")});
                    drawable.setAlpha(30);
                    this.gradientBg.setBackground(drawable);
                }
            } else {
                this.gradientBg.setVisibility(View.GONE);
                color = rootView.getContext().getResources().getColor(R.color.svf_hot_series_background_color);
            }

            // color stays 0, a transparent background, for FINDVIDEO so the gradient overlay
            // shows; other styles get the resource color.
            rootView.setBackgroundColor(color);
        }
    }

    @Override
    public void onClick(View v) {
        // Taps before a presenter is attached are ignored.
        CardCallback callback = this.presenter;
        if (callback == null) {
            return;
        }
        ((FragmentClickListener) callback).onClick();
    }
}
