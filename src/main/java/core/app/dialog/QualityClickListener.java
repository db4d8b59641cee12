package core.app.dialog;

import android.view.View;
import android.widget.RadioButton;

import com.youku.widget.YoukuDialog;

/**
 * A quality row or radio button of the picker dialog: picking it checks its radio button,
 * unchecks the others and remembers the quality (0 normal, 1 high, 2 super, 5 for 1080).
 */
public abstract class QualityClickListener implements View.OnClickListener {
    public final YoukuDialog dialog;
    public final int quality;

    public QualityClickListener(YoukuDialog dialog, int quality) {
        this.dialog = dialog;
        this.quality = quality;
    }

    /** The radio button of this quality; the buttons exist once the dialog is created. */
    public abstract RadioButton button();

    @Override
    public void onClick(View v) {
        dialog.selectedQuality = quality;
        RadioButton button = button();
        if (button != null) {
            button.setChecked(true);
        }
        YoukuDialog.selectQuality(dialog, quality);
    }
}
