// Stand-in for the Honor ad SDK (com.hihonor.adsdk.base.net.request): the "media" part of an ad
// request, the app asking (written out by Gson).
package com.hihonor.adsdk.base.net.request;

public class MediaData {
}
