/*
 * Answers lookups by name: "MS_CODES", matched case-insensitively, yields one fixed code string,
 * and any other name yields an empty string.
 */
package app.core.vip.ui.home.main.page;

import app.module.title.DataAdapter;

import com.youku.vip.ui.home.v2.page.VipPageFragment;

/**
 * 提供 MS_CODES 参数
 */
public class MsCodesProvider implements DataAdapter {
    public MsCodesProvider(VipPageFragment page){
    }
    @Override
    public Object get(final String name) {
        if ("MS_CODES".equalsIgnoreCase(name)) {
            return "2019061700";
        }
        return "";
    }
}
