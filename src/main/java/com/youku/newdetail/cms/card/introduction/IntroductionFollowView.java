/*
 * An empty FrameLayout marked deprecated. Its constructors only chain to the three-argument form,
 * passing null attributes and -1 as the default style attribute where these are not given.
 */
package com.youku.newdetail.cms.card.introduction;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

@Deprecated
public class IntroductionFollowView extends FrameLayout {
    public IntroductionFollowView(Context context) {
        this(context, null);
    }

    public IntroductionFollowView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, -1);
    }

    public IntroductionFollowView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }
}
