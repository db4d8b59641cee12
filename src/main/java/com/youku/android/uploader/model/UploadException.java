package com.youku.android.uploader.model;

import com.youku.android.uploader.config.ErrorConstants;

/**
 * A failed upload: the stage and step it failed in, where the error came from (APP, MTOP, OSS),
 * the error code and message, and the details of the cause.
 */
public class UploadException extends Exception {
    public final String stage;
    public final String step;
    public final String source;
    public final String code;
    public final String desc;
    public final String detail;

    public UploadException(String stage, String step, String source, String code, String desc, String detail) {
        super(code + ": " + desc);
        this.stage = stage;
        this.step = step;
        this.source = source;
        this.code = code;
        this.desc = desc;
        this.detail = detail;
    }

    /** An error of the uploader itself, with the message of its code. */
    public UploadException(String code) {
        this(null, null, "APP", code, ErrorConstants.getMessage(code), null);
    }
}
