package app.core.prerender.block;

import app.base.prerender.render.BlockRenderData;

/**
 * A view of a card's layout that stands for a group of pre-rendered items.
 */
public interface RenderableBlock {
    /** Creates the block's items from its child views. */
    BlockRenderData createRenderData();
}
