// Stand-in for the passport/sign-in SDK (passport.core): a StateListDrawable whose states can each
// draw with their own color filter.
package passport.core.widget;

import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.SparseArray;
import android.util.StateSet;

import java.util.ArrayList;
import java.util.List;

public class FilteredStateListDrawable extends StateListDrawable {
    private final List<int[]> stateSets = new ArrayList<>();
    private final SparseArray<ColorFilter> filters = new SparseArray<>();

    public void addFilteredState(int[] stateSet, Drawable drawable, ColorFilter filter) {
        addState(stateSet, drawable);
        filters.put(stateSets.size() - 1, filter);
    }

    @Override
    public void addState(int[] stateSet, Drawable drawable) {
        super.addState(stateSet, drawable);
        stateSets.add(stateSet);
    }

    @Override
    protected boolean onStateChange(int[] stateSet) {
        boolean changed = super.onStateChange(stateSet);
        for (int i = 0; i < stateSets.size(); i++) {
            if (StateSet.stateSetMatches(stateSets.get(i), stateSet)) {
                setColorFilter(filters.get(i));
                return true;
            }
        }
        setColorFilter(null);
        return changed;
    }
}
