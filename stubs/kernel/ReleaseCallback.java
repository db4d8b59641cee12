// Stand-in for the China Merchants Bank pay SDK (outside SDK): whether the bank app can take a request, and sending one (0 = sent).
package kernel;

import cmbsdk.CmbRequest;

public interface ReleaseCallback {
    boolean isReady();

    int submit(CmbRequest request);
}
