package app.buffer.serial;

/**
 * Chunked buffer: each array holds values in its first slots and a link to the next array in its last slot.
 * @param <T>
 */
public class ArrayNode<T> {

    // constructors

    public ArrayNode(int bufferSize) {
        // One extra slot per array holds the link to the next array, so each array stores
        // bufferSize values.
        this.slots = new Object[bufferSize + 1];
        this.tail = this.slots;
    }

    // fields

    public final Object[] slots;

    /**
     * Array currently being filled; starts as slots.
     */
    public Object[] tail;

    /**
     * Values stored in tail only, not in the whole chain.
     */
    public int count;
}
