package com.youku.newdetail.cms.card.anthology.viewholder;

import android.text.TextUtils;
import android.view.View;

import app.anthology.tab.AnthologyAdapter;

/**
 * A picture episode of a creator's (pugv) page: the same as a picture episode, with a title of
 * up to two lines, as creators' titles are long.
 */
public class PugvPictureAnthologyHolder extends PictureAnthologyHolder {

    public PugvPictureAnthologyHolder(AnthologyAdapter adapter, View itemView) {
        super(adapter, itemView);
        if (titleView != null) {
            titleView.setMaxLines(2);
            titleView.setEllipsize(TextUtils.TruncateAt.END);
        }
    }
}
