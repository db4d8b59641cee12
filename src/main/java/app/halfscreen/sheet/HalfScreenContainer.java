/*
 * Builds the bottom-sheet view and attaches it inside the first exposure-tracking FrameLayout
 * found under the activity's content view. Hiding the sheet by dragging it away, or tapping
 * outside it, both route to the manager's hide for the current card. The manager is assigned after
 * construction, so both callbacks check it for null. If no tracking layout exists, sheet stays
 * null and callers have to tolerate that.
 */
package app.halfscreen.sheet;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.ut.mini.exposure.TrackerFrameLayout;
import com.youku.node.view.halfscreen.widget.BottomSheetLayout;

public class HalfScreenContainer {
    public BottomSheetLayout sheet;
    public HalfScreenManager manager;

    public HalfScreenContainer(Activity activity) {
        // The activity's content view is searched first; the decor view root is the fallback, so
        // the search still has a tree to walk.
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content == null) {
            content = (ViewGroup) activity.getWindow().getDecorView().getRootView();
        }
        FrameLayout trackLayout = findTrackerFrameLayout(content);
        // Without a tracking layout nothing is built and sheet remains null; the manager checks
        // for null before each use.
        if (trackLayout != null) {
            sheet = new BottomSheetLayout(activity, null);
            sheet.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                @Override
                public void onSlide(View view, float v) {

                }

                @Override
                public void onStateChanged(View bottomSheet, int newState) {
                    // Only the hidden state acts. Reaching it by swipe runs the same hide path as
                    // the close button, so shown and the back-press registration are reset too.
                    if (newState == BottomSheetBehavior.STATE_HIDDEN && manager != null) {
                        AbstractHalfScreenCard card = manager.currentCard;
                        if (card != null) {
                            manager.hide(card);
                        }
                    }
                }
            });
            sheet.setTouchOutsideClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (manager != null) {
                        AbstractHalfScreenCard card = manager.currentCard;
                        if (card != null) {
                            manager.hide(card);
                        }
                    }
                }
            });
            // The sheet is added to fill the whole tracking layout.
            ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            trackLayout.addView(sheet, params);
        }
    }

    // Depth-first search for the exposure tracking layout that hosts the sheet
    public final FrameLayout findTrackerFrameLayout(ViewGroup group) {
        if (group == null) {
            return null;
        }
        // The group itself is checked first, then each child in order, recursing into a child
        // before moving on. A deeper match under an earlier child is therefore returned before a
        // later direct child.
        if (group instanceof TrackerFrameLayout) {
            return (FrameLayout) group;
        }
        int count = group.getChildCount();
        for (int i = 0; i < count; i++) {
            View view = group.getChildAt(i);
            if (view instanceof TrackerFrameLayout) {
                return (FrameLayout) view;
            } else if (view instanceof ViewGroup) {
                FrameLayout found = findTrackerFrameLayout((ViewGroup) view);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
