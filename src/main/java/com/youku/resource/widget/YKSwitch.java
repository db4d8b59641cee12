/*
 * A check box restyled as a switch: applyStyle reads the switch_style attribute, sets the big
 * track background for 0 and the small one for any other value, and makes the button drawable
 * transparent so only the background shows.
 */
package com.youku.resource.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.hihonor.youku.video.R;

public class YKSwitch extends AppCompatCheckBox {

    public YKSwitch(Context context) {
        super(context);
        // Null attributes skip styling, so a switch built in code keeps the default check box look
        // unless applyStyle is later called with attributes.
        applyStyle(context, null);
    }

    public YKSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyStyle(context, attrs);
    }

    public void applyStyle(Context ctx, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = ctx.getTheme().obtainStyledAttributes(
                    attrs, R.styleable.YKSwitch, 0, 0);
            int type = a.getInt(R.styleable.YKSwitch_switch_style, 0);
            switch (type) {
                case 0:
                    this.setBackgroundResource(R.drawable.swtich_style_big);
                    this.setButtonDrawable(getResources().getDrawable(android.R.color.transparent));
                    break;
                default:
                    this.setBackgroundResource(R.drawable.swtich_style_small);
                    this.setButtonDrawable(getResources().getDrawable(android.R.color.transparent));
                    break;
            }
            a.recycle();
        }
    }

}
