/*
 * A plain fastjson bean of seven String fields describing an app, each bound to an upper-case JSON
 * key such as DOWNLOAD_URL or APP_PRIVACY_URL. Any key absent from the parsed JSON leaves its
 * field null, since no defaults are set. The update time and permission info are kept as raw
 * strings and are not parsed or validated here.
 */
package app.expose.model;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * app 详情信息
 */
public class AppDetailInfo {

    /**
     * app 包名链接
     */
    @JSONField(name = "DOWNLOAD_URL")
    private String downloadUrl;

    /**
     * app 名称
     */
    @JSONField(name = "APP_NAME")
    private String appName;

    /**
     * app 开发者
     */
    @JSONField(name = "APP_DEVELOPER_NAME")
    private String appDeveloperName;

    /**
     * app 版本号
     */
    @JSONField(name = "APP_VERSION")
    private String appVersion;


    /**
     * app 更新日期
     */
    @JSONField(name = "APP_UPDATE_TIME")
    private String appUpdateTime;

    /**
     * App 权限信息
     */
    @JSONField(name = "APP_PERMISSION_INFO")
    private String appPermissionInfo;

    /**
     * app 隐私链接
     */
    @JSONField(name = "APP_PRIVACY_URL")
    private String appPrivacyUrl;

    /**
     * Each getter repeats its field's key so that serialization through the accessors writes the
     * same key the field is parsed from.
     */
    @JSONField(name = "DOWNLOAD_URL")
    public String getDownloadUrl() {
        return downloadUrl;
    }

    @JSONField(name = "APP_NAME")
    public String getAppName() {
        return appName;
    }

    @JSONField(name = "APP_DEVELOPER_NAME")
    public String getAppDeveloperName() {
        return appDeveloperName;
    }

    @JSONField(name = "APP_VERSION")
    public String getAppVersion() {
        return appVersion;
    }

    @JSONField(name = "APP_UPDATE_TIME")
    public String getAppUpdateTime() {
        return appUpdateTime;
    }

    @JSONField(name = "APP_PERMISSION_INFO")
    public String getAppPermissionInfo() {
        return appPermissionInfo;
    }

    @JSONField(name = "APP_PRIVACY_URL")
    public String getAppPrivacyUrl() {
        return appPrivacyUrl;
    }

    /**
     * Each setter repeats its field's key so that parsing through the setters matches the field's
     * key.
     */
    @JSONField(name = "DOWNLOAD_URL")
    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    @JSONField(name = "APP_NAME")
    public void setAppName(String appName) {
        this.appName = appName;
    }

    @JSONField(name = "APP_DEVELOPER_NAME")
    public void setAppDeveloperName(String appDeveloperName) {
        this.appDeveloperName = appDeveloperName;
    }

    @JSONField(name = "APP_VERSION")
    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    @JSONField(name = "APP_UPDATE_TIME")
    public void setAppUpdateTime(String appUpdateTime) {
        this.appUpdateTime = appUpdateTime;
    }

    @JSONField(name = "APP_PERMISSION_INFO")
    public void setAppPermissionInfo(String appPermissionInfo) {
        this.appPermissionInfo = appPermissionInfo;
    }

    @JSONField(name = "APP_PRIVACY_URL")
    public void setAppPrivacyUrl(String appPrivacyUrl) {
        this.appPrivacyUrl = appPrivacyUrl;
    }
}
