/*
 * Holds one module's tracking switches for clicks, exposure, verification of each, delay and page
 * tracking, as a serializable value object whose fields stay public and mutable; Builder carries
 * the same defaults and build() copies them into a new instance.
 */
package com.youku.android.ykgodviewtracker.constants;

import java.io.Serializable;

/**
 * 模块的配置
 */
public class ModuleConfig implements Serializable {

    private static final long serialVersionUID = -6663551496038685291L;


    public boolean clickEnable = true;
    public boolean verifyClickEnable = false;
    public boolean exposureEnable = true;
    public boolean verifyExposureEnable = false;

    public boolean needDelay = false;
    /** Whether the module tracks its pages' exposure itself (off where the page is attached separately). */
    public boolean pageEnable = true;


    /**
     * Prints one flag per line, joined by newlines, in a different order from the field
     * declarations.
     */
    @Override
    public String toString() {
        return "clickEnable is " + clickEnable +
                "\nverifyClickEnable is " + verifyClickEnable +
                "\nexposureEnable is " + exposureEnable +
                "\nverifyexposureEnable is " + verifyExposureEnable +
                "\nneedDelay is " + needDelay +
                "\npageEnable is " + pageEnable;
    }

    public static final class Builder {

        public boolean clickEnable = true;
        public boolean verifyClickEnable = false;
        public boolean exposureEnable = true;
        public boolean verifyExposureEnable = false;
        public boolean needDelay = false;
        public boolean pageEnable = true;

        public ModuleConfig build() {
            return new ModuleConfig(this);
        }

    }

    /**
     * Copies every Builder field, so changing the Builder after build() leaves earlier configs
     * unchanged.
     */
    private ModuleConfig(Builder builder) {
        clickEnable = builder.clickEnable;
        exposureEnable = builder.exposureEnable;
        needDelay = builder.needDelay;
        verifyClickEnable = builder.verifyClickEnable;
        verifyExposureEnable = builder.verifyExposureEnable;
        pageEnable = builder.pageEnable;
    }

}
