/*
 * Holds one ranked row of a hot list: a rank badge, a title, an optional tag, a trend image and a
 * variation label. init looks up the child views and sizes them once, doubling sizes in car mode
 * and otherwise scaling them by the font mode. render then fills the row from an item DTO, storing
 * the position as the root's tag and attaching the click listener. In car mode the tag, trend and
 * variation are hidden, and any exception during rendering is logged rather than thrown.
 */
package com.renvomex.searchsdk.new_arch.cell.hot_list_item;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.dimen.SearchLog;
import app.dimen.SizeTokens;
import app.common.helpers.MiscUtils;
import c.i0.z.j.f.a_2;
import c.i0.z.j.f.b_2;
import c.i0.z.j.f.g_2;
import app.home.util.HomeUtils;
import app.core.resource.util.FontUtils;

import com.hihonor.youku.video.R;
import com.renvomex.searchsdk.new_arch.dto.HotListCardItemDTO;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.resource.widget.YKTextView;

public class HotListItemView
  extends RecyclerView.ViewHolder
{
  public static final boolean OPEN_LOG = false;
  
  public static int newItemCount = 0;
  
  private ConstraintLayout hotWordItem;
  
  private int pos;
  
  private View rootView;
  
  private TUrlImageView rankTrend;
  
  private YKTextView tvRankNum;
  
  private YKTextView tvRankTag;
  
  private YKTextView tvRankTitle;
  
  private YKTextView tvVariation;
  
  public HotListItemView(View rootView)
  {
    super(rootView);
    this.rootView = rootView;
    init();
  }
  
  private int dp12;
  private int dp17;
  private int dp18;
  private int dp19;
  private int dp3;
  private int dp3_6;
  private int dp7;
  private int dp9;
  
  public HotListItemView(Context context)
  {
    // Inflates without a parent, so the layout's root params are not applied until the view is
    // added to a container.
    this(LayoutInflater.from(context).inflate(R.layout.soku_hot_list_item_card_hot_word, null, false));
  }
  
  public static HotListItemView generate(Context context, ViewGroup group)
  {
    return new HotListItemView(LayoutInflater.from(context).inflate(R.layout.soku_hot_list_item_card_hot_word, group, false));
  }
  
  public View getRootView()
  {
    return this.rootView;
  }
  
  /**
   * Caches pixel sizes of the layout dimensions, then resizes the rank badge, trend image and
   * variation label. In car mode the badge is 2×19dp by 2×18dp and the title 2×17dp tall.
   * Otherwise the badge follows the font-mode scale; for example, a scale of 1.2 with a 57px dp19
   * gives 68px. The trend image uses the maximum font-mode scale for both sides.
   */
  public void init()
  {
    this.hotWordItem = ((ConstraintLayout)this.rootView.findViewById(R.id.hot_word_item));
    this.tvRankNum = ((YKTextView)this.rootView.findViewById(R.id.tv_rank_num));
    this.tvRankTitle = ((YKTextView)this.rootView.findViewById(R.id.tv_rank_title));
    this.tvRankTag = ((YKTextView)this.rootView.findViewById(R.id.tv_rank_tag));
    this.rankTrend = ((TUrlImageView)this.rootView.findViewById(R.id.rank_trend));
    this.tvVariation = ((YKTextView)this.rootView.findViewById(R.id.tv_variation));
    Context context = this.rootView.getContext();
    this.dp12 = context.getResources().getDimensionPixelSize(R.dimen.soku_size_12);
    this.dp9 = context.getResources().getDimensionPixelSize(R.dimen.soku_size_9);
    this.dp7 = context.getResources().getDimensionPixelSize(R.dimen.soku_size_7);
    this.dp3 = context.getResources().getDimensionPixelSize(R.dimen.soku_size_3);
    this.dp18 = context.getResources().getDimensionPixelSize(R.dimen.soku_size_18);
    this.dp17 = context.getResources().getDimensionPixelSize(R.dimen.soku_size_17);
    this.dp19 = context.getResources().getDimensionPixelSize(R.dimen.soku_size_19);
    this.dp3_6 = HomeUtils.dpToPx(context, 3.6F);
    if (SizeTokens.carMode)
    {
      this.tvRankNum.setTextSize(TypedValue.COMPLEX_UNIT_PX, SizeTokens.rankingTextSize);
      this.tvRankTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, SizeTokens.contentTextSize);
    }
    ViewGroup.LayoutParams layoutParams = this.tvRankNum.getLayoutParams();
    if (SizeTokens.carMode)
    {
      layoutParams.width = (this.dp19 * 2);
      layoutParams.height = (this.dp18 * 2);
      this.tvRankNum.setLayoutParams(layoutParams);
      ViewGroup.LayoutParams titleLayoutParams = this.tvRankTitle.getLayoutParams();
      titleLayoutParams.height = (this.dp17 * 2);
      this.tvRankTitle.setLayoutParams(titleLayoutParams);
    }
    else
    {
      layoutParams.width = ((int)(this.dp19 * SizeTokens.getFontModeScale()));
      layoutParams.height = ((int)(this.dp18 * SizeTokens.getFontModeScale()));
      this.tvRankNum.setLayoutParams(layoutParams);
    }
    layoutParams = this.rankTrend.getLayoutParams();
    layoutParams.width = ((int)(this.dp12 * SizeTokens.getFontModeMaxScale()));
    layoutParams.height = ((int)(this.dp12 * SizeTokens.getFontModeMaxScale()));
    this.rankTrend.setLayoutParams(layoutParams);
    layoutParams = this.tvVariation.getLayoutParams();
    layoutParams.width = ((int)(this.dp12 * SizeTokens.getFontModeScale()));
    this.tvVariation.setLayoutParams(layoutParams);
  }
  
  public void render(HotListCardItemDTO dto, int pos, View.OnClickListener listener)
  {
    try
    {
      this.pos = pos;
      // The untagged root tag carries the position as an Integer, for a click listener to map the
      // row back to its item.
      this.rootView.setTag(Integer.valueOf(pos));
      setRankNum(dto);
      this.tvRankTitle.setText(dto.title);
      if (!SizeTokens.carMode) {
        setRankTag(dto);
      } else {
        this.tvRankTag.setVisibility(View.GONE);
      }
      setEventHandle(listener);
      if (!SizeTokens.carMode) {
        setTrendImg(dto);
      } else {
        this.rankTrend.setVisibility(View.GONE);
      }
      if (!SizeTokens.carMode) {
        setVariation(dto);
      } else {
        this.tvVariation.setVisibility(View.GONE);
      }
      return;
    }
    catch (Throwable e)
    {
      SearchLog.error("", e);
    }
  }
  
  /**
   * A null listener leaves any listener from a previous bind in place.
   */
  public void setEventHandle(View.OnClickListener listener)
  {
    if (this.rootView == null) {
      return;
    }
    if (listener == null) {
      return;
    }
    this.rootView.setOnClickListener(listener);
  }
  
  /**
   * Ranks 1, 2 and 3 each get their own badge color, and every other rank, including zero or
   * negative values, shares a fourth. The color fills a new drawable with 3.6dp corners on every
   * call.
   */
  public void setRankBg(HotListCardItemDTO dto)
  {
    int color = dto.rank;
    if (color == 1) {
      color = Color.parseColor("#FC4273");
    } else if (color == 2) {
      color = Color.parseColor("#FF8155");
    } else if (color == 3) {
      color = Color.parseColor("#FCB80A");
    } else {
      color = Color.parseColor("#9D9FA8");
    }
    GradientDrawable drawable = MiscUtils.createGradientDrawable(0);
    drawable.setCornerRadius(this.dp3_6);
    drawable.setColor(color);
    this.tvRankNum.setBackground(drawable);
  }
  
  /**
   * A missing or failing typeface is only logged; the badge text is still set to the rank number
   * afterwards.
   */
  public void setRankNum(HotListCardItemDTO dto)
  {
    setRankBg(dto);
    try
    {
      Typeface typeface = FontUtils.loadTypeface(this.rootView.getContext().getAssets(), "Akrobat-Bold.ttf");
      if (typeface != null) {
        this.tvRankNum.setTypeface(typeface);
      }
    }
    catch (Throwable e)
    {
      SearchLog.error("setRankNum", e);
    }
    this.tvRankNum.setText(String.valueOf(dto.rank));
  }
  
  public void setRankTag(HotListCardItemDTO dto)
  {
    if (TextUtils.isEmpty(dto.iconWord))
    {
      this.tvRankTag.setText("");
      return;
    }
    // The tag text is prefixed with a dot separator; an empty iconWord clears the text but leaves
    // the view visible.
    this.tvRankTag.setText(MiscUtils.newStringBuilder("・").append(dto.iconWord).toString());
  }
  
  public void setTrendImg(HotListCardItemDTO dto)
  {
    if (TextUtils.isEmpty(dto.trend))
    {
      this.rankTrend.setImageDrawable(null);
      return;
    }
    // Both listeners are attached before the URL is requested. A success event without a drawable
    // and a failure both leave the image empty, so a recycled row shows no stale trend.
    this.rankTrend.succListener(new b_2<g_2>()
    {
      @Override
      public boolean onHappen(g_2 event)
      {
        if (event.c != null)
        {
          HotListItemView.this.rankTrend.setImageDrawable(event.c);
          return false;
        }
        HotListItemView.this.rankTrend.setImageDrawable(null);
        return false;
      }
    });
    this.rankTrend.failListener(new b_2<a_2>()
    {
      @Override
      public boolean onHappen(a_2 event)
      {
        HotListItemView.this.rankTrend.setImageDrawable(null);
        return false;
      }
    });
    this.rankTrend.setImageUrl(dto.trend);
  }
  
  public void setVariation(HotListCardItemDTO dto)
  {
    if (TextUtils.isEmpty(dto.variation))
    {
      // INVISIBLE rather than GONE, so the label keeps the width set in init even when there is no
      // variation.
      this.tvVariation.setVisibility(View.INVISIBLE);
      return;
    }
    this.tvVariation.setVisibility(View.VISIBLE);
    this.tvVariation.setText(dto.variation);
  }
}
