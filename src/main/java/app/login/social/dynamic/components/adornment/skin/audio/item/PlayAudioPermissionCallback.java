package app.login.social.dynamic.components.adornment.skin.audio.item;

import com.youku.social.dynamic.components.adornment.skin.audio.item.SkinAudioItemP;

import app.runtime.permission.PermissionRequest;

/** Recording permission for the audio sample: granted -> the sample plays; denied -> it stays stopped. */
public class PlayAudioPermissionCallback implements PermissionRequest.PermissionCallback {
    public final SkinAudioItemP presenter;

    public PlayAudioPermissionCallback(SkinAudioItemP presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onGranted() {
        presenter.playAudio();
    }

    @Override
    public void onDenied() {
        presenter.stopAudio();
    }
}
