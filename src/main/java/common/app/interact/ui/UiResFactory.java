package common.app.interact.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

/** Makes the views and drawables the interactive engine shows over the player. */
public interface UiResFactory {

    ILoadingView makeLoadingView(Context context);

    Drawable makePlayerBackgroundDrawable(Context context);

    /** A loading indicator the engine shows while a node loads. */
    interface ILoadingView {
        View getView();

        void show();

        void hide();

        boolean isVisible();
    }
}
