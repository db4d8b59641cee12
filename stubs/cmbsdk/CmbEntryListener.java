// Stand-in for the China Merchants Bank pay SDK (outside SDK): the app's entry screen that the SDK reports pay results to.
package cmbsdk;

public interface CmbEntryListener {
}
