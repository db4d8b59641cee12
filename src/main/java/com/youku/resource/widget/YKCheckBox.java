package com.youku.resource.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

/**
 * The app's check box: the tinted AppCompat check box, inflated from layouts by its class name.
 */
public class YKCheckBox extends AppCompatCheckBox {

    public YKCheckBox(Context context) {
        super(context);
    }

    public YKCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
