/*
 * Supplies the subscriber id to TbDeviceManager by delegating to DeviceIds. SchedulerInitializer
 * installs it during crash setup.
 */
package app.crash.filter;

import android.content.Context;

import com.alibaba.motu.tbrest.utils.TbDeviceManager;

import device.identifiers.DeviceIds;

public final class TbDeviceSubscriberProvider implements TbDeviceManager.TbDeviceManagerInterface {
  @Override
  public String getSubscriberId(Context context) {
    return DeviceIds.getSubscriberId(context);
  }
}
