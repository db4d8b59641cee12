package com.youku.arch.v2.core.parser;

/**
 * Turns a source (a node, a JSON object) into a typed element value.
 */
public interface IParser<S, T> {
    T parseElement(S source);
}
