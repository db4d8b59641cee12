/*
 * Maps a numeric feedback ratio code to a width:height string and applies it as the dimension
 * ratio of one child of a ConstraintLayout. The device orientation picks which table is read, and
 * unknown codes fall back to "16:9". The layout is only rebuilt when the child's current ratio
 * differs, which avoids re-applying constraints on repeated binds.
 */
package app.feedback;

import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.common.helpers.MiscUtils;

import app.core.device.api.util.DeviceUtils;

import androidx.constraintlayout.widget.ConstraintSet;

public class AspectRatioHelper {

    /**
     * Keyed by feedback ratio code. Code 6 is absent from both tables, codes 16 and 17 exist only
     * here, and code 18 exists only in the landscape table, so those codes resolve to the "16:9"
     * fallback in the other orientation.
     */
    public static final SparseArray<String> portraitRatios = new SparseArray<>();
    public static final SparseArray<String> landscapeRatios = new SparseArray<>();

    static {
        // Codes 1 and 2 differ between the tables: code 1 is "3:1" in portrait but "32:9" in
        // landscape.
        portraitRatios.put(1, "3:1");
        portraitRatios.put(2, "15:7");
        portraitRatios.put(3, "15:7");
        portraitRatios.put(4, "2:3");
        portraitRatios.put(7, "219:188");
        portraitRatios.put(5, "16:9");
        portraitRatios.put(8, "1:1");
        portraitRatios.put(9, "375:188");
        portraitRatios.put(10,"175:70");
        portraitRatios.put(11,"117:70");
        portraitRatios.put(12,"88:56");
        portraitRatios.put(13,"70:50");
        portraitRatios.put(14,"351:176");
        portraitRatios.put(15,"375:356");
        portraitRatios.put(16,"351:130");
        portraitRatios.put(17,"39:20");
        landscapeRatios.put(1, "32:9");
        landscapeRatios.put(2, "32:9");
        landscapeRatios.put(3, "15:7");
        landscapeRatios.put(4, "2:3");
        landscapeRatios.put(7, "219:188");
        landscapeRatios.put(5, "16:9");
        landscapeRatios.put(8, "1:1");
        landscapeRatios.put(9, "375:188");
        landscapeRatios.put(10,"175:70");
        landscapeRatios.put(11,"117:70");
        landscapeRatios.put(12,"88:56");
        landscapeRatios.put(13,"70:50");
        landscapeRatios.put(14,"351:176");
        landscapeRatios.put(15,"375:356");
        landscapeRatios.put(18, "2:1");
    }

    /**
     * 应用 feedback_ratio 到指定的 ConstraintLayout
     */
    public static void applyRatio(ConstraintLayout constraintLayout, int id, int feedbackRatio) {
        // A code of -1 means no ratio is requested, and the view keeps whatever ratio it already
        // has.
        if (feedbackRatio == -1) {
            return;
        }

        // 1.转换成 例如 16:9
        String resultRatio;
        boolean isLandscape = DeviceUtils.isLandscape();
        if(isLandscape){
            resultRatio = landscapeRatios.get(feedbackRatio);
        }else{
            resultRatio = portraitRatios.get(feedbackRatio);
        }
        // Any code missing from the chosen table ends up here. For example, code 18 in portrait
        // reads null and becomes "16:9".
        resultRatio = resultRatio != null ? resultRatio : "16:9";
        // 2.应用
        if(!TextUtils.isEmpty(resultRatio)) {
            View targetView = constraintLayout.findViewById(id);
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) targetView.getLayoutParams();
            //有存在则不处理
            if (!resultRatio.equals(params.dimensionRatio)) {
                ConstraintSet constraintSet = new ConstraintSet();
                // Cloning copies every current constraint of the layout, so only this child's
                // dimension ratio differs when the set is applied back.
                constraintSet.clone(constraintLayout);
                constraintSet.setDimensionRatio(id, resultRatio);
                MiscUtils.applyConstraintSet(constraintSet, constraintLayout, true, null);
            }
        }
    }
}
