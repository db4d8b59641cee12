package com.youku.gaiax.container.arch.component.base;

import com.youku.arch.v2.parser.component.BasicComponentParser;

/** Parses the node of a template-drawn component the basic way: its data and its first render entry. */
public class GaiaXBaseComponentParser extends BasicComponentParser {
}
