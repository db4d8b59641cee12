// Stand-in for the Alimama ad SDK (com.alimm.xadsdk): plain data holders; no ads are loaded.
package com.alimm.xadsdk.request.builder;

/** A pop ad request: the player request's fields. */
public class PopAdRequestInfo extends PlayerAdRequestInfo {
}
