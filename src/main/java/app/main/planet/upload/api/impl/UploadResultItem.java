package app.main.planet.upload.api.impl;

import app.main.planet.upload.api.MaterialResult;

/**
 * A finished upload: the url the file can now be reached at.
 */
public class UploadResultItem extends MaterialResult {
    public final String url;

    public UploadResultItem(String url) {
        this.url = url;
    }
}
