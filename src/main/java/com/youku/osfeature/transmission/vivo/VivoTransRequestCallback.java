package com.youku.osfeature.transmission.vivo;

/**
 * Asked by the vivo handover (relay) service for the playback to hand over: the page answers with
 * a bean built from what plays now.
 */
public interface VivoTransRequestCallback {

    HandOverBeanBuilder getCurrentHandOverBean();
}
