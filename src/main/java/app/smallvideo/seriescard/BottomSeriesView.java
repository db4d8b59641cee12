/*
 * Binds a series entrance shown as a bar at the bottom of the card. It sizes the root and sets its
 * background. It shows either a scrolling list of banner titles or one title. For hot series with
 * no wide icon, it paints the type title with a two-color gradient. layoutIcon falls back to a
 * small, optionally tinted icon when bindWideIcon declines. applyTypeTitle is empty, so that step
 * does nothing in this view.
 */
package app.smallvideo.seriescard;

import android.graphics.Color;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.hihonor.youku.video.R;
import com.youku.arch.v2.pom.feed.property.SeriesDTO;

import java.util.ArrayList;

import app.logging.core.Logger2;
import c.q0.g4.util.AppUtils2;
import app.feed.util2.DisplayUtils;
import app.feed.util2.SmallVideoUtils;
import app.core.ui.text.span.GradientTextSpan;

/**
 * 底部系列入口卡片
 */
public class BottomSeriesView extends SeriesEntranceHolder {
    /**
     * Rebuilt on every bind, so each bind uses its own series item's gradient colors.
     */
    public GradientTextSpan gradientSpan;

    public BottomSeriesView(View itemView, int n) {
        super(itemView, n);
    }

    @Override
    public void bindTexts(SeriesDTO seriesDTO) {
        arrow.setText(Html.fromHtml("&#xe623;"));
        arrow.setPadding(0, 0, DisplayUtils.dpToPx(14), 0);

        // The root's existing layout params are reused when present, so other constraints survive.
        // Each bind forces only the 36dp height, the margins and the background.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) rootView.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(36));
        } else {
            layoutParams.height = DisplayUtils.dpToPx(36);
        }
        layoutParams.bottomMargin = DisplayUtils.dpToPx(12);
        layoutParams.leftMargin = layoutParams.rightMargin = itemView.getResources().getDimensionPixelOffset(R.dimen.dim_8);
        rootView.setLayoutParams(layoutParams);
        rootView.setBackgroundResource(R.drawable.svf_bottom_series_bg);

        // Banner titles take precedence: when the list has entries they scroll in place of the
        // single title, which is hidden, and entranceSeriesTitle is not used.
        if (!AppUtils2.isListEmpty(seriesDTO.entranceBannerTitles)) {
            ArrayList<SpannableString> spannableStrings = new ArrayList<>();
            for (String title : seriesDTO.entranceBannerTitles) {
                spannableStrings.add(new SpannableString(title));
            }
            scrollTitle.setList(spannableStrings);

            if (title != null && title.isShown()) {
                title.setVisibility(View.GONE);
            }
            scrollTitle.setVisibility(View.VISIBLE);

            anchorToIcon(scrollTitle, seriesDTO);
            anchorToArrow(scrollTitle);

            // typeTitle已显示时 - 约束到滚动标题
            if (typeTitle.isShown()) {
                layoutParams = (ConstraintLayout.LayoutParams) typeTitle.getLayoutParams();
                if (layoutParams == null) {
                    layoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
                }
                layoutParams.rightToLeft = scrollTitle.getId();
                typeTitle.setLayoutParams(layoutParams);
            }
        } else if (!TextUtils.isEmpty(seriesDTO.entranceSeriesTitle)) {
            String entrance = seriesDTO.entranceSeriesTitle;
            // Drops a leading three-character " | " separator, so " | Part 2" shows as "Part 2".
            if (entrance.startsWith(" | ")) {
                entrance = entrance.substring(3);
            }
            title.setText(entrance);
        }

        // The gradient applies only with no wide icon, a hot series and a non-empty type title;
        // otherwise typeTitle keeps its earlier text and color.
        if (seriesDTO.entranceSeriesIconWithWH == null && isHotSeries(seriesDTO) && !TextUtils.isEmpty(seriesDTO.entranceSeriesTypeTitle)) {
            // 读取渐变的起止颜色
            String fromColor = AppUtils2.getStringValue(seriesDTO.extendMapResult, "entranceSeriesIconColorFrom", "");
            String toColor = AppUtils2.getStringValue(seriesDTO.extendMapResult, "entranceSeriesIconColorTo", "");
            if (Logger2.debug) {
                Logger2.debug("BottomSeriesView", "fromColor = " + fromColor + ", toColor = " + toColor);
            }
            // Missing colors fall back to fixed defaults; a present but malformed value makes
            // Color.parseColor below throw IllegalArgumentException.
            fromColor = TextUtils.isEmpty(fromColor) ? "#ff264a" : fromColor;
            toColor = TextUtils.isEmpty(toColor) ? "#ffb422" : toColor;

            typeTitle.setTextColor(Color.WHITE);
            typeTitle.setPadding(0, 0, 0, DisplayUtils.dpToPx(2));

            TextView textView = typeTitle;
            SpannableStringBuilder builder = null;
            CharSequence charSequence = seriesDTO.entranceSeriesTypeTitle;
            int start = Color.parseColor(fromColor);
            int end = Color.parseColor(toColor);
            // 分隔符之前用渐变色，之后用半透明白色
            if (!TextUtils.isEmpty(charSequence)) {
                builder = new SpannableStringBuilder((String) charSequence);

                gradientSpan = new GradientTextSpan(start, end);

                // With a 10-character title and a separator index of 4, characters 0 to 4 get the
                // gradient and 4 to 10 the translucent white. An index of 0 or less means no
                // split, so the whole title gets the gradient.
                int index = findSeparatorIndex((String) charSequence);
                if (index <= 0) {
                    index = charSequence.length();
                }

                builder.setSpan(gradientSpan, 0, index, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                if (index > 0) {
                    builder.setSpan(new ForegroundColorSpan(Color.parseColor("#80ffffff")), index, charSequence.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            textView.setText(builder, TextView.BufferType.SPANNABLE);
        }
    }

    @Override
    public void layoutIcon(SeriesDTO seriesDTO) {
        // When bindWideIcon returns false, the small icon is loaded asynchronously and, unless the
        // series is hot, tinted with the series title color.
        if (!bindWideIcon(seriesDTO, DisplayUtils.dpToPx(14))) {
            setIconSmall();
            SmallVideoUtils.setImageUrlAsync(icon, seriesDTO.entranceIcon);

            if (!isHotSeries(seriesDTO)) {
                icon.setColorFilter(Color.parseColor(seriesDTO.entranceSeriesTitleColor));
            } else {
                icon.clearColorFilter();
            }
        }
    }

    @Override
    public void applyTypeTitle(SeriesDTO seriesDTO) {
    }
}
