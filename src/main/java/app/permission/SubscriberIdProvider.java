/*
 * Supplies the subscriber ID for TbDeviceManager by delegating to DeviceIds.getSubscriberId with
 * the given context.
 */
package app.permission;

import android.content.Context;

import com.alibaba.motu.tbrest.utils.TbDeviceManager;

import device.identifiers.DeviceIds;

public final class SubscriberIdProvider implements TbDeviceManager.TbDeviceManagerInterface {
  @Override
  public String getSubscriberId(Context context) {
    return DeviceIds.getSubscriberId(context);
  }
}
