// Stand-in for the Honor ad SDK (com.hihonor.adsdk.base.bean): the ad server's answer to one ad
// slot request.
package com.hihonor.adsdk.base.bean;

public class BaseAdInfoResp {
}
