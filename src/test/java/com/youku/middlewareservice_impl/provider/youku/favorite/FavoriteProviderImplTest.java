package com.youku.middlewareservice_impl.provider.youku.favorite;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import c.q0.u2.api.app.favorite.FavoriteStatusCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FavoriteProviderImplTest {

    @Test
    public void checkWithTheCallersOwnStatusCallbackCompletes() {
        new FavoriteProviderImpl().checkFavorite(RuntimeEnvironment.getApplication(), "show1", null, null, "PLAY",
                new FavoriteStatusCallback() {
                });
        shadowOf(Looper.getMainLooper()).idle();
    }
}
