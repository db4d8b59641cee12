/*
 * Drives a drag gesture over A. A press counts only when it lands inside B's initial bounds, and
 * the result is kept in the activity's F. Each accepted move places B under the finger and records
 * the event through H. Moves also message Y when B enters or leaves C's boundary, tracking this in
 * v. Releasing inside C sends a third message, while releasing elsewhere snaps B back to its
 * initial point. F and v live on the activity and carry state from one touch event to the next.
 */
package c.a.v.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.alibaba.verificationsdk.ui.VerifyActivity;

public class SlideTouchListener implements View.OnTouchListener {
    public final VerifyActivity activity;

    public SlideTouchListener(VerifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View arg0, MotionEvent arg1) {
        float currX = arg1.getX();
        float currY = arg1.getY();
        switch (arg1.getAction()) {
            case MotionEvent.ACTION_DOWN:
                activity.B.getLeft();
                activity.B.getRight();
                activity.B.getTop();
                activity.B.getBottom();

                // The press is tested against B's initial rectangle, not its current place; with
                // init bounds 0–80 on both axes, a press at (40, 50) sets F, one at (120, 50)
                // clears it and later moves are ignored.
                if (arg1.getX() >= activity.B.getInitLeft()
                        && arg1.getX() <= activity.B.getInitRight()
                        && arg1.getY() >= activity.B.getInitTop()
                        && arg1.getY() <= activity.B.getInitBottom()) {
                    activity.F = true;

                } else {
                    activity.F = false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Moves within getRadiusTouch of any edge are dropped; with radius 30 and c_4 of
                // 720, X is accepted only from 30 to 690, and Y up to A's height minus 30.
                if (arg1.getX() < activity.B.getRadiusTouch()) {
                    break;
                } else if (arg1.getX() > VerifyActivity.c_4 - activity.B.getRadiusTouch()) {
                    break;
                } else if (arg1.getY() < activity.B.getRadiusTouch()) {
                    break;
                } else if (arg1.getY() > (activity.A.getBottom() - activity.A.getTop()) - activity.B.getRadiusTouch()) {
                    break;
                } else {
                    // A drag that did not start on B changes nothing.
                    if (!activity.F)
                        break;
                    // Status 0 is set while dragging and -1 on a release outside C; B is redrawn
                    // at the finger position.
                    activity.B.setStatus(0);
                    activity.B.currentX = currX;
                    activity.B.currentY = currY;
                    activity.B.invalidate();

                    //轨迹采集
                    try {
                        // A failure while recording the trace is printed and swallowed so the drag
                        // still continues.
                        activity.H.putNoCaptchaTraceRecord(arg1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Every move inside C sends 100001 and sets v; only the first move back
                    // outside sends 100002, because v is cleared there.
                    if (arg1.getX() >= activity.C
                            .getBoundaryLeft()
                            && arg1.getX() <= activity.C
                            .getBoundaryRight()
                            && arg1.getY() >= activity.C
                            .getBoundaryTop()
                            && arg1.getY() <= activity.C
                            .getBoundaryBottom()) {
                        if (!activity.F)
                            break;
                        activity.Y
                                .sendEmptyMessage(100001);
                        activity.v = true;
                    } else if (activity.v) {
                        activity.v = false;
                        activity.Y
                                .sendEmptyMessage(100002);
                    }
                }

                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The release point is checked against C without the edge margin applied to moves.
                if (arg1.getX() >= activity.C
                        .getBoundaryLeft()
                        && arg1.getX() <= activity.C
                        .getBoundaryRight()
                        && arg1.getY() >= activity.C
                        .getBoundaryTop()
                        && arg1.getY() <= activity.C
                        .getBoundaryBottom()) {
                    // A release inside C with F unset sends nothing and leaves B where it is.
                    if (!activity.F)
                        break;
                    // This code, 10001, is distinct from the 100001 and 100002 sent during moves.
                    activity.Y.sendEmptyMessage(10001);
                } else {
                    // B returns to initX and initY whether or not F was set.
                    activity.B.setStatus(-1);
                    activity.B.currentX = activity.B.initX;
                    activity.B.currentY = activity.B.initY;
                    activity.B.invalidate();
                }

                break;
        }
        // Returning true consumes each event, so the view keeps receiving the later MOVE and UP
        // events of the same gesture.
        return true;
    }
}
