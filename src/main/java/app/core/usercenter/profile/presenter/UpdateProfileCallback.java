package app.core.usercenter.profile.presenter;

import app.logging.core.Logger2;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import ucenter.profile.action.ProfileRepository;

/**
 * The answer of the profile service's own update (sent besides the gateway save, which the page
 * waits for): only logged.
 */
public class UpdateProfileCallback implements Callback {
    public final ProfileRepository repository;

    public UpdateProfileCallback(ProfileRepository repository) {
        this.repository = repository;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        Logger2.log("UpdateProfileCallback", "update-profile failed: " + e);
    }

    @Override
    public void onResponse(Call call, Response response) {
        Logger2.log("UpdateProfileCallback", "update-profile answered " + response.code());
        response.close();
    }
}
