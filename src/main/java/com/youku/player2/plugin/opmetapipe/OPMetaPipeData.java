/*
 * Holds the metadata for one video's pipe resources: index and config file locations, version,
 * video id and contour gaps. decode() percent-decodes the two file strings in place, isInValid()
 * checks the required fields, and toMap() and toString() expose all five fields.
 */
package com.youku.player2.plugin.opmetapipe;

import android.net.Uri;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class OPMetaPipeData implements Serializable {
    public String configFile;
    public String contourGaps;
    public String indexFile;
    public String version;
    public String videoId;

    /**
     * Rewrites both fields in place, so each call decodes again; for example "%2541" becomes "%41"
     * on the first call and "A" on the second. indexFile and configFile are the only fields
     * touched.
     */
    public void decode() {
        this.indexFile = Uri.decode(this.indexFile);
        this.configFile = Uri.decode(this.configFile);
    }

    /**
     * True when videoId or configFile is null or empty; indexFile, version and contourGaps are not
     * checked.
     */
    public boolean isInValid() {
        return TextUtils.isEmpty(this.videoId) || TextUtils.isEmpty(this.configFile);
    }

    /**
     * Builds a new HashMap keyed by field name on every call, so changing it does not alter this
     * object; null fields are stored as null values.
     */
    public Map toMap() {
        Map container = new HashMap(5);
        container.put("indexFile", this.indexFile);
        container.put("configFile", this.configFile);
        container.put("videoId", this.videoId);
        container.put("version", this.version);
        container.put("contourGaps", this.contourGaps);
        return container;
    }

    /**
     * Each field is wrapped in single quotes, and a null field prints as the text null.
     */
    public String toString() {
        StringBuilder stringBuiler = new StringBuilder(256);
        stringBuiler.append("MatePipeData{");
        stringBuiler.append("indexFile='");
        stringBuiler.append(this.indexFile);
        stringBuiler.append('\'');
        stringBuiler.append(", configFile='");
        stringBuiler.append(this.configFile);
        stringBuiler.append('\'');
        stringBuiler.append(", version='");
        stringBuiler.append(this.version);
        stringBuiler.append('\'');
        stringBuiler.append(", videoId='");
        stringBuiler.append(this.videoId);
        stringBuiler.append('\'');
        stringBuiler.append(", contourGaps='");
        stringBuiler.append(this.contourGaps);
        stringBuiler.append('\'');
        stringBuiler.append('}');
        return stringBuiler.toString();
    }
}
