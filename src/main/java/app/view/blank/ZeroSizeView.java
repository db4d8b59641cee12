/*
 * A View that always measures as zero by zero, whatever size its parent offers.
 */
package app.view.blank;

import android.content.Context;
import android.view.View;

public class ZeroSizeView extends View {
    public ZeroSizeView(Context context) {
        super(context);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(0, 0);
    }

}
