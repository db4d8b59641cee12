package app.main.player.plugin.seekthumb;

import android.view.View;

/** The fade-out end of the seek-step view: hides it when faded out, like {@link FadeListener}. */
public class StepFadeListener extends FadeListener {

    public StepFadeListener(View view) {
        super(view);
    }
}
