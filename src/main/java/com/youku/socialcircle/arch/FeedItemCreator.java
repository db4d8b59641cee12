package com.youku.socialcircle.arch;

import com.youku.arch.v2.creator.ItemCreator;

/**
 * Item creator of the circle feed's post items (the post detail page registers it for item types
 * 12276 and 12277). Items are created as with the shared ItemCreator.
 */
public class FeedItemCreator extends ItemCreator {
}
