/*
 * Switches HDR on or off for a SurfaceView through a platform HDR manager that is loaded and
 * called entirely by reflection, and passes panel brightness updates from that manager on to the
 * inherited listener. hasInstance creates the manager, and the other methods return early or fail
 * while the class field is still null, so it is called first. setAppHdrEnable records a pending
 * mode in hdrMode, and applyHdrStatus pushes it to the manager; setSurfaceView pushes it again for
 * each new surface. The synchronized blocks on the instance share hdrMode, appHdrCallBack and
 * lcmNit between caller threads and the binder thread that runs sendResult.
 */
package com.youku.android.partner;

import android.content.Context;
import android.os.Bundle;
import android.os.IRemoteCallback;
import android.os.RemoteException;
import android.util.Log;
import android.view.SurfaceView;

import app.common.helpers.MiscUtils;
import app.login.modules.hdr.HdrBaseController;

import java.lang.reflect.Method;

public class OPRHDRVivo extends HdrBaseController {
    public Class<?> vivoManagerClass = null;
    public Object vivoManager = null;
    public AppHdrRemoteCallBack appHdrCallBack = null;
    /**
     * Last reported panel brightness in nits; it starts at 1000, and unregisterCallBack sets it
     * back to 1000.
     */
    public int lcmNit = 1000;

    /**
     * Receives results from the remote manager, each a Bundle whose "LcmNit" int is read as the
     * current panel brightness.
     */
    public class AppHdrRemoteCallBack extends IRemoteCallback.Stub {
        @Override
        public void sendResult(Bundle bundle) throws RemoteException {
            if (bundle == null)
                return;
            float nit = bundle.getInt("LcmNit");
            synchronized (OPRHDRVivo.this) {
                // Only report changes of at least 50 nits and 5 percent
                if (appHdrCallBack == this && (lcmNit < 0 || Math.abs(lcmNit - nit) >= 50 && (Math.abs(lcmNit - nit) / nit) >= 0.05)) {
                    lcmNit = (int) nit;
                    if (listener != null)
                        listener.onLcmNitChange(lcmNit);
                }
            }
        }
    }

    @Override
    public boolean hasInstance(Context context) {
        // Retried on every call while either field is null; an exception is logged and leaves the
        // method returning false.
        if (vivoManagerClass == null || vivoManager == null) {
            try {
                vivoManagerClass = Class.forName("vivo.common.VivoAppHdrManager");
                vivoManager = vivoManagerClass.getConstructor(Context.class).newInstance(context);
            } catch (Exception e) {
                MiscUtils.logException(e, MiscUtils.newBuilder("hasInstance exception:"), "OPRHDRVivo");
            }
        }
        return vivoManager != null && vivoManagerClass != null;
    }

    @Override
    public boolean registerCallBack() {
        try {
            if (vivoManagerClass == null)
                return false;
            // An existing callback counts as registered, so repeated calls do not register twice.
            if (appHdrCallBack != null)
                return true;
            // Assigned before the remote registration, so results sent at once already pass the
            // identity check in sendResult; the catch clears it again if registration fails.
            appHdrCallBack = new AppHdrRemoteCallBack();
            Method method = vivoManagerClass.getDeclaredMethod("registerAppHdrCallBack", IRemoteCallback.class);
            method.setAccessible(true);
            method.invoke(vivoManager, appHdrCallBack);
            return true;
        } catch (Exception e) {
            appHdrCallBack = null;
            MiscUtils.logException(e, MiscUtils.newBuilder("registerAppHdrCallBack exception:"), "OPRHDRVivo");
            return false;
        }
    }

    @Override
    public boolean setAppHdrEnable(boolean enable) {
        synchronized (OPRHDRVivo.this) {
            boolean ret = false;
            if (vivoManagerClass != null) {
                boolean canUse = false;
                try {
                    if (vivoManagerClass != null) {
                        // Support is judged only by whether the method is declared, and the method
                        // itself is never called. getDeclaredMethod throws when the method is
                        // missing, so in that case canUse stays false.
                        if (vivoManagerClass.getDeclaredMethod("isSupportAppHdr") != null) {
                            canUse = true;
                        }
                    }
                } catch (Exception e) {
                    Log.e("OPRHDRVivo", "isSupportAppHdr exception:" + e.toString());
                }
                if (canUse) {
                    // 1: enable, 0: disable
                    this.hdrMode = enable ? 1 : 0;
                    ret = applyHdrStatus();
                }
            }
            return ret;
        }
    }

    @Override
    public void setSurfaceView(SurfaceView surfaceView) {
        synchronized (OPRHDRVivo.this) {
            // Done under the lock, so a surface change and a mode change from setAppHdrEnable are
            // never applied in an interleaved order.
            super.setSurfaceView(surfaceView);
            applyHdrStatus();
        }
    }

    @Override
    public void unregisterCallBack() {
        try {
            // Does nothing if the manager was never loaded or no callback is registered.
            if (vivoManagerClass == null || appHdrCallBack == null)
                return;
            Method method = vivoManagerClass.getDeclaredMethod("unregisterAppHdrCallBack", IRemoteCallback.class);
            method.setAccessible(true);
            method.invoke(vivoManager, appHdrCallBack);
            // If the remote call throws, this reset is skipped and the callback stays recorded.
            synchronized (OPRHDRVivo.this) {
                appHdrCallBack = null;
                lcmNit = 1000;
            }
        } catch (Exception e) {
            MiscUtils.logException(e, MiscUtils.newBuilder("unregisterAppHdrCallBack exception:"), "OPRHDRVivo");
        }
    }

    /**
     * Mode 1 enables HDR only when a surface is present and leaves the mode at 1, so a later
     * setSurfaceView enables it on the new surface. Mode 0 disables on the current surface, even a
     * null one, and then sets the mode to -1 so later surfaces are not disabled again. Mode -1
     * does nothing and returns true.
     */
    public final boolean applyHdrStatus() {
        try {
            if (hdrMode == 1) {
                if (surfaceRef.get() != null) {
                    Method method = vivoManagerClass.getDeclaredMethod("setHdrEnable", SurfaceView.class, int.class);
                    method.setAccessible(true);
                    method.invoke(vivoManager, surfaceRef.get(), 1);
                    String status = "setAppHdrStatus enable: " + surfaceRef.get();
                }
            } else if (hdrMode == 0) {
                Method method = vivoManagerClass.getDeclaredMethod("setHdrEnable", SurfaceView.class, int.class);
                method.setAccessible(true);
                method.invoke(vivoManager, surfaceRef.get(), 0);
                String status = "setAppHdrStatus disable: " + surfaceRef.get();
                // -1: no pending change
                hdrMode = -1;
            }
            return true;
        } catch (Exception e) {
            MiscUtils.logException(e, MiscUtils.newBuilder("setAppHdrStatus exception:"), "OPRHDRVivo");
            return false;
        }
    }
}
