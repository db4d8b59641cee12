package com.youku.live.dago.oneplayback.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.taobao.uikit.extend.feature.view.TUrlImageView;

/**
 * The cover image shown over the live player until the first frame is rendered.
 */
public class PlayBackCover extends TUrlImageView {
    /** When set, hiding fades the cover out instead of hiding it at once. */
    public boolean fadeOnHide = true;
    /** True while a fade-out runs, so a second hide does not start another one. */
    public boolean hiding;

    public PlayBackCover(Context context) {
        super(context);
    }

    public PlayBackCover(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
