package com.youku.arch.v2.core.parser;

import com.youku.arch.v2.core.Render;

/**
 * Parser of a component: its property value, and the render config it is drawn with.
 */
public interface ComponentParser<S, T> extends IParser<S, T> {
    Render parseConfig(S source);
}
