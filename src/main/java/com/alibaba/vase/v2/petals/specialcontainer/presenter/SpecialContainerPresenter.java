/*
 * Lays out a component's child items as cards in a two-column GridLayout and keeps those cards up
 * to date. init works out card sizes from the screen width and style values. It then either
 * rebuilds the grid, picking one SubViewHolder subclass per item by its type and level, or, when
 * handed the same ComponentItem object again, re-initialises the child presenters it made before.
 * Each holder inflates its own layout, asks createLayoutParams for a grid position, which moves
 * the shared leftCount and rightCount, and binds image, text, tracking and clicks. onMessage
 * passes messages on to the child presenters through the soft and weak references kept in
 * subViews.
 */
package com.alibaba.vase.v2.petals.specialcontainer.presenter;

import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import android.widget.GridLayout;

import com.youku.usercenter.widget.IndicatorsView;
import com.alibaba.vase.v2.petals.specialcontainer.child.itemc.SpecialItemCModel;
import com.alibaba.vase.v2.petals.specialcontainer.child.itemc.SpecialItemCPresenter;
import com.alibaba.vase.v2.petals.specialcontainer.child.itemc.SpecialItemCView;
import com.alibaba.vase.v2.petals.specialcontainer.contract.SpecialContainerContract$Model;
import com.alibaba.vase.v2.petals.specialcontainer.contract.SpecialContainerContract$Presenter;
import com.alibaba.vase.v2.petals.specialcontainer.contract.SpecialContainerContract$View;
import com.alibaba.vase.v2.petals.specialcontainer.view.SpecialContainerView;
import com.hihonor.youku.video.R;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.pom.property.Mark;
import com.youku.arch.v2.pom.property.Reason;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.v2.view.IContract$Presenter;
import com.youku.arch.view.IService;
import com.youku.resource.widget.YKImageView;

import lib.app.vase.petal.special.container.child.itema.ItemAClickHandler;
import lib.app.vase.petal.special.container.child.itema.ItemAModel;
import lib.app.vase.petal.special.container.child.itema.ItemAViewHolder;
import feed.item.holder.CardViewHolder;
import feed.item.holder.DebugClickListener;
import feed.item.holder.ItemValueHolder;
import app.core.arch.item.ComponentItem;
import style.value.IntStyleResolver;
import style.value.SizeStyleResolver;
import app.log3.ColorParser;
import app.log3.Logger2;
import app.log3.ViewUtils;
import app.vip.center.ImageLoader;
import app.config.SwitchUtil;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.core.debug.api.config.DebugConfig;
import app.common.helpers.MiscUtils;

import java.io.Serializable;
import java.lang.ref.Reference;
import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Holds layout state that init and createLayoutParams share. The sizes and counters only mean
 * something after init has run for the current item.
 */
public class SpecialContainerPresenter extends AbsPresenter<SpecialContainerContract$Model, SpecialContainerContract$View, ComponentItem> implements SpecialContainerContract$Presenter<SpecialContainerContract$Model, ComponentItem> {
    /**
     * The last ComponentItem the grid was built from. init compares it by reference: the same
     * object refreshes the existing children, and any other object triggers a full rebuild.
     */
    public ComponentItem lastItems;
    /**
     * Grid rows already taken in column 0. A tall card adds 2 and a short card adds 1. Reset to
     * zero before each rebuild.
     */
    public int leftCount = 0;
    /**
     * Side margin, taken off the screen width twice when card width is computed.
     */
    public int marginLeft;
    /**
     * Grid rows already taken in column 1, counted the same way as leftCount.
     */
    public int rightCount = 0;
    /**
     * One entry per card actually bound, in list order; items skipped for a null value get no
     * entry. Soft references can be cleared under memory pressure, so every reader checks get()
     * for null.
     */
    public List<SoftReference<SubViewHolder>> subViews;
    /**
     * Gap between the two columns, also used as the top margin of every card below grid row 0.
     */
    public int columnSpacing;
    /**
     * Width of every card: half of what is left of the screen after both side margins and the
     * column gap.
     */
    public int cardWidth;
    /**
     * Height given to cards that span two grid rows, that is, cards placed with
     * createLayoutParams(true).
     */
    public int tallCardHeight;
    /**
     * Height given to one-row cards: the card width scaled by 101/171 with integer division.
     */
    public int shortCardHeight;

    public SpecialContainerPresenter(String modelClassName, String viewClassName, View view, IService service, String config) {
        super(modelClassName, viewClassName, view, service, config);
    }

    @Override
    public void init(ComponentItem componentItem) {
        // The parent init runs first, so mModel and mView already describe this item when they are
        // read below.
        super.init(componentItem);
        Logger2.logVerbose("SpecialContainerPresenter", "SpecialContainerPresenter item init begin 0----------------");
        int defaultSize = SizeStyleResolver.DEFAULT_VALUE;
        // Sizes are resolved before any early return. So cardWidth and both heights match the
        // current style even when the grid itself is left as it is.
        this.marginLeft = SizeStyleResolver.resolveStyleValue(DebugModule.resolveStyleVisitor(componentItem), "youku_margin_left");
        int spacing = SizeStyleResolver.resolveStyleValue(DebugModule.resolveStyleVisitor(componentItem), "youku_column_spacing");
        this.columnSpacing = spacing;
        // Example: a 1080 px screen, marginLeft 30 and spacing 18 give 1080 − 60 − 18 = 1002. Each
        // card is then 501 px wide, and shortCardHeight is 501 × 101 / 171 = 295 after integer
        // division.
        int contentWidth = (ViewUtils.getScreenWidth(this.mView.getRenderView().getContext()) - (this.marginLeft * 2)) - spacing;
        int width = (int) (contentWidth / 2.0f);
        this.cardWidth = width;
        this.tallCardHeight = MiscUtils.scaleWithOffset(width, 202, 171, spacing);
        this.shortCardHeight = (width * 101) / 171;
        List list = this.mModel.getItems();
        GridLayout gridLayout = this.mView.getGridLayout();
        // A null list, a missing grid or an empty list returns without touching lastItems,
        // subViews or the grid, so whatever was shown before stays on screen.
        if (list == null) {
            Logger2.logErrorWithTag("SpecialContainerPresenter", "SpecialContainerPresenter itemList is null");
            return;
        }
        if (gridLayout == null) {
            Logger2.logErrorWithTag("SpecialContainerPresenter", "SpecialContainerPresenter gridLayout is null");
            return;
        }
        if (list.isEmpty()) {
            Logger2.logErrorWithTag("SpecialContainerPresenter", "SpecialContainerPresenter itemList is empty");
            return;
        }
        // Detects a grid already built with the current spacing. The child count must equal the
        // item count, and the second child must still carry columnSpacing as its left margin. That
        // child always lands in column 1 of grid row 0, because the first card always fills column
        // 0.
        if (gridLayout != null && list.size() == gridLayout.getChildCount() && gridLayout.getChildCount() > 1 && ((GridLayout.LayoutParams) gridLayout.getChildAt(1).getLayoutParams()).leftMargin == this.columnSpacing) {
            if (list.isEmpty()) {
                return;
            }
            ComponentItem firstItem = (ComponentItem) list.get(0);
            // An already laid-out grid is kept unless its first item is missing, of type 13011 or of level 2
            if (firstItem != null && 13011 != firstItem.getType() && 2 != firstItem.getLevel()) {
                return;
            }
            Logger2.logVerbose("SpecialContainerPresenter", "SpecialContainerPresenter item 13011 re init begin");
        }
        Logger2.logVerbose("SpecialContainerPresenter", "SpecialContainerPresenter item init begin 0 ---------------");
        // A different ComponentItem object, even one with equal content, rebuilds every card. The
        // same object only pushes its items into the existing child presenters.
        if (componentItem != this.lastItems) {
            Logger2.logVerbose("SpecialContainerPresenter", "SpecialContainerPresenter item init begin data not same");
            this.lastItems = componentItem;
            ViewGroup group = this.mView.getGridLayout();
            if (group != null) {
                // Old cards are removed before the counters are reset to zero. New cards are
                // placed from grid row 0 again, and stale children would otherwise sit in the same
                // cells.
                group.removeAllViews();
            }
            this.rightCount = 0;
            this.leftCount = 0;
            gridLayout.setColumnCount(2);
            // Each card spans at most two rows and always goes to the shorter column, so neither
            // column grows past list.size() + 1 rows. Example: three tall cards take rows 0–1 on
            // the left, rows 0–1 on the right, then rows 2–3 on the left, which needs 4 = 3 + 1
            // rows.
            gridLayout.setRowCount(list.size() + 1);
            List<SoftReference<SubViewHolder>> holders = this.subViews;
            if (holders == null) {
                this.subViews = new ArrayList<>();
            } else {
                // The list is reused. The previous build's holders are dropped here, and their
                // views were already removed above.
                holders.clear();
            }
            for (int i = 0; i < list.size(); i++) {
                ComponentItem item = (ComponentItem) list.get(i);
                // Null items, and items without a BasicItemValue, are logged and get neither a
                // card nor a holder. The later refresh relies on this same skipping rule.
                if (item == null) {
                    Logger2.logErrorWithTag("SpecialContainerPresenter", "SpecialContainerPresenter loop iItem is null");
                } else {
                    Node itemValue = DebugModule.getBasicItemValue(item);
                    if (itemValue == null) {
                        Logger2.logErrorWithTag("SpecialContainerPresenter", "SpecialContainerPresenter loop itemValue is null");
                    } else {
                        if (DebugConfig.isEnabled()) {
                            Logger2.logVerbose("SpecialContainerPresenter", MiscUtils.newBuilder("SpecialContainerPresenter item loop info type:").append(item.getType()).append(" level:").append(item.getLevel()).append(" idx:").append(i).append(" itemValue ").append(itemValue.getType()).toString());
                        }
                        int type = item.getType();
                        int level = item.getLevel();
                        // Holder choice: type 13007 gets ItemAHolder, type 13011 at level 2 gets
                        // ItemCHolder, type 14198 gets ItemDHolder, and anything else gets
                        // ItemBHolder, including 13011 at another level. ItemA and ItemC cards
                        // span two rows; ItemB and ItemD cards span one.
                        SubViewHolder subViewHolder = 13007 == type ? new ItemAHolder(type, level) : (13011 == type && 2 == level) ? new ItemCHolder(type, level) : 14198 == type ? new ItemDHolder(type, level) : new ItemBHolder(type, level);
                        // Binding adds the card to the grid straight away. So both the order of
                        // the grid's children and the column counter updates follow the item list
                        // order.
                        subViewHolder.bindView((SpecialContainerView) this.mView, gridLayout, this, item, this.mService, this.mConfig.toString());
                        // A holder cleared from this SoftReference later is skipped by onMessage
                        // and by the same-data refresh below.
                        this.subViews.add(new SoftReference<>(subViewHolder));
                    }
                }
            }
        } else {
            Logger2.logVerbose("SpecialContainerPresenter", "SpecialContainerPresenter item init begin data same");
            List<SoftReference<SubViewHolder>> holders = this.subViews;
            // Nothing is refreshed when the earlier build produced no holders; the grid stays as
            // it is.
            if (holders == null || holders.isEmpty()) {
                Logger2.logVerbose("SpecialContainerPresenter", "SpecialContainerPresenter onMessage subView null or empty");
                return;
            }
            // Each item that would get a holder is paired with the next stored holder, in order.
            // A cleared holder, or a presenter that
            // is not an IContract$Presenter, leaves that child showing its old data. An exception
            // from one child is logged so the rest are still refreshed.
            int holderIndex = 0;
            for (int i = 0; i < list.size(); i++) {
                ComponentItem item = (ComponentItem) list.get(i);
                if (item == null) {
                    Logger2.logErrorWithTag("SpecialContainerPresenter", "SpecialContainerPresenter loop iItem is null");
                } else if (DebugModule.getBasicItemValue(item) == null) {
                    Logger2.logErrorWithTag("SpecialContainerPresenter", "SpecialContainerPresenter loop itemValue is null");
                } else if (holderIndex >= this.subViews.size()) {
                    break;
                } else {
                    Reference<SubViewHolder> reference = this.subViews.get(holderIndex++);
                    if (reference.get() == null) {
                        Logger2.logVerbose("SpecialContainerPresenter", "SpecialContainerPresenter onMessage subView null reference");
                    } else {
                        SubViewHolder subViewHolder = reference.get();
                        if (subViewHolder != null && subViewHolder.getPresenter() != null && (subViewHolder.getPresenter() instanceof IContract$Presenter)) {
                            try {
                                IContract$Presenter presenter = (IContract$Presenter) subViewHolder.getPresenter();
                                if (presenter != null) {
                                    presenter.init(item);
                                }
                            } catch (Exception e) {
                                Logger2.logErrorWithTag("SpecialContainerPresenter", MiscUtils.appendMessage(e, MiscUtils.newBuilder("SpecialContainerPresenter refersh error ")));
                            }
                        }
                    }
                }
            }
        }
        Logger2.logVerbose("SpecialContainerPresenter", "SpecialContainerPresenter item init end 0 ----------------");
    }

    /**
     * Forwards each message to the child presenters in subViews order, then returns whatever the
     * parent's onMessage returns. The children's own return values are ignored. An exception from
     * one child is logged, and the loop moves on to the next holder.
     */
    @Override
    public boolean onMessage(String type, Map map) {
        if (DebugConfig.isEnabled()) {
            Logger2.logVerbose("SpecialContainerPresenter", "SpecialContainerPresenter onMessage type:" + type + " map:" + map);
        }
        List<SoftReference<SubViewHolder>> holders = this.subViews;
        // With no holders the message goes straight to the parent.
        if (holders == null || holders.isEmpty()) {
            Logger2.logVerbose("SpecialContainerPresenter", "SpecialContainerPresenter onMessage subView null or empty");
            return super.onMessage(type, map);
        }
        Iterator<SoftReference<SubViewHolder>> it = this.subViews.iterator();
        while (it.hasNext()) {
            SoftReference<SubViewHolder> next = it.next();
            // Null entries and holders already cleared from their soft reference are logged and
            // skipped.
            if (next == null) {
                Logger2.logVerbose("SpecialContainerPresenter", "SpecialContainerPresenter onMessage subView null ");
            } else if (next.get() == null) {
                Logger2.logVerbose("SpecialContainerPresenter", "SpecialContainerPresenter onMessage subView null reference");
            } else {
                SubViewHolder subViewHolder = next.get();
                // Holders whose presenterRef was never set, or whose presenter has already been
                // collected, are skipped.
                if (subViewHolder == null || subViewHolder.getPresenter() == null) {
                    Logger2.logVerbose("SpecialContainerPresenter", "SpecialContainerPresenter onMessage subView null presenter");
                } else if (subViewHolder.getPresenter() instanceof IContract$Presenter) {
                    try {
                        IContract$Presenter presenter = (IContract$Presenter) subViewHolder.getPresenter();
                        if (presenter != null) {
                            Logger2.logVerbose("SpecialContainerPresenter", "SpecialContainerPresenter onMessage subView pass message to presenter");
                            presenter.onMessage(type, map);
                        }
                    } catch (Exception e) {
                        Logger2.logErrorWithTag("SpecialContainerPresenter", MiscUtils.appendMessage(e, MiscUtils.newBuilder("SpecialContainerPresenter onMessage error ")));
                    }
                } else {
                    break;
                }
            }
        }
        return super.onMessage(type, map);
    }

    /**
     * Picks the grid cell for the next card and advances one column counter, so call it exactly
     * once per card, in display order, after the counters were reset. A card goes to the column
     * with fewer filled rows, with ties going to column 0, starting at that column's next free
     * row. Tall cards span two rows. Example: tall, short, short, short gives row 0 column 0
     * spanning 2, then row 0 column 1, row 1 column 1, and row 2 column 0.
     */
    public GridLayout.LayoutParams createLayoutParams(boolean tall) {
        int rowSpan = tall ? 2 : 1;
        int height = tall ? this.tallCardHeight : this.shortCardHeight;
        // point.x is the grid row and point.y the column; the column with fewer rows gets the card
        Point point = this.leftCount > this.rightCount ? new Point(this.rightCount, 1) : new Point(this.leftCount, 0);
        GridLayout.Spec rowSpec = GridLayout.spec(point.x, rowSpan);
        GridLayout.Spec columnSpec = GridLayout.spec(point.y, 1);
        Logger2.logVerbose("SpecialContainerPresenter", point.toString());
        GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams(rowSpec, columnSpec);
        layoutParams.height = height;
        layoutParams.width = this.cardWidth;
        // Column 0 cards get no left margin; only those below grid row 0 get the gap on top.
        if (point.y == 0) {
            if (point.x == 0) {
                layoutParams.setMargins(0, 0, 0, 0);
                this.leftCount += rowSpan;
            } else {
                layoutParams.setMargins(0, this.columnSpacing, 0, 0);
                this.leftCount += rowSpan;
            }
        } else if (point.x == 0) {
            layoutParams.setMargins(this.columnSpacing, 0, 0, 0);
            this.rightCount += rowSpan;
        } else {
            int spacing = this.columnSpacing;
            layoutParams.setMargins(spacing, spacing, 0, 0);
            this.rightCount += rowSpan;
        }
        return layoutParams;
    }

    /**
     * Base of the four card binders. bindView inflates and places one card. getPresenter exposes
     * whatever the subclass stored in presenterRef, so the container can forward init calls and
     * messages to it. The constructor does not keep its type and level arguments.
     */
    public static class SubViewHolder {
        /**
         * A WeakReference does not keep the presenter alive on its own. For ItemAHolder and
         * ItemBHolder, the stored click handler is also the card's click listener, so it lives as
         * long as the card view does.
         */
        public WeakReference presenterRef;

        public SubViewHolder(int type, int level) {
        }

        /**
         * Returns null before bindView has set presenterRef, and once the referent has been
         * garbage collected.
         */
        public Object getPresenter() {
            if (this.presenterRef == null) {
                return null;
            }
            return this.presenterRef.get();
        }

        /**
         * The base binding does nothing, so a plain SubViewHolder adds no card to the grid.
         */
        public void bindView(SpecialContainerView specialContainerView, GridLayout gridLayout, SpecialContainerPresenter specialContainerPresenter, ComponentItem componentItem, IService iService, String config) {
        }
    }

    /**
     * Binds a two-row card from vase_movie_special_item_a. It shows a poster image with a
     * top-right mark, a title, an optional summary, and an optional reason row with its own text
     * colour, icon and click target.
     */
    public static class ItemAHolder extends SubViewHolder {
        public ItemAHolder(int type, int level) {
            super(type, level);
        }

        @Override
        public void bindView(SpecialContainerView specialContainerView, GridLayout gridLayout, SpecialContainerPresenter specialContainerPresenter, ComponentItem componentItem, IService iService, String config) {
            // The inflater is created once on the shared container view and reused by every holder
            // after that.
            if (specialContainerView.inflater == null) {
                specialContainerView.inflater = LayoutInflater.from(specialContainerView.renderView.getContext());
            }
            // Inflated without a parent, so only the layout params from createLayoutParams apply
            // when the card is added to the grid.
            ConstraintLayout constraintLayout = (ConstraintLayout) specialContainerView.inflater.inflate(R.layout.vase_movie_special_item_a, (ViewGroup) null);
            ItemAViewHolder viewHolder = new ItemAViewHolder(constraintLayout);
            // Tall placement; this call also advances one of the presenter's column counters by
            // two.
            GridLayout.LayoutParams layoutParams = specialContainerPresenter.createLayoutParams(true);
            gridLayout.addView(viewHolder.itemView, layoutParams);
            ItemAClickHandler clickHandler = new ItemAClickHandler(viewHolder, iService);
            this.presenterRef = new WeakReference(clickHandler);
            ItemAModel model = clickHandler.data;
            // Throws NullPointerException right here if the click handler has no model.
            Objects.requireNonNull(model);
            BasicItemValue value = DebugModule.getBasicItemValue(componentItem);
            // With no BasicItemValue, the model is left as the handler created it. Otherwise the
            // value and its mark are both copied in.
            if (value != null) {
                model.itemValue = value;
                model.mark = value.mark;
            }
            if (clickHandler.holder.image != null) {
                clickHandler.holder.image.hideAll();
            }
            ItemAViewHolder imageHolder = clickHandler.holder;
            ItemAModel imageData = clickHandler.data;
            // Image choice: with SwitchUtil.preferStaticImage() the static img is used unless it
            // is empty, with gifImg as the fallback. Otherwise gifImg comes first and img is the
            // fallback. The result is null when there is no item value.
            String imageUrl = imageData.itemValue != null ? SwitchUtil.preferStaticImage() ? !TextUtils.isEmpty(imageData.itemValue.img) ? imageData.itemValue.img : imageData.itemValue.gifImg : !TextUtils.isEmpty(imageData.itemValue.gifImg) ? imageData.itemValue.gifImg : imageData.itemValue.img : null;
            int defaultSize = SizeStyleResolver.DEFAULT_VALUE;
            int radius = SizeStyleResolver.resolveStyleValue(DebugModule.resolveStyleVisitor(componentItem), "radius_secondary_medium");
            if (imageHolder.image != null) {
                // Corner styling is reapplied only when the resolved radius differs from the one
                // cached on the holder, so repeat binds with the same radius skip rebuilding the
                // mask background.
                if (imageHolder.cornerRadius != radius) {
                    imageHolder.cornerRadius = radius;
                    imageHolder.maskBackground.setCornerRadius(radius);
                    imageHolder.mask.setBackground(imageHolder.maskBackground);
                    imageHolder.image.setRoundLeftTopCornerRadius(radius);
                    imageHolder.image.seClipMethod(false);
                }
                ImageLoader.loadImage(imageHolder.image, imageUrl, false);
            }
            ItemAViewHolder titleHolder = clickHandler.holder;
            BasicItemValue titleValue = clickHandler.data.itemValue;
            String title = titleValue != null ? titleValue.title : null;
            int defaultTextSize = IntStyleResolver.DEFAULT_VALUE;
            int titleSize = IntStyleResolver.resolveStyleValue(DebugModule.resolveStyleVisitor(componentItem), "posteritem_maintitle");
            // An empty title leaves the title view untouched, keeping whatever text it already
            // holds.
            if (titleHolder.title != null && !TextUtils.isEmpty(title)) {
                titleHolder.title.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
                titleHolder.title.setText(title);
            }
            ItemAViewHolder summaryHolder = clickHandler.holder;
            BasicItemValue summaryValue = clickHandler.data.itemValue;
            String summary = summaryValue != null ? summaryValue.summary : null;
            int summarySize = IntStyleResolver.resolveStyleValue(DebugModule.resolveStyleVisitor(componentItem), "posteritem_subhead");
            Objects.requireNonNull(summaryHolder);
            // The summary is hidden when there is no summary text or no summary view.
            if (!TextUtils.isEmpty(summary) && summaryHolder.summary != null) {
                DebugModule.showView(summaryHolder.summary);
                summaryHolder.summary.setTextSize(TypedValue.COMPLEX_UNIT_PX, summarySize);
                summaryHolder.summary.setText(summary);
            } else {
                DebugModule.hideView(summaryHolder.summary);
            }
            BasicItemValue reasonValue = clickHandler.data.itemValue;
            Reason reason = reasonValue != null ? reasonValue.reason : null;
            ItemAViewHolder reasonHolder = clickHandler.holder;
            int reasonSize = IntStyleResolver.resolveStyleValue(DebugModule.resolveStyleVisitor(componentItem), "posteritem_subhead");
            // The reason row appears only when reason.text.title is non-empty; otherwise the whole
            // reasonLayout is hidden.
            if (reason != null && reasonHolder.reasonText != null && reason.text != null && !TextUtils.isEmpty(reason.text.title)) {
                DebugModule.showView(reasonHolder.reasonLayout);
                reasonHolder.reasonText.setTextSize(TypedValue.COMPLEX_UNIT_PX, reasonSize);
                reasonHolder.reasonText.setText(reason.text.title);
                int textColor = ColorParser.parseColor(reason.text.textColor, R.color.white);
                reasonHolder.reasonText.setTextColor(textColor);
                if (reasonHolder.reasonText != null) {
                    // getCompoundDrawables returns the left, top, right and bottom drawables in
                    // that order, so index 2 is the trailing one.
                    Drawable[] compoundDrawables = reasonHolder.reasonText.getCompoundDrawables();
                    // Tint the trailing arrow with the reason's text colour
                    if (compoundDrawables[2] != null) {
                        // mutate() gives this view its own drawable state, so the colour filter
                        // does not tint other views sharing the same resource. Bounds are set by
                        // hand because setCompoundDrawables uses the drawables' bounds as they
                        // are.
                        compoundDrawables[2].mutate().setColorFilter(textColor, PorterDuff.Mode.SRC_IN);
                        compoundDrawables[2].setBounds(0, 0, reasonHolder.getIconSize(), reasonHolder.getIconSize());
                        TextView textView = reasonHolder.reasonText;
                        // The padding is read from R.dimen.dim_2 only once, then cached on the
                        // holder.
                        if (reasonHolder.drawablePadding <= 0) {
                            reasonHolder.drawablePadding = reasonHolder.itemView.getResources().getDimensionPixelOffset(R.dimen.dim_2);
                        }
                        textView.setCompoundDrawablePadding(reasonHolder.drawablePadding);
                        reasonHolder.reasonText.setCompoundDrawables(null, null, compoundDrawables[2], null);
                    }
                }
                String icon = reason.icon;
                // The reason icon is shown and loaded only when its URL is non-empty.
                if (reasonHolder.reasonIcon != null && !TextUtils.isEmpty(icon)) {
                    DebugModule.showView(reasonHolder.reasonIcon);
                    ImageLoader.loadImage(reasonHolder.reasonIcon, icon, false);
                } else {
                    DebugModule.hideView(reasonHolder.reasonIcon);
                }
            } else {
                DebugModule.hideView(reasonHolder.reasonLayout);
            }
            ItemAViewHolder markHolder = clickHandler.holder;
            Mark mark = clickHandler.data.mark;
            YKImageView markImage = markHolder.image;
            if (markImage != null) {
                // The mark comes from the model's mark and is drawn on the poster image's
                // top-right corner.
                markImage.setTopRight(DebugModule.getMarkText(mark), DebugModule.getMarkTypeCode(mark));
            }
            // Tapping anywhere on the card goes through the same click handler.
            clickHandler.holder.itemView.setOnClickListener(clickHandler);
            // The reason row becomes clickable and tracked only when the model has an action,
            // because its tracking parameters are built from that action's report extension.
            if (clickHandler.data.getAction() != null) {
                clickHandler.holder.reasonLayout.setOnClickListener(clickHandler);
                ItemAClickHandler.bindTracker(clickHandler.holder.reasonLayout, DebugModule.buildItemParams(clickHandler.data.getAction().getReportExtend(), DebugModule.getBasicItemValue(componentItem)), "all_tracker");
            }
            // The card as a whole is tracked with the entity parameters of its ComponentItem.
            ItemAClickHandler.bindTracker(clickHandler.holder.itemView, DebugModule.buildEntityParams(componentItem), "all_tracker");
        }
    }

    /**
     * Binds a one-row card from vase_movie_special_item_b with an image, a title, a top line made
     * from date and column name, and a score. The date, column name and score are read from the
     * item value's extraExtend map.
     */
    public static class ItemBHolder extends SubViewHolder {
        public ItemBHolder(int type, int level) {
            super(type, level);
        }

        @Override
        public void bindView(SpecialContainerView specialContainerView, GridLayout gridLayout, SpecialContainerPresenter specialContainerPresenter, ComponentItem componentItem, IService iService, String config) {
            if (specialContainerView.inflater == null) {
                specialContainerView.inflater = LayoutInflater.from(specialContainerView.renderView.getContext());
            }
            ConstraintLayout constraintLayout = (ConstraintLayout) specialContainerView.inflater.inflate(R.layout.vase_movie_special_item_b, (ViewGroup) null);
            CardViewHolder viewHolder = new CardViewHolder(constraintLayout);
            // Short placement; this call advances one column counter by one.
            gridLayout.addView(constraintLayout, specialContainerPresenter.createLayoutParams(false));
            DebugClickListener clickHandler = new DebugClickListener(viewHolder, iService);
            this.presenterRef = new WeakReference(clickHandler);
            ItemValueHolder model = clickHandler.data;
            Objects.requireNonNull(model);
            BasicItemValue value = DebugModule.getBasicItemValue(componentItem);
            if (value != null) {
                model.itemValue = value;
                if (DebugConfig.isEnabled()) {
                    Logger2.logVerbose("SpecialItemValueHolder", MiscUtils.newBuilder("SpecialItemValueHolder  item type1:").append(componentItem.getType()).append("itemValue ").append(value.getType()).toString());
                }
            }
            if (clickHandler.holder.image != null) {
                clickHandler.holder.image.hideAll();
            }
            // The mask is shown when there is no item value or it asks for a colour background
            BasicItemValue colorValue = clickHandler.data.itemValue;
            boolean showMask = colorValue == null || colorValue.useColor == 1;
            View mask = clickHandler.holder.mask;
            if (mask != null) {
                if (showMask) {
                    DebugModule.showView(mask);
                } else {
                    DebugModule.hideView(mask);
                }
            }
            CardViewHolder imageHolder = clickHandler.holder;
            ItemValueHolder imageData = clickHandler.data;
            String imageUrl = imageData.itemValue != null ? SwitchUtil.preferStaticImage() ? !TextUtils.isEmpty(imageData.itemValue.img) ? imageData.itemValue.img : imageData.itemValue.gifImg : !TextUtils.isEmpty(imageData.itemValue.gifImg) ? imageData.itemValue.gifImg : imageData.itemValue.img : null;
            int defaultSize = SizeStyleResolver.DEFAULT_VALUE;
            int radius = SizeStyleResolver.resolveStyleValue(DebugModule.resolveStyleVisitor(componentItem), "radius_secondary_medium");
            if (imageHolder.cornerRadius != radius) {
                imageHolder.cornerRadius = radius;
                imageHolder.maskBackground.setCornerRadius(radius);
                imageHolder.mask.setBackground(imageHolder.maskBackground);
                imageHolder.image.setRoundLeftTopCornerRadius(radius);
                imageHolder.image.seClipMethod(false);
            }
            ImageLoader.loadImage(imageHolder.image, imageUrl, false);
            CardViewHolder titleHolder = clickHandler.holder;
            BasicItemValue titleValue = clickHandler.data.itemValue;
            String title = titleValue != null ? titleValue.title : null;
            int defaultTextSize = IntStyleResolver.DEFAULT_VALUE;
            int titleSize = IntStyleResolver.resolveStyleValue(DebugModule.resolveStyleVisitor(componentItem), "posteritem_maintitle");
            if (titleHolder.title != null && !TextUtils.isEmpty(title)) {
                titleHolder.title.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
                titleHolder.title.setText(title);
            }
            clickHandler.holder.itemView.setOnClickListener(clickHandler);
            BasicItemValue extraValue = clickHandler.data.itemValue;
            Map<String, Serializable> map = extraValue != null ? extraValue.extraExtend : null;
            // A missing map or missing key gives "", which the checks below treat as absent. A
            // present value is turned into text with toString.
            String date = (map == null || !map.containsKey("date")) ? "" : map.get("date").toString();
            String columnName = (map == null || !map.containsKey("columnName")) ? "" : map.get("columnName").toString();
            CardViewHolder topHolder = clickHandler.holder;
            int topSize = IntStyleResolver.resolveStyleValue(DebugModule.resolveStyleVisitor(componentItem), "posteritem_subhead");
            Objects.requireNonNull(topHolder);
            // Top line: hidden when date and columnName are both empty, shown as "date ·
            // columnName" when both are set, and otherwise shows whichever one is set. Example:
            // date present with columnName "" shows only the date.
            if (TextUtils.isEmpty(date) && TextUtils.isEmpty(columnName)) {
                topHolder.topTv.setVisibility(View.GONE);
            } else {
                topHolder.topTv.setVisibility(View.VISIBLE);
                topHolder.topTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, topSize);
                if (!TextUtils.isEmpty(date) && !TextUtils.isEmpty(columnName)) {
                    MiscUtils.setJoinedText(date, " · ", columnName, topHolder.topTv);
                } else {
                    topHolder.topTv.setText(TextUtils.isEmpty(date) ? columnName : date);
                }
            }
            String score = (map == null || !map.containsKey("score")) ? "" : map.get("score").toString();
            CardViewHolder scoreHolder = clickHandler.holder;
            IntStyleResolver.resolveStyleValue(DebugModule.resolveStyleVisitor(componentItem), "posteritem_subhead");
            // The score text is shown exactly as given, and the numeric value comes from
            // Float.parseFloat. So "8.5" gives 8.5, while text such as "N/A" falls back to 0.0
            // with the text still shown.
            if (scoreHolder.score == null || TextUtils.isEmpty(score)) {
                DebugModule.hideView(scoreHolder.score);
            } else {
                DebugModule.showView(scoreHolder.score);
                scoreHolder.score.setScoreText(score);
                try {
                    scoreHolder.score.setScoreValue(Float.parseFloat(score));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    scoreHolder.score.setScoreValue(0.0f);
                }
                TextView textView = scoreHolder.title;
                if (textView != null) {
                    // While a score is shown, the title is kept to a single line.
                    textView.setSingleLine(true);
                }
            }
            Map<String, String> entityParams = DebugModule.buildEntityParams(componentItem);
            View itemView = clickHandler.holder.itemView;
            // When arg1 is empty, it is filled from the spm entry through
            // MiscUtils.putConcatenated before tracking is bound.
            if (TextUtils.isEmpty(entityParams.get("arg1"))) {
                MiscUtils.putConcatenated(new StringBuilder(), entityParams.get("spm"), "", entityParams, "arg1");
            }
            // Tracking uses the possibly updated parameter map under the all_tracker key.
            ServiceFacade.bindAutoTracker(itemView, entityParams, "all_tracker");
        }
    }

    /**
     * Binds a two-row card from vase_movie_special_item_c, driven by its own
     * SpecialItemCPresenter. The container reaches that presenter later through presenterRef, for
     * refreshes and messages.
     */
    public static class ItemCHolder extends SubViewHolder {
        public ItemCHolder(int type, int level) {
            super(type, level);
        }

        @Override
        public void bindView(SpecialContainerView specialContainerView, GridLayout gridLayout, SpecialContainerPresenter specialContainerPresenter, ComponentItem componentItem, IService iService, String config) {
            Logger2.logVerbose("SpecialContainerPresenter", "SpecialContainerPresenter  start init 13011");
            if (specialContainerView.inflater == null) {
                specialContainerView.inflater = LayoutInflater.from(specialContainerView.renderView.getContext());
            }
            ConstraintLayout constraintLayout = (ConstraintLayout) specialContainerView.inflater.inflate(R.layout.vase_movie_special_item_c, (ViewGroup) null);
            // The child presenter gets the freshly inflated layout as its view, plus the
            // container's service and config string.
            SpecialItemCPresenter specialItemCPresenter = new SpecialItemCPresenter(SpecialItemCModel.class.getName(), SpecialItemCView.class.getName(), constraintLayout, iService, config.toString());
            int cardWidth = specialContainerPresenter.cardWidth;
            IndicatorsView indicatorsView = specialItemCPresenter.indicatorsView;
            if (indicatorsView != null) {
                // The indicator row is sized to the same card width the grid uses.
                indicatorsView.setCardWidth(cardWidth);
            }
            Logger2.logVerbose("SpecialContainerPresenter", "SpecialContainerPresenter  start init 13011 presenter created");
            this.presenterRef = new WeakReference(specialItemCPresenter);
            // The card is already in the grid before the child presenter's init runs.
            gridLayout.addView(constraintLayout, specialContainerPresenter.createLayoutParams(true));
            Logger2.logVerbose("SpecialContainerPresenter", "SpecialContainerPresenter  start init 13011 layout finish");
            Logger2.logVerbose("SpecialContainerPresenter", "SpecialContainerPresenter  start init 13011 layout finish");
            try {
                Logger2.logVerbose("SpecialContainerPresenter", "SpecialContainerPresenter cPresenter init begin");
                // An exception from the child init is logged and printed. The card stays in the
                // grid, and the container's loop carries on with the next item.
                specialItemCPresenter.init(componentItem);
            } catch (Exception e) {
                Logger2.logVerbose("SpecialContainerPresenter", MiscUtils.appendMessage(e, MiscUtils.newBuilder("SpecialContainerPresenter err ")));
                e.printStackTrace();
            }
        }
    }

    /**
     * Binds a one-row card from vase_movie_special_item_d. It works like ItemBHolder, plus a
     * subtitle, a title hidden when empty, and a top line sized with the main-title style.
     */
    public static class ItemDHolder extends SubViewHolder {
        public ItemDHolder(int type, int level) {
            super(type, level);
        }

        @Override
        public void bindView(SpecialContainerView specialContainerView, GridLayout gridLayout, SpecialContainerPresenter specialContainerPresenter, ComponentItem componentItem, IService iService, String config) {
            if (specialContainerView.inflater == null) {
                specialContainerView.inflater = LayoutInflater.from(specialContainerView.renderView.getContext());
            }
            ConstraintLayout constraintLayout = (ConstraintLayout) specialContainerView.inflater.inflate(R.layout.vase_movie_special_item_d, (ViewGroup) null);
            CardViewHolder cardViewHolder = new CardViewHolder(constraintLayout);
            gridLayout.addView(constraintLayout, specialContainerPresenter.createLayoutParams(false));
            // presenterRef is not assigned here, so getPresenter returns null for this holder.
            // onMessage and the same-data refresh in init therefore pass it by.
            DebugClickListener debugClickListener = new DebugClickListener(cardViewHolder, iService);
            ItemValueHolder itemValueHolder = debugClickListener.data;
            Objects.requireNonNull(itemValueHolder);
            BasicItemValue basicItemValue = DebugModule.getBasicItemValue(componentItem);
            if (basicItemValue != null) {
                itemValueHolder.itemValue = basicItemValue;
                if (DebugConfig.isEnabled()) {
                    Logger2.logVerbose("SpecialItemDModel", MiscUtils.newBuilder("SpecialItemDModel  item type1:").append(componentItem.getType()).append("itemValue ").append(basicItemValue.getType()).toString());
                }
            }
            if (debugClickListener.holder.image != null) {
                debugClickListener.holder.image.hideAll();
            }
            // The mask is shown when there is no item value or it asks for a colour background
            BasicItemValue colorValue = debugClickListener.data.itemValue;
            // A null item value also counts as asking for the mask, as in ItemBHolder.
            boolean showMask = colorValue == null || colorValue.useColor == 1;
            View mask = debugClickListener.holder.mask;
            if (mask != null) {
                if (showMask) {
                    DebugModule.showView(mask);
                } else {
                    DebugModule.hideView(mask);
                }
            }
            CardViewHolder imageHolder = debugClickListener.holder;
            ItemValueHolder imageData = debugClickListener.data;
            // Same static-or-animated image choice as in the other holders, and null without an
            // item value.
            String imageUrl = imageData.itemValue != null ? SwitchUtil.preferStaticImage() ? !TextUtils.isEmpty(imageData.itemValue.img) ? imageData.itemValue.img : imageData.itemValue.gifImg : !TextUtils.isEmpty(imageData.itemValue.gifImg) ? imageData.itemValue.gifImg : imageData.itemValue.img : null;
            int defaultSize = SizeStyleResolver.DEFAULT_VALUE;
            int radius = SizeStyleResolver.resolveStyleValue(DebugModule.resolveStyleVisitor(componentItem), "radius_secondary_medium");
            if (imageHolder.cornerRadius != radius) {
                imageHolder.cornerRadius = radius;
                imageHolder.maskBackground.setCornerRadius(radius);
                imageHolder.mask.setBackground(imageHolder.maskBackground);
                imageHolder.image.setRoundLeftTopCornerRadius(radius);
                imageHolder.image.seClipMethod(false);
            }
            ImageLoader.loadImage(imageHolder.image, imageUrl, false);
            int defaultTextSize = IntStyleResolver.DEFAULT_VALUE;
            int titleSize = IntStyleResolver.resolveStyleValue(DebugModule.resolveStyleVisitor(componentItem), "posteritem_maintitle");
            CardViewHolder titleHolder = debugClickListener.holder;
            ItemValueHolder titleData = debugClickListener.data;
            String title = titleData.itemValue != null ? titleData.itemValue.title : null;
            // With a title view present, an empty title hides it; a non-empty one is sized and
            // set.
            if (titleHolder.title != null) {
                if (TextUtils.isEmpty(title)) {
                    titleHolder.title.setVisibility(View.GONE);
                } else if (titleHolder.title != null && !TextUtils.isEmpty(title)) {
                    titleHolder.title.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
                    titleHolder.title.setText(title);
                }
            }
            debugClickListener.holder.itemView.setOnClickListener(debugClickListener);
            ItemValueHolder extraData = debugClickListener.data;
            Map<String, Serializable> map = extraData.itemValue != null ? extraData.itemValue.extraExtend : null;
            String date = (map == null || !map.containsKey("date")) ? "" : map.get("date").toString();
            String columnName = (map == null || !map.containsKey("columnName")) ? "" : map.get("columnName").toString();
            CardViewHolder topHolder = debugClickListener.holder;
            // The top line here uses the posteritem_maintitle size, where ItemBHolder uses
            // posteritem_subhead.
            int topSize = IntStyleResolver.resolveStyleValue(DebugModule.resolveStyleVisitor(componentItem), "posteritem_maintitle");
            Objects.requireNonNull(topHolder);
            if (TextUtils.isEmpty(date) && TextUtils.isEmpty(columnName)) {
                topHolder.topTv.setVisibility(View.GONE);
            } else {
                topHolder.topTv.setVisibility(View.VISIBLE);
                topHolder.topTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, topSize);
                if (!TextUtils.isEmpty(date) && !TextUtils.isEmpty(columnName)) {
                    MiscUtils.setJoinedText(date, " · ", columnName, topHolder.topTv);
                } else {
                    topHolder.topTv.setText(TextUtils.isEmpty(date) ? columnName : date);
                }
            }
            int subTitleSize = IntStyleResolver.resolveStyleValue(DebugModule.resolveStyleVisitor(componentItem), "posteritem_subhead");
            CardViewHolder subTitleHolder = debugClickListener.holder;
            ItemValueHolder subTitleData = debugClickListener.data;
            String subTitle = subTitleData.itemValue != null ? subTitleData.itemValue.subtitle : null;
            // The subtitle is shown only when it has text and is hidden otherwise.
            if (subTitleHolder.subTitle != null) {
                if (TextUtils.isEmpty(subTitle)) {
                    subTitleHolder.subTitle.setVisibility(View.GONE);
                } else {
                    subTitleHolder.subTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, subTitleSize);
                    subTitleHolder.subTitle.setVisibility(View.VISIBLE);
                    subTitleHolder.subTitle.setText(subTitle);
                }
            }
            String score = (map == null || !map.containsKey("score")) ? "" : map.get("score").toString();
            CardViewHolder scoreHolder = debugClickListener.holder;
            IntStyleResolver.resolveStyleValue(DebugModule.resolveStyleVisitor(componentItem), "posteritem_subhead");
            // The score handling matches ItemBHolder: the text is shown as given, a value that
            // fails to parse falls back to 0.0, and the title goes single-line.
            if (scoreHolder.score != null && !TextUtils.isEmpty(score)) {
                DebugModule.showView(scoreHolder.score);
                scoreHolder.score.setScoreText(score);
                try {
                    scoreHolder.score.setScoreValue(Float.parseFloat(score));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    scoreHolder.score.setScoreValue(0.0f);
                }
                TextView textView = scoreHolder.title;
                if (textView != null) {
                    textView.setSingleLine(true);
                }
            } else {
                DebugModule.hideView(scoreHolder.score);
            }
            Map<String, String> entityParams = DebugModule.buildEntityParams(componentItem);
            View view = debugClickListener.holder.itemView;
            // arg1 is filled from the spm entry when empty, as in ItemBHolder, before the auto
            // tracker is bound.
            if (TextUtils.isEmpty(entityParams.get("arg1"))) {
                MiscUtils.putConcatenated(new StringBuilder(), entityParams.get("spm"), "", entityParams, "arg1");
            }
            ServiceFacade.bindAutoTracker(view, entityParams, "all_tracker");
        }
    }
}
