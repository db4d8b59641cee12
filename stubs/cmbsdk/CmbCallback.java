// Stand-in for the China Merchants Bank pay SDK (outside SDK): reads a result intent coming back from the bank app or page.
package cmbsdk;

import android.content.Intent;

public interface CmbCallback {
    void handleIntent(Intent intent, CmbEntryListener listener);
}
