package com.youku.comment.archv2.creator;

import com.youku.arch.v2.creator.ComponentCreator;

/**
 * Component creator of the comment list components (the post detail page registers it for types
 * 3200, 3201 and 3202). Components are created as with the shared ComponentCreator, whose config
 * gives each type its presenter and view.
 */
public class CommentComponentCreator extends ComponentCreator {
}
