package app.block;

/**
 * One UI block (a main-thread stall) seen by the block monitor, with its description.
 */
public class BlockInfo {
    public final String detail;

    public BlockInfo(String detail) {
        this.detail = detail;
    }

    /** The block's description (stack and timing) as reported. */
    public String getDetail() {
        return detail;
    }
}
