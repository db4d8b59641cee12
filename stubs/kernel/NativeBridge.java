// Stand-in for the China Merchants Bank pay SDK (outside SDK): the SDK's api object.
package kernel;

import cmbsdk.CmbPayHandler;

public interface NativeBridge extends CmbPayHandler {
}
