package com.youku.phone.child.guide.dialog;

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

    /** A padded vertical column for the dialog's content. */
    protected static android.widget.LinearLayout column(android.app.Activity activity) {
        android.widget.LinearLayout root = new android.widget.LinearLayout(activity);
        root.setOrientation(android.widget.LinearLayout.VERTICAL);
        int padding = (int) (16 * activity.getResources().getDisplayMetrics().density);
        root.setPadding(padding, padding, padding, padding);
        return root;
    }
}
