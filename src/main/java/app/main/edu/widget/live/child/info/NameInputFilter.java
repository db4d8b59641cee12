package app.main.edu.widget.live.child.info;

import android.text.InputFilter;
import android.text.Spanned;

import com.youku.vase.thrid.petals.edulive.childinfo.FillOutChildInfoDialog;

/**
 * Keeps the child name within the dialog's maxNameLength, counted as FillOutChildInfoDialog
 * counts it (a Chinese character is 2, anything else 1): input that does not fit is cut from its
 * end.
 */
public class NameInputFilter implements InputFilter {
    public final FillOutChildInfoDialog dialog;

    public NameInputFilter(FillOutChildInfoDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String kept = dest.subSequence(0, dstart).toString() + dest.subSequence(dend, dest.length()).toString();
        int room = dialog.maxNameLength - FillOutChildInfoDialog.countNameWidth(dialog, kept);
        if (room <= 0) {
            return "";
        }
        String input = source.subSequence(start, end).toString();
        if (FillOutChildInfoDialog.countNameWidth(dialog, input) <= room) {
            // null keeps the input as it is.
            return null;
        }
        int i = 0;
        while (i < input.length()
                && FillOutChildInfoDialog.countNameWidth(dialog, input.substring(0, i + 1)) <= room) {
            i++;
        }
        return input.substring(0, i);
    }
}
