/*
 * Hosts stacked half-screen views in a container found under the activity's root view, pinned
 * top-right, 360dp wide and full height. Children fill the container, and the last one added is
 * the top. Touch holding on the container turns on when the first child arrives and off when the
 * last one leaves.
 */
package app.carmode.halfscreen;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.detail.activity.ActivityData2;
import app.player.halfscreen.HalfScreenView;
import app.main.detail.page.widget.touch.TouchHoldController;
import detail.util.DetailUtil;

import com.hihonor.youku.video.R;

public class HalfScreenPanel implements HalfScreenView {
    public View rootView;
    public FrameLayout container;
    public TouchHoldController touchController;
    public HalfScreenPanel(ActivityData2 data){
        rootView = data.getPropertyProvider().getRootView();
        container = (FrameLayout) rootView.findViewById(R.id.half_screen_container);
        // the container view itself controls touch holding
        touchController = (TouchHoldController) container;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int)DetailUtil.dpToPx(container.getContext(),360),ViewGroup.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.TOP|Gravity.RIGHT;
        container.setLayoutParams(params);
    }
    @Override
    public void refreshHeight() {

    }

    @Override
    public View getTopChildView() {
        if(container==null){
            return null;
        }
        // FrameLayout draws later children on top, so the last index is the top view; with no
        // children the index is -1 and getChildAt returns null.
        return container.getChildAt(container.getChildCount()-1);
    }

    @Override
    public void addView(View view) {
        // The count is read before adding, so touch holding turns on only when going from empty to
        // one child.
        if(getChildCount()==0){
            touchController.setTouchHoldEnabled(true);
        }
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public View getChildAt(int index) {
        if(container==null){
            return null;
        }
        return container.getChildAt(index);
    }

    @Override
    public int getChildCount() {
        return container!=null?container.getChildCount():0;
    }

    @Override
    public View getRootView() {
        return rootView;
    }

    @Override
    public void removeView(View view) {
        if(container==null){
            return;
        }
        container.removeView(view);
        // Checked after removal, so touch holding turns off only once the last child is gone.
        if(getChildCount()==0){
            touchController.setTouchHoldEnabled(false);
        }
    }
}
