/*
 * Starts a typing animation on a TypeTextView: it stores the full text and the per-step delay,
 * clears the shown text, stops any running timer, posts the view's type runnable after one delay
 * on the shared handler, and tells the listener that typing began.
 */
package elralor.story.play;

import com.youku.virtuallover.mvp.view.TypeTextView;

public class TypeStartRunnable implements Runnable {
    public final TypeTextView view;
    public final String text;
    public final int delayMs;

    public TypeStartRunnable(TypeTextView view, String text, int delayMs) {
        this.view = view;
        this.text = text;
        this.delayMs = delayMs;
    }

    @Override
    public void run() {
        view.fullText = text;
        view.typeDelay = delayMs;
        view.setText("");
        // Stopping the old timer first keeps a restart from running two typing loops on the same
        // view at once.
        view.stopTypeTimer();
        TypeTextView.handler.postDelayed(view.typeRunnable, view.typeDelay);
        // A view without a listener still types; only the start notification is skipped.
        TypeTextView.OnTypeViewListener listener = view.onTypeViewListener;
        if (listener != null) {
            listener.onTypeStart();
        }
    }
}
