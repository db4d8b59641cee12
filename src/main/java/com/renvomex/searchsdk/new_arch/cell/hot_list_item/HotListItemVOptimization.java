/*
 * Binds a ranked hot-list card: a header that shows either a title image or a text title, a
 * subtitle, a "more" icon, and a vertical stack of item rows added straight into a LinearLayout
 * instead of a nested list. render is the entry point: it resizes the card with getResponsiveWidth
 * and stores the DTO as the root's item_entity tag. It then calls doRender at once for positions 0
 * and 1, or after a delay for later positions. doRender fills the header and its click wiring,
 * then noRecyclerRender reuses or rebuilds the row views. Clicks on the header views go to the
 * presenter's more-button handler, and clicks on rows look up the item by position and update its
 * tracking data.
 */
package com.renvomex.searchsdk.new_arch.cell.hot_list_item;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.core.device.api.util.DeviceUtils;
import app.dimen.ResCacheUtil;
import app.dimen.SearchLog;
import search.ut.SearchTrackUtils;
import search.util.SearchUtils;
import image.loader.event.EventHandler;
import image.loader.event.ImageFailEvent;
import app.home.util.HomeUtils;
import app.pip.state.ResponsiveLayout;

import com.hihonor.youku.video.R;
import com.renvomex.searchsdk.new_arch.baseMVP.CardBaseView;
import com.renvomex.searchsdk.new_arch.dto.Action;
import com.renvomex.searchsdk.new_arch.dto.HotListCardDTO;
import com.renvomex.searchsdk.new_arch.dto.HotListCardItemDTO;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.resource.widget.YKIconFontTextView;
import com.youku.resource.widget.YKImageView;
import com.youku.resource.widget.YKTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HotListItemVOptimization
  extends CardBaseView<HotListItemP>
  implements HotListItemContract.View<HotListCardDTO, HotListItemP>, View.OnClickListener
{
  public static final int DEFAULT_PAGE_ITEM_SIZE = 15;
  public static final float HOT_LIST_CARD_WIDTH_SCALE = 0.648F;
  
  public static final boolean OPEN_LOG = false;
  
  /**
   * Set to true just before doRender runs, either synchronously in render or inside the delayed
   * runnable, and reset to false at the start of every render.
   */
  public boolean canRenderItem = false;
  
  /**
   * When true, getResponsiveWidth ignores the pad and phone ratios and returns nearly the full
   * screen width.
   */
  public boolean expanedToFullScreen = false;
  
  /**
   * Row views built by noRecyclerRender, index-aligned with the DTO's itemList; kept across binds
   * so a card with the same item count reuses them.
   */
  private List<HotListItemViewOptimization> itemViewList;
  
  private LinearLayout hotListCardItem;
  
  private LinearLayout hotListItemContainer;
  
  private YKTextView cardTitle;
  
  private YKTextView cardTitleSub;
  
  private YKImageView cardTitleImg;
  
  /**
   * Pixel size of the 40dp dimension, used as the fixed height when a title image's width is
   * derived from its scale.
   */
  private int dp40;
  
  private YKIconFontTextView hotMoreIcon;
  
  private YKImageView ivHotListItemBg;
  
  private View root;
  
  public HotListItemVOptimization(View root)
  {
    super(root);
    this.root = root;
    this.hotListCardItem = ((LinearLayout)root.findViewById(R.id.hot_list_card_item));
    this.cardTitle = ((YKTextView)root.findViewById(R.id.card_title));
    this.cardTitleSub = ((YKTextView)root.findViewById(R.id.card_title_sub));
    this.hotMoreIcon = ((YKIconFontTextView)root.findViewById(R.id.hot_more_icon));
    this.ivHotListItemBg = ((YKImageView)root.findViewById(R.id.iv_hot_list_item_bg));
    this.cardTitleImg = ((YKImageView)root.findViewById(R.id.card_title_img));
    this.hotListItemContainer = ((LinearLayout)root.findViewById(R.id.hotListItemContainer));
    this.hotListItemContainer.setVisibility(View.VISIBLE);
    this.dp40 = this.mContext.getResources().getDimensionPixelSize(R.dimen.soku_size_40);
    this.hotListCardItem.setBackgroundResource(R.drawable.search_two_resource);
    this.ivHotListItemBg.setBgColor(0);
    this.ivHotListItemBg.setImageUrl("https://gw.alicdn.com/imgextra/i1/O1CN01zKazjg1PARmNrOiRE_!!6000000001800-2-tps-726-120.png");
  }
  
  /**
   * Picks the card width in pixels in this order: full screen minus 28dp when expanded; on a pad
   * with a live activity, the screen width divided by the responsive scale plus 0.4 (a scale of 2
   * on a 1200px screen gives 1200 / 2.4 = 500); otherwise 64.8% of the screen, so 1080px gives
   * 699.
   */
  private int getResponsiveWidth()
  {
    if (this.expanedToFullScreen) {
      return (int)(ResCacheUtil.getInstance().screenWidth * 1.0D) - HomeUtils.dpToPx(this.mContext, 28.0F);
    }
    if ((this.mPresenter.getPageContext() != null) && (this.mPresenter.getPageContext().getActivity() != null) && (DeviceUtils.isPad(this.mContext))) {
      return (int)(ResCacheUtil.getInstance().screenWidth / (ResponsiveLayout.scaleInt(this.mPresenter.getPageContext().getActivity(), 1) + 0.4F));
    }
    return (int)(ResCacheUtil.getInstance().screenWidth * 0.648F);
  }
  
  /**
   * Returns true only when the image was sized, requested and made visible. A false return tells
   * doRender to fall back to the text title, which also undoes the early hiding of cardTitle
   * below.
   */
  private boolean showTabImg(String imgUrl, String imgScale, EventHandler<ImageFailEvent> failHandler)
  {
    if (this.cardTitleImg == null) {
      return false;
    }
    if ((!TextUtils.isEmpty(imgUrl)) && (!TextUtils.isEmpty(imgScale)))
    {
      YKTextView titleView = this.cardTitle;
      if (titleView != null) {
        titleView.setVisibility(View.GONE);
      }
      // Sizing and loading happen on every bind, so a rebound card shows its own image and scale.
      {
        try
        {
          // The scale is given as "width:height"; the image width follows it at a 40dp height
          String[] scaleParts = imgScale.split(":");
          if ((scaleParts == null) || (scaleParts.length != 2)) {
            return false;
          }
          // The width is the width-to-height ratio times the 40dp height, rounded. For example,
          // "16:9" with dp40 = 120px gives 16 / 9 * 120 = 213.33, so 213px. A non-numeric part
          // throws, and a zero or negative result is rejected.
          int width = (int)Math.round(Double.valueOf(scaleParts[0]).doubleValue() / Double.valueOf(scaleParts[1]).doubleValue() * this.dp40);
          if (width <= 0) {
            return false;
          }
          ViewGroup.LayoutParams layoutParams = this.cardTitleImg.getLayoutParams();
          layoutParams.width = width;
          this.cardTitleImg.setLayoutParams(layoutParams);
        }
        catch (Exception e)
        {
          e.printStackTrace();
          return false;
        }
        this.cardTitleImg.setImageUrl(imgUrl);
        if (failHandler != null) {
          // The loader's failure event is rewrapped as an ImageFailEvent so the caller's handler
          // can switch the header back to text.
          this.cardTitleImg.failListener(event -> failHandler.onHappen(new ImageFailEvent(event.b, event.c)));
        }
        this.cardTitleImg.setVisibility(View.VISIBLE);
      }
      return true;
    }
    this.cardTitleImg.setVisibility(View.GONE);
    return false;
  }
  
  /**
   * Text mode always hides the title image, and an empty title hides the text view too, leaving
   * the header without a title.
   */
  private void showTabText(String title)
  {
    if (this.cardTitle == null) {
      return;
    }
    ImageView imageView = this.cardTitleImg;
    if (imageView != null) {
      imageView.setVisibility(View.GONE);
    }
    if (TextUtils.isEmpty(title))
    {
      this.cardTitle.setVisibility(View.GONE);
      return;
    }
    this.cardTitle.setVisibility(View.VISIBLE);
    this.cardTitle.setText(title);
  }
  
  /**
   * Returns true when nothing was drawn: either the DTO is null, or the root's item_entity tag now
   * holds a different DTO. The second case happens when a delayed render from an earlier bind
   * fires after the view was rebound. Returns false after a full render.
   */
  public boolean doRender(final HotListCardDTO dto, int pos)
  {
    if (dto == null) {
      return true;
    }
    HotListCardDTO tag = (HotListCardDTO)this.root.getTag(R.id.item_entity);
    if ((tag != null) && (tag.hashCode() != dto.hashCode())) {
      return true;
    }
    // Falls back to the text title when the title image fails to load
    EventHandler<ImageFailEvent> failHandler = new EventHandler<ImageFailEvent>()
    {
      @Override
      public boolean onHappen(ImageFailEvent event)
      {
        // Clearing the icon fields on the DTO makes later binds of the same DTO skip the image and
        // go straight to the text title.
        dto.iconImg = null;
        dto.iconImgScale = null;
        HotListItemVOptimization.this.showTabText(dto.tabTitle);
        return true;
      }
    };
    if (!showTabImg(dto.iconImg, dto.iconImgScale, failHandler)) {
      showTabText(dto.tabTitle);
    }
    this.cardTitleSub.setText(dto.tabSubtitle);
    Action action = dto.action;
    // The "more" affordances (icon, background and subtitle clicks plus their trackers) are
    // enabled only when the action carries a non-empty value. Otherwise their listeners are
    // removed and they are made non-clickable, so a recycled view keeps no stale handlers.
    if ((action != null) && (!TextUtils.isEmpty(action.value)))
    {
      this.hotMoreIcon.setVisibility(View.VISIBLE);
      this.hotMoreIcon.setOnClickListener(this);
      this.ivHotListItemBg.setOnClickListener(this);
      this.cardTitleSub.setOnClickListener(this);
      AbsPresenter.bindAutoTracker(this.hotMoreIcon, SearchUtils.buildTrackMap(dto), "default_click_only");
      AbsPresenter.bindAutoTracker(this.cardTitleSub, SearchUtils.buildTrackMap(dto), "default_click_only");
      SearchUtils.setContentDescriptions(this.cardTitleSub, dto.tabSubtitle);
      SearchUtils.hideFromAccessibility(this.hotMoreIcon);
    }
    else
    {
      this.hotMoreIcon.setVisibility(View.GONE);
      this.ivHotListItemBg.setOnClickListener(null);
      this.ivHotListItemBg.setClickable(false);
      this.cardTitleSub.setOnClickListener(null);
      this.cardTitleSub.setClickable(false);
    }
    // Rows are rendered only while the container is visible; the constructor makes it visible.
    if (this.hotListItemContainer.getVisibility() == View.VISIBLE) {
      noRecyclerRender(dto);
    }
    return false;
  }
  
  /**
   * Reuses the existing row views when their count equals itemList's size, and otherwise clears
   * the container and inflates one row per item. For example, going from 10 to 15 items rebuilds
   * all 15 rows, while 15 to 15 just re-renders them. An empty list leaves the container empty.
   * Each row gets this view as its click listener.
   */
  public void noRecyclerRender(HotListCardDTO dto)
  {
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    params.bottomMargin = ResCacheUtil.getInstance().resourceOffset21;
    int size = dto.itemList.size();
    boolean reuse;
    if ((this.itemViewList != null) && (size == this.itemViewList.size()))
    {
      SearchLog.debug("itemViewList reused");
      reuse = true;
    }
    else
    {
      this.itemViewList = new ArrayList<>(size);
      this.hotListItemContainer.removeAllViews();
      reuse = false;
    }
    int i = 0;
    while (i < size)
    {
      HotListCardItemDTO itemDTO = dto.itemList.get(i);
      HotListItemViewOptimization itemView;
      if (reuse)
      {
        itemView = this.itemViewList.get(i);
      }
      else
      {
        itemView = HotListItemViewOptimization.generate(this.mContext, null);
        this.hotListItemContainer.addView(itemView.getRootView(), params);
        this.itemViewList.add(itemView);
      }
      // The item DTO is stored under the iItem key, which is separate from the untagged slot that
      // onClick reads.
      itemView.getRootView().setTag(R.id.iItem, itemDTO);
      itemView.render(itemDTO, i, this);
      i += 1;
    }
  }
  
  @Override
  public void onClick(View view)
  {
    if (view == null) {
      return;
    }
    // Any view other than the three header views is treated as an item row. Its untagged tag must
    // be an Integer position into the presenter model's itemList.
    if ((view.getId() != R.id.hot_more_icon) && (view.getId() != R.id.card_title_sub) && (view.getId() != R.id.iv_hot_list_item_bg))
    {
      int position = (Integer)view.getTag();
      HotListCardItemDTO dto = this.mPresenter.getModel().getDTO().itemList.get(position);
      boolean handled = this.mPresenter.onItemClick(view, dto);
      HashMap<String, String> trackParams = new HashMap<>();
      trackParams.put("aaid", SearchTrackUtils.aaid);
      trackParams.put("k", dto.query);
      trackParams.put("search_from", "4");
      // Writes the search keys into the item's tracking info before the tracker is bound. If the
      // presenter handled the click, the aaid key is removed afterwards, and the rest of the keys
      // stay.
      dto.updateTrackInfoStr(trackParams);
      if (handled) {
        dto.updateTrackInfoStrRemoveKey("aaid");
      }
      AbsPresenter.bindAutoTracker(view, SearchUtils.buildTrackMap(dto), "default_click_only");
      return;
    }
    this.mPresenter.onMoreButtonClick(view);
  }
  
  @Override
  public void onResposive()
  {
    // This cast requires the card to be laid out directly inside a RecyclerView;
    // resetListLayoutParams does the same resize through plain ViewGroup params.
    RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams)this.hotListCardItem.getLayoutParams();
    layoutParams.width = getResponsiveWidth();
    this.hotListCardItem.setLayoutParams(layoutParams);
  }
  
  @Override
  public void render(final HotListCardDTO dto, final int pos)
  {
    this.mPresenter.setItemBgGone(this.ivHotListItemBg);
    resetListLayoutParams();
    this.canRenderItem = false;
    this.root.setTag(R.id.item_entity, dto);
    try
    {
      // Positions 0 and 1 render synchronously; the canRenderItem check always passes here because
      // the flag was just reset.
      if ((!this.canRenderItem) && (pos < 2))
      {
        this.canRenderItem = true;
        doRender(dto, pos);
        return;
      }
      if (pos >= 2)
      {
        // Later cards are rendered with a staggered delay and stay invisible until then
        this.root.postDelayed(new Runnable()
        {
          @Override
          public void run()
          {
            HotListItemVOptimization.this.canRenderItem = true;
            HotListItemVOptimization.this.root.setVisibility(View.VISIBLE);
            HotListItemVOptimization.this.doRender(dto, pos);
          }
        }, pos * 50 + 100);
        this.root.setVisibility(View.INVISIBLE);
      }
    }
    catch (Throwable e)
    {
      SearchLog.error("", e);
    }
  }
  
  public void resetListLayoutParams()
  {
    ViewGroup.LayoutParams layoutParams = this.hotListCardItem.getLayoutParams();
    layoutParams.width = getResponsiveWidth();
    this.hotListCardItem.setLayoutParams(layoutParams);
  }
  
  @Override
  public void setExpanedToFullScreen(boolean expanedToFullScreen)
  {
    // Only stores the flag; the new width takes effect on the next render or onResposive call.
    this.expanedToFullScreen = expanedToFullScreen;
  }
}
