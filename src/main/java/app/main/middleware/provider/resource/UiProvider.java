package app.main.middleware.provider.resource;

import android.content.Context;

/** The app's shared loading indicator. */
public interface UiProvider {

    void loadingShow(Context context);

    void loadingDismiss();
}
