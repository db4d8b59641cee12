package com.youku.live.livesdk.wkit.view;

import android.content.Context;
import android.util.AttributeSet;

import com.taobao.uikit.extend.feature.view.TUrlImageView;

/**
 * Image view of the live pages that loads its picture from a URL (setImageUrl).
 */
public class LiveUrlImageView extends TUrlImageView {

    public LiveUrlImageView(Context context) {
        super(context);
    }

    public LiveUrlImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LiveUrlImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
