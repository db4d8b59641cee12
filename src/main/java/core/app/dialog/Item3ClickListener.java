package core.app.dialog;

import android.widget.RadioButton;

import com.youku.widget.YoukuDialog;

/** The super quality row of the picker dialog. */
public class Item3ClickListener extends QualityClickListener {
    public Item3ClickListener(YoukuDialog dialog) {
        super(dialog, 2);
    }

    @Override
    public RadioButton button() {
        return dialog.superQuality;
    }
}
