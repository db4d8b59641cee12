package core.app.dialog;

import android.widget.RadioButton;

import com.youku.widget.YoukuDialog;

/** The 1080p radio button of the picker dialog. */
public class SuperQuality1080ClickListener extends QualityClickListener {
    public SuperQuality1080ClickListener(YoukuDialog dialog) {
        super(dialog, 5);
    }

    @Override
    public RadioButton button() {
        return dialog.superQuality1080;
    }
}
