// Stand-in for the Honor ad SDK (com.hihonor.adsdk.base.net.request): the "device" part of an ad
// request (written out by Gson).
package com.hihonor.adsdk.base.net.request;

public class DeviceData {
}
