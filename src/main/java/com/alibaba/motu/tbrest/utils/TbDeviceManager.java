/*
 * Holds one process-wide, replaceable provider for reading the SIM subscriber ID. Callers fetch it
 * through getDeviceManagerInterface, and setDeviceManagerInterface swaps out the default
 * TelephonyManager-backed implementation.
 */
package com.alibaba.motu.tbrest.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

public enum TbDeviceManager {

    INSTANCE;

    /**
     * 获取DeviceManagerInterface接口
     *
     * @return DeviceManagerInterface接口
     */
    public TbDeviceManagerInterface getDeviceManagerInterface() {
        return this.deviceManagerInterface;
    }

    /**
     * 设置DeviceManagerInterface接口
     *
     * @param deviceManagerInterface 对应接口
     */
    public void setDeviceManagerInterface(final TbDeviceManagerInterface deviceManagerInterface) {
        this.deviceManagerInterface = deviceManagerInterface;
    }

    /**
     * The default asks TelephonyManager for the subscriber ID. When the service is absent or the
     * call throws, it returns an empty string instead of null.
     */
    private TbDeviceManagerInterface deviceManagerInterface = new TbDeviceManagerInterface() {

        @Override
        public String getSubscriberId(Context context) {

            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

            if (tm != null) {
                try {
                    return tm.getSubscriberId();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            return "";
        }
    };

    public interface TbDeviceManagerInterface {

        /**
         * 获取国际移动用户识别码
         */
        String getSubscriberId(Context context);
    }
}
