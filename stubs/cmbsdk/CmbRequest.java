// Stand-in for the China Merchants Bank pay SDK (outside SDK): one pay request: the signed order data and the bank app and web page addresses.
package cmbsdk;

public class CmbRequest {
    public String requestData;
    public String appUrl;
    public String webUrl;
}
