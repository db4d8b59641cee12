/*
 * Base for main-info blocks. Its holder adds a getMainInfo hook that returns no image unless a
 * subclass overrides it, and passes setItemValue straight to the base holder.
 */
package com.alibaba.vase.prerender_block;

import android.content.Context;
import android.util.AttributeSet;

import app.core.prerender.image.ImageComponent;

import com.youku.arch.v2.pom.feed.FeedItemValue;

public abstract class AbstractMainInfoBlock extends AbstractBlock {
    public AbstractMainInfoBlock(Context context) {
        super(context);
    }

    public AbstractMainInfoBlock(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AbstractMainInfoBlock(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public static abstract class MainInfoHolder extends AbstractBlock.BlockHolder {
        public MainInfoHolder(AbstractBlock block) {
            super(block);
        }

        @Override
        public void setItemValue(FeedItemValue itemValue) {
            super.setItemValue(itemValue);
        }

        public ImageComponent getMainInfo() {
            // Callers must handle null, the default for holders without a main image.
            return null;
        }
    }
}
