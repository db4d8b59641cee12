package com.youku.phone.update;

/**
 * An available app update as the server describes it: the package download url, the version,
 * the description shown to the user and the update type ("3" forces the update).
 */
public class UpdateInfoDTO {
    public String packageUrl;
    public String version;
    public String description;
    public String updateType;
}
