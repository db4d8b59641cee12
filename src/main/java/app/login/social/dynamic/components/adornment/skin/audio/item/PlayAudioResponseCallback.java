package app.login.social.dynamic.components.adornment.skin.audio.item;

import android.content.pm.PackageManager;
import android.widget.Toast;

import com.youku.social.dynamic.components.adornment.skin.audio.item.SkinAudioItemP;

import app.permission.PermissionMessages;
import app.runtime.permission.PermissionRequest;

/** The system's answer to the recording permission: a refusal is explained to the user. */
public class PlayAudioResponseCallback implements PermissionRequest.ResponseCallback {
    public final SkinAudioItemP presenter;

    public PlayAudioResponseCallback(SkinAudioItemP presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResponse(String[] permissions, int[] grantResults) {
        if (grantResults == null || permissions == null) {
            return;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                String message = PermissionMessages.getMessage(permissions, "");
                if (message != null && !message.isEmpty() && presenter.mView != null) {
                    Toast.makeText(presenter.mView.getRenderView().getContext(), message, Toast.LENGTH_SHORT).show();
                }
                return;
            }
        }
    }
}
