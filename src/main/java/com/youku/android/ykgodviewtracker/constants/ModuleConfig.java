package com.youku.android.ykgodviewtracker.constants;

import java.io.Serializable;

/**
 * 模块的配置
 */
public class ModuleConfig implements Serializable {

    /**
     * Keep this value fixed so serialized configs stay readable across builds.
     */
    private static final long serialVersionUID = -6663551496038685291L;


    public boolean clickEnable = true;
    public boolean verifyClickEnable = false;
    public boolean exposureEnable = true;
    public boolean verifyExposureEnable = false;

    public boolean needDelay = false;


    @Override
    public String toString() {
        return "clickEnable is " + clickEnable +
                "\nverifyClickEnable is " + verifyClickEnable +
                "\nexposureEnable is " + exposureEnable +
                "\nverifyexposureEnable is " + verifyExposureEnable +
                "\nneedDelay is " + needDelay;
    }

    /**
     * Defaults match the fields above: click and exposure tracking on, verification and delay off.
     * A new flag has to be added here, in the private constructor and in toString.
     */
    public static final class Builder {

        public boolean clickEnable = true;
        public boolean verifyClickEnable = false;
        public boolean exposureEnable = true;
        public boolean verifyExposureEnable = false;
        public boolean needDelay = false;

        public ModuleConfig build() {
            return new ModuleConfig(this);
        }

    }

    private ModuleConfig(Builder builder) {
        clickEnable = builder.clickEnable;
        exposureEnable = builder.exposureEnable;
        needDelay = builder.needDelay;
        verifyClickEnable = builder.verifyClickEnable;
        verifyExposureEnable = builder.verifyExposureEnable;
    }

}
