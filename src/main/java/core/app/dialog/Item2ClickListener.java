package core.app.dialog;

import android.widget.RadioButton;

import com.youku.widget.YoukuDialog;

/** The high quality row of the picker dialog. */
public class Item2ClickListener extends QualityClickListener {
    public Item2ClickListener(YoukuDialog dialog) {
        super(dialog, 1);
    }

    @Override
    public RadioButton button() {
        return dialog.highQuality;
    }
}
