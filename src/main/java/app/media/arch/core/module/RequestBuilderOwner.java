package app.media.arch.core.module;

import android.content.res.Resources;

/**
 * A page fragment that can hand the component adapters a theme of its own, used while it has no
 * activity to take one from (e.g. when preloaded).
 */
public interface RequestBuilderOwner {
    Resources.Theme getExtraTheme();
}
