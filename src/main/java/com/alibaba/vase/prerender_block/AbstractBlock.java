/*
 * ConstraintLayout base for pre-rendered feed blocks, plus a holder that carries one block's data.
 * The holder keeps the feed item, its value, the block view and a list of PreRender components.
 * bindComponents attaches the image and text components to the block, and every bind method ends
 * in setItem. Subclasses supply the style step through applyStyle. They may override getComponents
 * and bindItem to change what the helper methods return or do.
 */
package com.alibaba.vase.prerender_block;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.base.prerender.PreRender;
import app.base.prerender.render.BlockRenderData;
import app.core.prerender.block.RenderableBlock;
import app.core.arch.item.ComponentItem;
import app.log3.Logger2;
import app.core.prerender.image.ImageComponent;
import app.core.prerender.text.TextComponent;
import app.core.debug.api.config.DebugConfig;

import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.style.StyleVisitor;

import java.util.List;

public abstract class AbstractBlock extends ConstraintLayout implements RenderableBlock {

    public AbstractBlock(Context context) {
        super(context);
    }

    public AbstractBlock(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AbstractBlock(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public static abstract class BlockHolder implements BlockRenderData {
        public FeedItemValue itemValue;
        public ComponentItem item;
        public AbstractBlock block;
        public ViewGroup container;
        /**
         * Only ImageComponent and TextComponent entries are attached by bindComponents; other
         * entries stay in the list but are skipped.
         */
        public List<PreRender> components;

        public BlockHolder(AbstractBlock block) {
            this.block = block;
        }

        /** The holder's components; holders that hand out other entries override it. */
        public List getComponents() {
            // getItems and getSubViewActions both return whatever this returns, so overriding it
            // changes all three.
            return components;
        }

        /** Same as getComponents. */
        public List getItems() {
            return getComponents();
        }

        /** Same as getComponents: the sub views with the click value each carries. */
        public List getSubViewActions() {
            return getComponents();
        }

        /** Same as bindItem. */
        public void bind(ComponentItem data) {
            bindItem(data);
        }

        /** Same as bindItem. */
        public void bindData(ComponentItem data) {
            bindItem(data);
        }

        @Override
        public void bindComponents() {
            // A null list binds nothing. Each entry binds to the block held at call time, so
            // setBlock must run first when the block changes.
            if (components != null) {
                for (PreRender preRender : components) {
                    if (preRender instanceof ImageComponent) {
                        ((ImageComponent) preRender).bindTo(block);
                    }
                    if (preRender instanceof TextComponent) {
                        ((TextComponent) preRender).bindTo(block);
                    }
                }
            }
        }

        @Override
        public void setBlock(RenderableBlock block) {
            // Blocks that are not AbstractBlock instances are ignored and the current block is
            // kept.
            if (block instanceof AbstractBlock) {
                this.block = (AbstractBlock) block;
            }
        }

        public Resources getResources3() {
            Resources resources = null;
            // Falls back to the DebugConfig context whenever the block, its context or that
            // context's resources is null.
            if (block != null) {
                if (block.getContext() != null) {
                    if (block.getContext().getResources() != null) {
                        resources = block.getContext().getResources();
                    }
                }
            }
            if (resources == null) {
                resources = DebugConfig.getContext().getResources();
            }
            return resources;
        }

        /**
         * The subclass overrides shown here call this first, so itemValue is set before they read
         * it.
         */
        public void setItemValue(FeedItemValue itemValue) {
            this.itemValue = itemValue;
            if (DebugConfig.isDebugEnabled()) {
                Logger2.logVerbose("AbstractBlock", "setData itemValue:" + itemValue);
            }
        }

        public void setItem(ComponentItem item) {
            this.item = item;
            if (DebugConfig.isDebugEnabled()) {
                Logger2.logVerbose("AbstractBlock", "setData iItem:" + item);
            }
        }

        /** Binds the item; holders that read more than the item itself override it. */
        public void bindItem(ComponentItem data) {
            // The default binding only stores the item. bind and bindData route here, so one
            // override covers all three entry points.
            setItem(data);
        }

        /**
         * Each holder decides which of its components get styled, as PreRendersHolder does for the
         * subtitle.
         */
        public abstract void applyStyle(StyleVisitor styleVisitor);
    }

    public static final int DEFAULT_VALUE = 0;
}
