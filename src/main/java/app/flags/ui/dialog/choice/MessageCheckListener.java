package app.flags.ui.dialog.choice;

import app.unic.util.CollectionUtils;

import com.hihonor.youku.video.R;
import com.youku.planet.uikitlite.dialog.choice.ChoiceDialog;
import com.youku.uikit.IconTextView;

/**
 * The check box of a ChoiceDialog's message: highlighted while checked.
 */
public class MessageCheckListener implements IconTextView.OnCheckedChangeListener {
    public final ChoiceDialog dialog;

    public MessageCheckListener(ChoiceDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCheckedChanged(IconTextView view, boolean checked) {
        view.setTextColor(CollectionUtils.getColor(checked ? R.color.cb_1 : R.color.ykcard_c5));
    }
}
