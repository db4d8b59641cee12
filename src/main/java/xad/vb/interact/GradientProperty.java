/*
 * Exposes the background colour of a FrameLayout as an Integer Property, for example to animate it
 * with ObjectAnimator. Both get and set cast the background to GradientDrawable, so the view must
 * have one. get reads the default colour of the drawable's colour state list, and set replaces it
 * with a single colour.
 */
package xad.vb.interact;

import android.graphics.drawable.GradientDrawable;
import android.util.Property;
import android.widget.FrameLayout;

/**
 * FrameLayout背景颜色属性
 *
 */
public class GradientProperty extends Property {
        public GradientProperty() {
            super(Integer.class, "GradientProperty");
        }

        @Override
        public Object get(Object object) {
            FrameLayout frameLayout = (FrameLayout) object;
            GradientDrawable drawable = (GradientDrawable) frameLayout.getBackground();
            return drawable.getColor().getDefaultColor();
        }

        @Override
        public void set(Object object, Object value) {
            FrameLayout frameLayout = (FrameLayout) object;
            GradientDrawable drawable = (GradientDrawable) frameLayout.getBackground();
            Integer color = (Integer) value;
            drawable.setColor(color);
        }
    }
