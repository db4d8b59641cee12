package app.login.channel.page.card.header;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.hihonor.youku.video.R;
import com.youku.personchannel.card.header.view.PersonLikeDialog;

/** Clips the like dialog's layout to a round rect (the large radius, 12dp). */
public class OutlineProvider extends ViewOutlineProvider {
    public final PersonLikeDialog dialog;

    public OutlineProvider(PersonLikeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        int radius = view.getResources().getDimensionPixelSize(R.dimen.radius_large);
        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
        view.setClipToOutline(true);
    }
}
