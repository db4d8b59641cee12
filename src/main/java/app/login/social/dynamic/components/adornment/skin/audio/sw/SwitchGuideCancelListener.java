package app.login.social.dynamic.components.adornment.skin.audio.sw;

import android.view.View;

import app.core.common.api.account.LoginHelper;

import com.youku.resource.widget.YKCommonDialog;
import com.youku.social.dynamic.components.adornment.skin.audio.sw.SkinAudioSwitchP;

/** "Don't remind me again" on the start-up audio guide: remembers it and closes the guide. */
public class SwitchGuideCancelListener implements View.OnClickListener {
    public final SkinAudioSwitchP presenter;
    public final YKCommonDialog dialog;

    public SwitchGuideCancelListener(SkinAudioSwitchP presenter, YKCommonDialog dialog) {
        this.presenter = presenter;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        LoginHelper.putBoolean("SkinAudioSP", "switchGuideDialogShowed", true);
        dialog.dismiss();
    }
}
