/*
 * Holds one CRM sale entry's settings and decides whether it may still be shown today. It reads a
 * stored history string for its nodeKey and compares the stored count with minCount.
 */
package c.a.a.a.a.h2.crm;

import android.text.TextUtils;
import android.util.Log;

import app.common.helpers.MiscUtils;
import app.core.common.api.account.LoginHelper;

import com.youku.arch.v2.pom.property.Action;

import java.text.SimpleDateFormat;
import java.util.Date;

public class CrmSaleDTO {
    public Action action;
    public boolean enabled;
    public int minCount;
    public String nodeKey;
    public String title;

    public CrmSaleDTO(String nodeKey) {
        this.nodeKey = nodeKey;
    }

    public boolean canShowToday() {
        // An entry with an empty nodeKey is always allowed, because it has no history key.
        if (TextUtils.isEmpty(this.nodeKey)) {
            return true;
        }
        String history = LoginHelper.getValue("HOME_TITLE_CRM_SALE", this.nodeKey);
        StringBuilder stringBuilder = MiscUtils.newStringBuilder("canShowToday, nodekey = ");
        stringBuilder.append(this.nodeKey);
        stringBuilder.append(" history = ");
        stringBuilder.append(history);
        Log.e("CrmSaleDTO", stringBuilder.toString());
        // history starts with today's date and holds the shown count after "_"
        if (!TextUtils.isEmpty(history) && history.startsWith(new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis())))) {
            // History is expected as "<today>_<count>". For example, "<today>_2" with minCount 3
            // gives 2 < 3, which is true. History from another day, or none at all, falls through
            // to true.
            return Integer.parseInt(history.split("_")[1]) < this.minCount;
        }
        return true;
    }
}
