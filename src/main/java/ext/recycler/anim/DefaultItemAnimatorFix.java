package ext.recycler.anim;

import androidx.recyclerview.widget.DefaultItemAnimator;

/**
 * The default item animator whose durations and change animations are set through its fields;
 * a duration of 0 applies that kind of update at once.
 */
public class DefaultItemAnimatorFix extends DefaultItemAnimator {
    public long addDuration = 120;
    public long removeDuration = 120;
    public long moveDuration = 250;
    public boolean supportsChangeAnimations = true;

    @Override
    public long getAddDuration() {
        return addDuration;
    }

    @Override
    public long getRemoveDuration() {
        return removeDuration;
    }

    @Override
    public long getMoveDuration() {
        return moveDuration;
    }

    @Override
    public boolean getSupportsChangeAnimations() {
        return supportsChangeAnimations;
    }
}
