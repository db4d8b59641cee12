package com.youku.phone.child.guide.dialog;

import com.youku.phone.child.dto.BabyInfoDTO;

import app.child.callback.SimpleCallback;
import app.main.phone.child.baby.callback.SaveCallback;
import app.main.phone.child.entry.param.ChannelEnterRequest;
import c.q0.g4.util.AppUtils2;

/**
 * A baby-info dialog of the child channel. Only one shows at a time: showing is true from show()
 * until it is dismissed.
 */
public class ChildBabyDialogBase extends androidx.appcompat.app.AppCompatDialog {
    public static boolean showing;

    public ChildBabyDialogBase(android.app.Activity activity) {
        super(activity);
        setOnDismissListener(d -> showing = false);
    }

    @Override
    public void show() {
        showing = true;
        super.show();
    }

    /**
     * Saves the edited baby info; once the save has finished, the request's callback hears that
     * the info was saved (onSuccess) and that the dialog flow is over (onComplete).
     */
    public static void saveFor(ChannelEnterRequest request, BabyInfoDTO info) {
        final SimpleCallback callback = request != null ? request.callback : null;
        AppUtils2.saveBabyInfo(info, callback == null ? null : new SaveCallback() {
            @Override
            public void onComplete() {
                callback.onSuccess();
                callback.onComplete();
            }
        });
    }

    /** Tells the request's dismiss listener, if any, that its dialog went away. */
    public static void notifyDismissed(ChannelEnterRequest request) {
        if (request != null && request.dismissListener != null) {
            request.dismissListener.onDismiss();
        }
    }

    /** A padded vertical column for the dialog's content. */
    protected static android.widget.LinearLayout column(android.app.Activity activity) {
        android.widget.LinearLayout root = new android.widget.LinearLayout(activity);
        root.setOrientation(android.widget.LinearLayout.VERTICAL);
        int padding = (int) (16 * activity.getResources().getDisplayMetrics().density);
        root.setPadding(padding, padding, padding, padding);
        return root;
    }
}
