package service.config;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

/**
 * The comment module's fragment provider, made by class name: it creates the comment (planet)
 * fragment of a detail page, hands it new arguments, and re-applies the theme to it.
 */
public interface CommentProvider {

    /** A new comment fragment opened with these arguments. */
    Fragment createFragment(Bundle arguments);

    /** Hands an existing comment fragment new arguments (a new video or show). */
    void updateArguments(Fragment fragment, Bundle arguments);

    void onThemeChange(Fragment fragment);
}
