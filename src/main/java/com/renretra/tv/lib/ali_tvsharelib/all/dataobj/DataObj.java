package com.renretra.tv.lib.ali_tvsharelib.all.dataobj;

import com.alibaba.fastjson.JSON;

/**
 * Base of the data objects exchanged with the TV. One with no required fields is valid; a subclass
 * with required fields overrides checkValid.
 */
public class DataObj implements IDataObj {
    @Override
    public boolean checkValid() {
        return true;
    }

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
