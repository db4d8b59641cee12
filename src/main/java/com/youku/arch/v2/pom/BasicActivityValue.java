package com.youku.arch.v2.pom;

import com.youku.arch.v2.core.ModelValue;

/**
 * Page property bound from the data of a page's root node (the "activity" level above its tabs),
 * kept on the page context.
 */
public class BasicActivityValue extends ModelValue {
}
