package app.danmaku.engine.model.style;

/**
 * Extra style of a danmaku as the native (OPR) composer sees it: what it adds to the barrage's
 * place and size, and whether it is skipped.
 */
public interface OprPositionProxy {

    /** Whether the style draws nothing of its own this time. */
    boolean isSkipped();

    /** Video id the style belongs to. */
    String getVid();

    /** Height the style adds below the text, px. */
    float getExtraHeight();

    /** Vertical shift of the text the style's drawing caused, px. */
    float getOprOffset();

    boolean hasHighLikeBusiness();
}
