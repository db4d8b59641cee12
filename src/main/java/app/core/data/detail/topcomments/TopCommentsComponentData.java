package app.core.data.detail.topcomments;

import app.core.data.detail.BaseComponentData;

/** The component data of the detail page's top comments card. */
public class TopCommentsComponentData extends BaseComponentData {
}
