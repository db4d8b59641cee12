package core.app.dialog;

import android.widget.RadioButton;

import com.youku.widget.YoukuDialog;

/** The high quality radio button of the picker dialog. */
public class HighQualityClickListener extends QualityClickListener {
    public HighQualityClickListener(YoukuDialog dialog) {
        super(dialog, 1);
    }

    @Override
    public RadioButton button() {
        return dialog.highQuality;
    }
}
