package core.app.dialog;

import android.widget.RadioButton;

import com.youku.widget.YoukuDialog;

/** The normal quality row of the picker dialog. */
public class Item1ClickListener extends QualityClickListener {
    public Item1ClickListener(YoukuDialog dialog) {
        super(dialog, 0);
    }

    @Override
    public RadioButton button() {
        return dialog.normalQuality;
    }
}
