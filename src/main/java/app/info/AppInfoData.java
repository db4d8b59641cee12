/*
 * Holds a code, a message and a list of AppInfo. toString builds its text with MiscUtils helpers
 * and passes the list to appendList.
 */
package app.info;

import app.common.helpers.MiscUtils;

import java.util.List;

public class AppInfoData {
    public List<AppInfo> data;
    public String code;
    public String message;

    public String toString() {
        StringBuilder stringBuilder = MiscUtils.newBuilder("AppInfoData{code='");
        MiscUtils.appendQuoted(stringBuilder, this.code, '\'', ", message='");
        MiscUtils.appendQuoted(stringBuilder, this.message, '\'', ", data=");
        return MiscUtils.appendList(stringBuilder, this.data, '}');
    }
}
