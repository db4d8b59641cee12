/*
 * A RecyclerView view holder that binds one hot-list row, a HotItemView, from a
 * HotListCardItemDTO. The constructor runs init once per holder: it resolves pixel sizes and
 * resizes the rank badge for car mode or for the current font scale. render runs on every bind and
 * fills, in order, the rank badge, title, tag, trend image and variation text. In car mode the
 * tag, trend and variation are hidden instead of filled. Because holders are reused, each setter
 * clears or overwrites what an earlier row left behind, and any exception during a bind is logged
 * rather than thrown.
 */
package com.renvomex.searchsdk.new_arch.cell.hot_list_item;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.common.helpers.MiscUtils;
import app.core.resource.util.FontUtils;
import app.home.util.HomeUtils;
import app.dimen.SearchLog;
import app.dimen.SizeTokens;

import com.hihonor.youku.video.R;
import com.renvomex.searchsdk.new_arch.cell.hot_list_item.view.HotItemView;
import com.renvomex.searchsdk.new_arch.dto.HotListCardItemDTO;

public class HotListItemViewOptimization extends RecyclerView.ViewHolder {
    public static final boolean OPEN_LOG = false;

    private final HotItemView mHotItemView;

    public HotListItemViewOptimization(HotItemView itemView) {
        super(itemView);
        mHotItemView = itemView;
        init();
    }

    /**
     * The parent is not used, and the new HotItemView is not attached to it here.
     */
    public static HotListItemViewOptimization generate(Context context, ViewGroup parent) {
        return new HotListItemViewOptimization(new HotItemView(context));
    }

    public View getRootView() {
        return mHotItemView;
    }

    /**
     * Pixel sizes resolved once in init. dp18 and dp19 size the rank badge, and dp3_6 is its
     * corner radius.
     */
    private int dp18;
    private int dp17;
    private int dp19;
    private int dp12;
    private int dp3;
    private int dp3_6;
    private int dp9;
    private int dp7;

    public void init() {
        Context context = mHotItemView.getContext();
        dp12 = context.getResources().getDimensionPixelSize(R.dimen.soku_size_12);
        dp9 = context.getResources().getDimensionPixelSize(R.dimen.soku_size_9);
        dp7 = context.getResources().getDimensionPixelSize(R.dimen.soku_size_7);
        dp3 = context.getResources().getDimensionPixelSize(R.dimen.soku_size_3);
        dp18 = context.getResources().getDimensionPixelSize(R.dimen.soku_size_18);
        dp17 = context.getResources().getDimensionPixelSize(R.dimen.soku_size_17);
        dp19 = context.getResources().getDimensionPixelSize(R.dimen.soku_size_19);
        // There is no 3.6 dp dimension resource, so this value is converted directly through
        // HomeUtils.
        dp3_6 = HomeUtils.dpToPx(context, 3.6f);

        // Car mode replaces the token-based text sizes that HotItemView set with fixed SizeTokens
        // values.
        if (SizeTokens.carMode) {
            mHotItemView.rankNum.setTextSize(TypedValue.COMPLEX_UNIT_PX, SizeTokens.rankingTextSize);
            mHotItemView.title.setTextSize(TypedValue.COMPLEX_UNIT_PX, SizeTokens.contentTextSize);
        }

        // These are the ConstraintLayout params that HotItemView created at 19 x 18 dp. Calling
        // setLayoutParams again makes the new size take effect. In car mode the badge is doubled:
        // with dp19 = 19 px it becomes 38 px wide and 36 px high. Otherwise it is scaled and
        // truncated: 19 px times a scale of 1.15 gives 21.85, stored as 21.
        ViewGroup.LayoutParams rankNumLayoutParams = mHotItemView.rankNum.getLayoutParams();
        if (SizeTokens.carMode) {
            rankNumLayoutParams.width = dp19 * 2;
            rankNumLayoutParams.height = dp18 * 2;
            mHotItemView.rankNum.setLayoutParams(rankNumLayoutParams);
        } else {
            rankNumLayoutParams.width = (int) (dp19 * SizeTokens.getFontModeScale());
            rankNumLayoutParams.height = (int) (dp18 * SizeTokens.getFontModeScale());
            mHotItemView.rankNum.setLayoutParams(rankNumLayoutParams);
        }
    }

    /**
     * The position is stored as the view tag so that a click listener shared by all rows can tell
     * which row was tapped. If one setter throws, the rest of the bind is skipped and the error is
     * logged with an empty message.
     */
    public void render(HotListCardItemDTO dto, int pos, View.OnClickListener clickListener) {
        try {
            this.pos = pos;
            mHotItemView.setTag(pos);
            setRankNum(dto);
            mHotItemView.title.setText(dto.title);

            // GONE makes these views take no space in car mode.
            if (!SizeTokens.carMode) {
                setRankTag(dto);
            } else {
                mHotItemView.tag.setVisibility(View.GONE);
            }
            setEventHandle(clickListener);

            if (!SizeTokens.carMode) {
                setTrendImg(dto);
            } else {
                mHotItemView.trend.setVisibility(View.GONE);
            }

            if (!SizeTokens.carMode) {
                setVariation(dto);
            } else {
                mHotItemView.variation.setVisibility(View.GONE);
            }
        } catch (Throwable e) {
            SearchLog.logException("", e);
        }
    }

    /**
     * A null listener leaves any listener set on an earlier bind in place.
     */
    public void setEventHandle(View.OnClickListener clickListener) {
        if (mHotItemView == null) {
            return;
        }
        if (clickListener == null) {
            return;
        }
        mHotItemView.setOnClickListener(clickListener);
    }

    /**
     * Position passed to the latest render call.
     */
    private int pos;

    public static int newItemCount;

    /**
     * Ranks 1, 2 and 3 each get their own colour. Every other value, including 0 or a negative
     * rank, falls back to the last colour. A new rounded drawable is built on each bind.
     */
    public void setRankBg(HotListCardItemDTO dto) {
        int color = 0;
        if (dto.rank == 1) {
            color = Color.parseColor("#FC4273");
        } else if (dto.rank == 2) {
            color = Color.parseColor("#FF8155");
        } else if (dto.rank == 3) {
            color = Color.parseColor("#FCB80A");
        } else {
            color = Color.parseColor("#9D9FA8");
        }

        GradientDrawable gradientDrawable = MiscUtils.createShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setCornerRadius(dp3_6);
        gradientDrawable.setColor(color);
        mHotItemView.rankNum.setBackground(gradientDrawable);
    }

    /**
     * The typeface is reloaded from assets on every bind. If it is missing or loading throws, the
     * bold default set in HotItemView stays. The rank text is set either way.
     */
    public void setRankNum(HotListCardItemDTO dto) {
        setRankBg(dto);

        try {
            Typeface typeface = FontUtils.loadTypeface(mHotItemView.getContext().getAssets(), "Akrobat-Bold.ttf");
            if (typeface != null) {
                mHotItemView.rankNum.setTypeface(typeface);
            }
        } catch (Throwable e) {
            SearchLog.logException("setRankNum", e);
        }

        mHotItemView.rankNum.setText(String.valueOf(dto.rank));
    }

    /**
     * The text is cleared for an empty iconWord so a reused holder does not keep the previous
     * row's tag. Visibility is left unchanged.
     */
    public void setRankTag(HotListCardItemDTO dto) {
        if (TextUtils.isEmpty(dto.iconWord)) {
            mHotItemView.tag.setText("");
            return;
        }

        // The builder starts with the '・' character and is passed to MiscUtils.setIconText
        // together with the word and the target view.
        final StringBuilder stringBuilder = MiscUtils.newStringBuilder("・");

        TextView tv = mHotItemView.tag;
        MiscUtils.setIconText(stringBuilder, dto.iconWord, tv);
    }

    public void setTrendImg(HotListCardItemDTO dto) {
        if (TextUtils.isEmpty(dto.trend)) {
            // A null drawable clears the image a recycled row may still show.
            mHotItemView.trend.setImageDrawable(null);
            return;
        }
        mHotItemView.trend.setImageUrl(dto.trend);
    }

    public void setVariation(HotListCardItemDTO dto) {
        if (TextUtils.isEmpty(dto.variation)) {
            // INVISIBLE keeps the fixed-width slot. The trend image is constrained to the
            // variation's left edge, so it does not shift between rows that have or lack a
            // variation.
            mHotItemView.variation.setVisibility(View.INVISIBLE);
        } else {
            mHotItemView.variation.setVisibility(View.VISIBLE);
            mHotItemView.variation.setText(dto.variation);
        }
    }

}
