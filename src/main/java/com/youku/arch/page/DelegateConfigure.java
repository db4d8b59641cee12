package com.youku.arch.page;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * Delegate config of a page, bound by fastjson: the delegates to attach, each by class name and
 * whether it is enabled.
 */
public class DelegateConfigure implements Serializable {
    public List<DelegatesBean> delegates;

    public List<DelegatesBean> getDelegates() {
        return delegates;
    }

    public static class DelegatesBean implements Serializable {
        /** The delegate class name; "class" in the config. */
        @JSONField(name = "class")
        public String classX;
        public boolean enable;

        public String getClassX() {
            return classX;
        }

        public boolean isEnable() {
            return enable;
        }
    }
}
