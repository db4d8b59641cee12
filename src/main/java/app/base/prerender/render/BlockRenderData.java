package app.base.prerender.render;

import app.base.prerender.PreRender;
import app.core.prerender.block.RenderableBlock;

import java.util.List;

/**
 * The pre-rendered items of one block of a card (a title row, a sub-info row ...), prepared off
 * the main thread from the block's views.
 */
public interface BlockRenderData {
    /** The block's items, laid out and drawn with the card. */
    List<PreRender> getPreRenders();

    /** Binds the items onto the block they were made from. */
    void bindComponents();

    void setBlock(RenderableBlock block);
}
