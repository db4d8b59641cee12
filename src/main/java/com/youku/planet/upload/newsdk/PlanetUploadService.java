/*
 * Binds the PlanetUploadAIDL interface to PlanetUploadAIDLImpl through the generic AidlService
 * base class.
 */
package com.youku.planet.upload.newsdk;

import app.service.binder.base.AidlService;

import com.youku.planet.upload.aidl.PlanetUploadAIDL;

public class PlanetUploadService extends
        AidlService<PlanetUploadAIDL, PlanetUploadAIDLImpl> {
}
