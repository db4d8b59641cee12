/*
 * Turns a short touch into a presenter click. The down position is stored on the presenter, and on
 * release the view goes to presenter.onClick only if it moved at most 5 px on each axis.
 */
package app.card.image.touch;

import android.view.MotionEvent;
import android.view.View;

import com.alibaba.vase.v2.petals.upgcpostarea.presenter.UPGCPostAreaPresenter;

public class TapClickListener implements View.OnTouchListener {
    public final UPGCPostAreaPresenter presenter;

    public TapClickListener(UPGCPostAreaPresenter context) {
        this.presenter = context;
    }

    /**
     * Forwards a tap to the presenter when the touch moved at most 5 px between down and up.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            presenter.touchStartX = event.getX();
            presenter.touchStartY = event.getY();
        }
        // Views with id 0 never trigger a click. For example, down at (100, 200) and up at (104,
        // 196) clicks, while up at (106, 200) does not.
        if (event.getAction() == MotionEvent.ACTION_UP && view.getId() != 0) {
            final float isMove = 5f;
            if (Math.abs(presenter.touchStartX - event.getX()) <= isMove &&
                Math.abs(presenter.touchStartY - event.getY()) <= isMove) {
                presenter.onClick(view);
            }
        }
        // Not consuming the event lets other touch handling continue.
        return false;
    }
}
