package app.login.social.dynamic.components.adornment.skin.audio.sw;

import android.view.View;

import com.youku.resource.widget.YKCommonDialog;
import com.youku.social.dynamic.components.adornment.skin.audio.sw.SkinAudioSwitchP;

/** "Got it" on the start-up audio guide: closes the guide (it shows again next time). */
public class SwitchGuideOkListener implements View.OnClickListener {
    public final SkinAudioSwitchP presenter;
    public final YKCommonDialog dialog;

    public SwitchGuideOkListener(SkinAudioSwitchP presenter, YKCommonDialog dialog) {
        this.presenter = presenter;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
