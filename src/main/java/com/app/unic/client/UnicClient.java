package com.app.unic.client;

import android.content.Intent;

/**
 * A page rendered inside the unified container: the container passes it the activity results and
 * the permission answers it receives.
 */
public interface UnicClient {
    void onHostActivityResult(int requestCode, int resultCode, Intent data);

    void onHostRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
