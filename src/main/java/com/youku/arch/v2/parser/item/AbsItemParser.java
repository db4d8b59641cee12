package com.youku.arch.v2.parser.item;

import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.core.parser.IParser;

/**
 * Base of the item parsers: an item node is parsed by {@link #parse(Node)}; a null node gives null.
 */
public abstract class AbsItemParser<T> implements IParser<Node, T> {

    /** Parses a non-null item node. */
    public abstract T parse(Node item);

    @Override
    public T parseElement(Node item) {
        return item == null ? null : parse(item);
    }
}
