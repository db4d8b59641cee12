package app.core.arch.model;

/**
 * Where a node sits in the page tree: its module's index, its index in that module
 * and its index as an item (negative when the level does not apply).
 */
public class Coordinate {

    public final int moduleIndex;

    public final int positionIndex;

    public final int itemIndex;

    /** The node's index in its module (its position). */
    public final int index;

    public Coordinate(int moduleIndex, int positionIndex, int itemIndex) {
        this.moduleIndex = moduleIndex;
        this.positionIndex = positionIndex;
        this.itemIndex = itemIndex;
        this.index = positionIndex;
    }

    @Override
    public String toString() {
        return "Coordinate{" + moduleIndex + ", " + positionIndex + ", " + itemIndex + "}";
    }
}
