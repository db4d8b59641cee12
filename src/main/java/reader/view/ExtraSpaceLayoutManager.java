/*
 * LinearLayoutManager that sets how much extra off-screen space gets laid out. Vertical layouts
 * get 0 when extraEnabled is false. With extraEnabled true, they get maxExtraSpace if it is
 * positive, otherwise 2048. Horizontal layouts always get 50.
 */
package reader.view;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.comic.core.base.util.ViewUtil;

public class ExtraSpaceLayoutManager extends LinearLayoutManager {

    public boolean extraEnabled;
    public Context context;
    /**
     * -1 means unset; any value of 0 or below falls back to 2048.
     */
    public int maxExtraSpace = -1;

    public ExtraSpaceLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        this.context=context;
        ViewUtil.init(context);
        this.extraEnabled = false;
    }

    @Override
    public int getExtraLayoutSpace(RecyclerView.State state) {
        // Orientation 1 is vertical and 0 is horizontal.
        if (getOrientation() == 1 && !this.extraEnabled) {
            return 0;
        }
        if (getOrientation() != 0 && this.extraEnabled) {
            int extraSpace = this.maxExtraSpace;
            // With maxExtraSpace 3000 the result is 3000; with 0 or -1 it is 2048.
            if (extraSpace > 0) {
                return extraSpace;
            }
            return 2048;
        } else {
            return 50;
        }
    }
}
