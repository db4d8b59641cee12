package com.youku.gaiax.provider.module.source.db;

/**
 * One row of the local template table (yk_assets_template_v1): a template bundled with or
 * downloaded by the app, by id and business, with where its files are and the app version that
 * stored it.
 */
public class YKAssetsTemplateEntity {
    /** Column template_id. */
    public String templateId;
    /** Column template_biz. */
    public String templateBiz;
    /** Column template_local_url: the template's files on the device. */
    public String templateLocalUrl;
    /** Column template_app_version. */
    public long templateAppVersion;
}
