// Stand-in for the Alimama ad SDK (com.alimm.xadsdk): plain data holders; no ads are loaded.
package com.alimm.xadsdk.request.builder;

public class PlayerAdRequestInfo {
    private String vid;
    public Object setVid(String p0) {
        return null;
    }
}
