package app.core.costar;

import android.view.View;

import com.youku.game.CostarActivity;

/** The cancel button of the material progress dialog: loading stops and the page closes. */
public class ProgressCancelClickListener implements View.OnClickListener {
    private final CostarActivity.ProgressController controller;

    public ProgressCancelClickListener(CostarActivity.ProgressController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View view) {
        controller.cancelLoading();
    }
}
