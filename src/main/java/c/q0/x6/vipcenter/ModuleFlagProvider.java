/*
 * Data adapter for the title module that answers every key with true. The fragment given to the
 * constructor is not stored.
 */
package c.q0.x6.vipcenter;

import app.module.title.DataAdapter;

import com.youku.vip.membercenter.VipCenterFragment;

public class ModuleFlagProvider implements DataAdapter {

    public ModuleFlagProvider(VipCenterFragment vipCenterFragment) {
    }

    @Override
    public Object get(String key) {
        if ("FIRST_MODULE_SPACE".equalsIgnoreCase(key)) {
            return true;
        }
        return true;
    }

}
