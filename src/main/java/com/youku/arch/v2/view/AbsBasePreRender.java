package com.youku.arch.v2.view;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.base.prerender.PreRender;
import app.base.prerender.render.BlockRenderData;
import app.core.arch.item.ComponentItem;
import app.core.debug.api.config.DebugConfig;
import app.core.prerender.block.RenderableBlock;
import app.core.prerender.image.ImageComponent;
import app.core.prerender.text.TextComponent;
import app.ui.prerender.PreRender2;

import com.youku.arch.v2.core.IContext;
import com.youku.arch.v2.core.ItemValue;
import com.youku.style.StyleVisitor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Base of card pre-renders. Off the main thread, the card's layout (the assistant layout, one
 * inflated copy kept per thread and layout id) is filled with the item's data and measured; each
 * image and text then takes the place of its view and the whole card is drawn by one view.
 */
public abstract class AbsBasePreRender<I extends ItemValue> implements PreRender2<I> {
    /** Inflated assistant layouts, per thread id, then per layout id. */
    private static final ConcurrentHashMap<Long, SparseArray<ViewGroup>> LAYOUTS = new ConcurrentHashMap<>();

    public ComponentItem iItem;
    public I itemValue;
    public StyleVisitor styleVisitor;
    public ViewGroup mAssistantLayout;
    public int mItemWidth;
    public int mItemHeight;
    protected final List<PreRender> preRenders = new ArrayList<>();
    protected final List<BlockRenderData> holders = new ArrayList<>();
    /** The laid-out items the view draws, replaced as a whole so drawing never sees a half layout. */
    private volatile PreRender[] laidOut = new PreRender[0];
    protected String contentDescription;

    /** Drops the assistant layouts inflated on the given thread. */
    public static void releaseCaches(long threadId) {
        LAYOUTS.remove(threadId);
    }

    public void setItem(ComponentItem item) {
        this.iItem = item;
    }

    public IContext getPageContext() {
        return iItem != null ? iItem.getPageContext() : null;
    }

    /** The component's column count ("columnNum" of its layout), 0 when it has none. */
    public int getSpan() {
        if (iItem == null || iItem.getComponent() == null || iItem.getComponent().getProperty() == null || iItem.getComponent().getProperty().layout == null) {
            return 0;
        }
        return iItem.getComponent().getProperty().layout.getIntValue("columnNum");
    }

    @Override
    public void asyncPrepare(I itemValue) {
        this.itemValue = itemValue;
        IContext pageContext = getPageContext();
        if (pageContext != null && styleVisitor == null) {
            styleVisitor = pageContext.getStyleVisitor();
        }
        preRenders.clear();
        holders.clear();
        mAssistantLayout = getAssistantLayoutId() != 0 ? getAssistantLayout(true) : null;
    }

    /** The layout resource the card's items take their places from; 0 for none. */
    public int getAssistantLayoutId() {
        return 0;
    }

    /** This thread's copy of the assistant layout, inflated when create is set and none exists. */
    public ViewGroup getAssistantLayout(boolean create) {
        int layoutId = getAssistantLayoutId();
        long threadId = Thread.currentThread().getId();
        SparseArray<ViewGroup> layouts = LAYOUTS.get(threadId);
        if (layouts == null) {
            layouts = new SparseArray<>();
            LAYOUTS.put(threadId, layouts);
        }
        ViewGroup layout = layouts.get(layoutId);
        if (layout == null && create && layoutId != 0) {
            layout = (ViewGroup) LayoutInflater.from(DebugConfig.getAppContext()).inflate(layoutId, new FrameLayout(DebugConfig.getAppContext()), false);
            layouts.put(layoutId, layout);
        }
        return layout;
    }

    public View findAssistantViewById(int id) {
        return mAssistantLayout != null ? mAssistantLayout.findViewById(id) : null;
    }

    /** Adds an image for the assistant layout's view with the given id. */
    public ImageComponent obtainImage(String url, int id) {
        ImageComponent image = ImageComponent.create(mAssistantLayout, id);
        image.imageUrl = url;
        preRenders.add(image);
        return image;
    }

    /** Adds an image without url (a background, a local image) for the view with the given id. */
    public ImageComponent obtainImage(int id) {
        return obtainImage(null, id);
    }

    /** Adds an image showing the local drawable resId for the view with the given id. */
    public ImageComponent obtainImage(int resId, int id) {
        ImageComponent image = obtainImage(null, id);
        image.imageResId = resId;
        return image;
    }

    /** Adds a text for the assistant layout's view with the given id. */
    public TextComponent obtainText(int id) {
        TextComponent text = TextComponent.create(mAssistantLayout, id);
        preRenders.add(text);
        return text;
    }

    /** The items of the block view with the given id; null when that view is not a block. */
    @SuppressWarnings("unchecked")
    public <T extends BlockRenderData> T obtainPreRendersHolder(int id) {
        View view = findAssistantViewById(id);
        if (!(view instanceof RenderableBlock)) {
            return null;
        }
        BlockRenderData holder = ((RenderableBlock) view).createRenderData();
        if (holder != null) {
            holders.add(holder);
        }
        return (T) holder;
    }

    public void addPreRender(PreRender preRender) {
        if (preRender != null && !preRenders.contains(preRender)) {
            preRenders.add(preRender);
        }
    }

    public void removePreRender(PreRender preRender) {
        preRenders.remove(preRender);
    }

    /** The width of the card's main image; the screen width unless a card says otherwise. */
    public int calculateMainImageWidth() {
        return DebugConfig.getAppContext().getResources().getDisplayMetrics().widthPixels;
    }

    /** The width the card is laid out at; that of its main image unless a card says otherwise. */
    public int calculateItemWidth() {
        return calculateMainImageWidth();
    }

    public int getWidthMeasureSpec() {
        return View.MeasureSpec.makeMeasureSpec(calculateItemWidth(), View.MeasureSpec.EXACTLY);
    }

    /** The card is as tall as its content unless a card says otherwise. */
    public int getHeightMeasureSpec() {
        return View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
    }

    /** Drawn behind the items, over the whole card; null for none. */
    public Drawable getBackGroundDrawable() {
        return null;
    }

    @Override
    public void asyncLayout() {
        if (mAssistantLayout == null) {
            return;
        }
        // A block's items are created while the data is bound, so they join the card here.
        for (BlockRenderData holder : holders) {
            List<PreRender> items = holder.getPreRenders();
            if (items != null) {
                for (PreRender item : items) {
                    addPreRender(item);
                }
            }
        }
        // Drawn in zIndex order; items of the same zIndex keep the order they were added in.
        Collections.sort(preRenders, new Comparator<PreRender>() {
            @Override
            public int compare(PreRender a, PreRender b) {
                return Integer.compare(a.zIndex, b.zIndex);
            }
        });
        for (PreRender preRender : preRenders) {
            preRender.prepareView();
        }
        mAssistantLayout.measure(getWidthMeasureSpec(), getHeightMeasureSpec());
        mAssistantLayout.layout(0, 0, mAssistantLayout.getMeasuredWidth(), mAssistantLayout.getMeasuredHeight());
        mItemWidth = mAssistantLayout.getMeasuredWidth();
        mItemHeight = mAssistantLayout.getMeasuredHeight();
        for (PreRender preRender : preRenders) {
            preRender.layoutFrom(mAssistantLayout);
        }
        laidOut = preRenders.toArray(new PreRender[0]);
    }

    @Override
    public void resetSize() {
        asyncLayout();
    }

    @Override
    public void prepareContentDescription() {
        StringBuilder builder = new StringBuilder();
        for (PreRender preRender : preRenders) {
            if (preRender instanceof TextComponent && preRender.isVisible() && ((TextComponent) preRender).text != null) {
                if (builder.length() > 0) {
                    builder.append(' ');
                }
                builder.append(((TextComponent) preRender).text);
            }
        }
        contentDescription = builder.toString();
    }

    @Override
    public String getContentDescription() {
        return contentDescription;
    }

    @Override
    public int getWidth() {
        return mItemWidth;
    }

    @Override
    public int getHeight() {
        return mItemHeight;
    }

    @Override
    public void draw(Canvas canvas) {
        Drawable background = getBackGroundDrawable();
        if (background != null) {
            background.setBounds(0, 0, getWidth(), getHeight());
            background.draw(canvas);
        }
        for (PreRender preRender : laidOut) {
            preRender.draw(canvas);
        }
    }

    @Override
    public void attachView(View view) {
        for (PreRender preRender : laidOut) {
            preRender.attachView(view);
        }
    }

    @Override
    public PreRender findClickTarget(int x, int y) {
        PreRender[] items = laidOut;
        for (int i = items.length - 1; i >= 0; i--) {
            PreRender preRender = items[i];
            if (preRender.clickListener != null && preRender.clickable && preRender.isVisible() && preRender.contains(x, y)) {
                return preRender;
            }
        }
        return null;
    }
}
