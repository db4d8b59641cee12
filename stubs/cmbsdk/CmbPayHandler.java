// Stand-in for the China Merchants Bank pay SDK (outside SDK): the handle an app gets from the SDK's factory.
package cmbsdk;

public interface CmbPayHandler {
}
