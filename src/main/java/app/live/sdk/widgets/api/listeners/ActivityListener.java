package app.live.sdk.widgets.api.listeners;

import android.content.Intent;

/** The room activity's callbacks a plugin may take part in. */
public interface ActivityListener {
    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    void onNewIntent();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    /** true when the back press was handled. */
    boolean onBackPressed();
}
