package app.login.personal.util;

import android.os.Bundle;

/** Gives the extras of the page's opening intent (e.g. its "title") to the toolbar. */
public interface AvatarEditCallback {
    Bundle getExtras();
}
