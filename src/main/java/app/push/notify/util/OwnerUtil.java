package app.push.notify.util;

import android.os.Build;

import java.util.Locale;

/** The maker of the device, in lower case ("honor", "huawei", ...): push pages get it as "owner". */
public class OwnerUtil {

    public static String getOwner() {
        String owner = Build.MANUFACTURER;
        return owner == null ? "" : owner.toLowerCase(Locale.ROOT);
    }
}
