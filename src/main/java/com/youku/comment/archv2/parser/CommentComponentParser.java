package com.youku.comment.archv2.parser;

import com.youku.arch.v2.parser.component.BasicComponentParser;

/**
 * Component parser of the comment pages (level 2). Comment components are parsed into the same
 * values the shared BasicComponentParser builds.
 */
public class CommentComponentParser extends BasicComponentParser {
}
