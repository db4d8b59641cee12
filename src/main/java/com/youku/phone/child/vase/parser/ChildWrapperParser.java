package com.youku.phone.child.vase.parser;

import com.youku.arch.v2.core.parser.DefaultComponentParser;

import java.io.Serializable;

/** Parser of the child pages' component wrappers: they parse like any component of the page. */
public class ChildWrapperParser extends DefaultComponentParser implements Serializable {
}
