// Stand-in for the Taobao security guard SDK (com.taobao.wireless.security.sdk): the static data
// store reads the values shipped in the app manifest's meta-data.
package com.taobao.wireless.security.sdk;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.taobao.wireless.security.sdk.staticdatastore.IStaticDataStoreComponent;

public class SecurityGuardManager {
    private static volatile SecurityGuardManager instance;

    private final Context context;

    private SecurityGuardManager(Context context) {
        this.context = context;
    }

    public static SecurityGuardManager getInstance(Context context) {
        if (instance == null && context != null) {
            synchronized (SecurityGuardManager.class) {
                if (instance == null) {
                    instance = new SecurityGuardManager(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /** Sets the SDK up for a context. */
    public interface IInitializeComponent {
        /** 0 when the SDK is ready. */
        int initialize(Context context);
    }

    /** What sets the SDK up; the stand-in only makes the manager of the context. */
    public static IInitializeComponent getInitializer() {
        return new IInitializeComponent() {
            @Override
            public int initialize(Context context) {
                return getInstance(context) != null ? 0 : -1;
            }
        };
    }

    public IStaticDataStoreComponent getStaticDataStoreComp() {
        return new IStaticDataStoreComponent() {
            @Override
            public String getExtraData(String key) {
                return metaString(key);
            }

            /** The app key number index, from meta-data "appkey.<index>". */
            @Override
            public String getAppKeyByIndex(int index) {
                return metaString("appkey." + index);
            }
        };
    }

    private String metaString(String key) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            return meta == null ? null : meta.getString(key);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** The security-body component; no security engine runs here, so its token is empty. */
    public com.taobao.wireless.security.sdk.securitybody.ISecurityBodyComponent getSecurityBodyComp() {
        return new com.taobao.wireless.security.sdk.securitybody.ISecurityBodyComponent() {
            @Override
            public String getSecurityBodyData(String timestamp, String appKey) {
                return "";
            }
        };
    }
}
