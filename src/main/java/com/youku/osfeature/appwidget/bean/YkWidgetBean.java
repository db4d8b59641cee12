/*
 * Plain data holder for one widget entry (title, subtitle, image URL, description text and a
 * scheme string), whose toString renders all five fields as single-quoted values inside braces.
 */
package com.youku.osfeature.appwidget.bean;

import app.common.helpers.MiscUtils;

public class YkWidgetBean {
    public String title;//标题
    public String subTitle;//副标题
    public String imgUrl;//图片url
    public String desc;//描述文案
    public String scheme;

    @Override
    public String toString() {
        StringBuilder sb = MiscUtils.startBuilder("{title='");
        MiscUtils.appendField(sb, title, '\'', ", subTitle='");
        MiscUtils.appendField(sb, subTitle, '\'', ", imgUrl='");
        MiscUtils.appendField(sb, imgUrl, '\'', ", desc='");
        MiscUtils.appendField(sb, desc, '\'', ", scheme='");
        return MiscUtils.finishBuilder(sb, scheme, '\'', '}').toString();
    }
}
