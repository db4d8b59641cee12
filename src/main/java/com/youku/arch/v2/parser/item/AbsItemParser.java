package com.youku.arch.v2.parser.item;

import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.core.parser.IParser;

/**
 * Base of the item parsers: an item node is parsed by {@link #parse(Node)}; a null node gives null.
 * A value that is a node keeps its item's data, which the item models read through getData().
 */
public abstract class AbsItemParser<T> implements IParser<Node, T> {

    /** Parses a non-null item node. */
    public abstract T parse(Node item);

    @Override
    public T parseElement(Node item) {
        if (item == null) {
            return null;
        }
        T value = parse(item);
        if (value instanceof Node && ((Node) value).data == null) {
            ((Node) value).data = item.data;
        }
        return value;
    }
}
