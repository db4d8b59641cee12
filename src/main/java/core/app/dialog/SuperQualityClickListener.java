package core.app.dialog;

import android.widget.RadioButton;

import com.youku.widget.YoukuDialog;

/** The super quality radio button of the picker dialog. */
public class SuperQualityClickListener extends QualityClickListener {
    public SuperQualityClickListener(YoukuDialog dialog) {
        super(dialog, 2);
    }

    @Override
    public RadioButton button() {
        return dialog.superQuality;
    }
}
