package interact.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import interact.EngineState2;

/**
 * A confirm dialog drawn over the film, inside the engine's player container (or the given parent):
 * a dimmed root that holds the content, with a positive and a negative button. The page that
 * shows it builds the root and content; either button, or a tap outside the content, removes it.
 */
public class InteractiveDialog {

    /** Hears which button closed the dialog. */
    public interface OnButtonClickListener {
        void onPositiveClick(InteractiveDialog dialog);

        void onNegativeClick(InteractiveDialog dialog);
    }

    /** What the dialog shows. */
    public static class Builder {
        public EngineState2 engineState;
        public Context context;
        public String message;
        public String positiveText;
        public String negativeText;
        public OnButtonClickListener listener;

        public Builder(Context context) {
            this.context = context;
        }
    }

    public final Builder builder;
    /** Where the dialog is added: the given parent, else the engine's player container. */
    public final ViewGroup parentView;
    public FrameLayout rootLayout;

    public InteractiveDialog(Builder builder, ViewGroup parent) {
        this.builder = builder;
        this.parentView = parent != null ? parent
                : builder.engineState == null || builder.engineState.engineContext == null ? null
                : builder.engineState.engineContext.container;
    }

    public View findView(int id) {
        return rootLayout == null ? null : rootLayout.findViewById(id);
    }

    public void dismiss() {
        if (parentView != null && rootLayout != null) {
            parentView.removeView(rootLayout);
        }
    }
}
