/*
 * Wraps a FeedOperatorView's click handling so the external click listener runs first and the
 * optional animation then shows the new state. The view's selected flag is the shared state: it is
 * read to choose the animation and then flipped on every handled click.
 */
package app.discover.footer.view;

import android.view.View;

import com.alibaba.vase.v2.petals.discovercommonfooter.widget.FeedOperatorView;

public class FeedOperatorClickListener implements View.OnClickListener{
    public final FeedOperatorView feedOperator;

    public FeedOperatorClickListener(FeedOperatorView view) {
        this.feedOperator = view;
    }

    @Override
    public void onClick(View view) {
        // With no click listener set, the click is ignored entirely: no animation runs and
        // selected does not flip.
        if (this.feedOperator.clickListener != null) {
            this.feedOperator.clickListener.onClick(view);
            if (this.feedOperator.animationView != null) {
                // Plays the animation only for the pending, not-yet-selected case. Every other
                // case jumps straight to the end state.
                if (this.feedOperator.pending && !this.feedOperator.selected) {
                    this.feedOperator.animationView.playAnimation();
                } else {
                    if (this.feedOperator.animationView.isAnimating()) {
                        this.feedOperator.animationView.cancelAnimation();
                    }
                    // Progress tracks the state after the click. For example, selected == true
                    // means the click deselects, so progress goes to 0.0; selected == false goes
                    // to 1.0.
                    this.feedOperator.animationView.setProgress(this.feedOperator.selected ? 0.0f : 1.0f);
                }
            }
            FeedOperatorView feedOperatorView = this.feedOperator;
            // The flip comes after the animation choice, which relies on the old value of
            // selected.
            feedOperatorView.selected = !feedOperatorView.selected;
        }
    }
}
