package core.app.dialog;

import android.widget.RadioButton;

import com.youku.widget.YoukuDialog;

/** The normal quality radio button of the picker dialog. */
public class NormalQualityClickListener extends QualityClickListener {
    public NormalQualityClickListener(YoukuDialog dialog) {
        super(dialog, 0);
    }

    @Override
    public RadioButton button() {
        return dialog.normalQuality;
    }
}
