// Stand-in for the Alimama ad SDK (com.alimm.xadsdk): plain data holders; no ads are loaded.
package com.alimm.xadsdk.request.builder;

/** A banner ad request of a video page: the player request's fields (video id, cookie flag). */
public class BannerAdRequestInfo extends PlayerAdRequestInfo {
}
