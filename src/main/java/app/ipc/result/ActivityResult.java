/*
 * The constructor accepts request code, result code and Intent but keeps none of them.
 */
package app.ipc.result;

import android.content.Intent;

public class ActivityResult {

    public ActivityResult(int requestCode, int resultCode, Intent data) {

    }
}
