/*
 * Honor ID sign-in client built on AuthClient. Both methods read the context and options that the
 * AuthClient constructor stored. getSignInIntent passes a version gate for the com.hihonor.id
 * package and a package-name match, then returns an explicit web-auth Intent, or null.
 * silentSignIn runs precondition checks, each of which returns an already-failed Task with a
 * numeric status. When all pass, it queues a request with AidlClientInvokeManager and returns the
 * Task tied to that request's AuthErrorCallback.
 */
package app.auth.honor.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import app.auth.core.AuthClient;
import app.auth.honor.internal.AuthErrorCallback;
import app.auth.honor.internal.HonorVersionChecker;
import app.auth.task.TaskSource;
import app.auth.task.api.Task;
import app.common.util.ContextUtils;

import com.hihonor.cloudservice.common.ApiException;
import com.hihonor.cloudservice.support.account.request.SignInOptions;
import com.hihonor.cloudservice.support.account.result.SignInAccountInfo;
import com.hihonor.cloudservice.support.api.client.Status;
import com.hihonor.cloudservice.support.feature.request.AbstractSignInOptions;
import com.hihonor.youku.video.R;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Objects;

import sdk.client.AidlClientInvokeManager;
import sdk.client.ApiDescriptor;
import sdk.core.ApkVersionUtil;
import sdk.core.HonorIdConfig;
import sdk.core.log.SdkLog;
import support.util.SdkUtils;

public class HonorSignInClient extends AuthClient<SignInOptions> {
    /**
     * A single descriptor instance shared by every HonorSignInClient and handed to the superclass
     * by both constructors.
     */
    public static final ApiDescriptor<SignInOptions> clientHolder = new ApiDescriptor<>();

    public HonorSignInClient(Activity activity, SignInOptions signInOptions) {
        super(activity, clientHolder, signInOptions);
    }

    public HonorSignInClient(Context context, SignInOptions signInOptions) {
        super(context, clientHolder, signInOptions);
    }

    /**
     * Returns null, rather than throwing, for a null context, a rejected version or a package-name
     * mismatch, so callers must check the result before starting it. An empty clientId value
     * throws IllegalArgumentException instead.
     */
    public Intent getSignInIntent() {
        Context context = this.context;
        AbstractSignInOptions options = this.option;
        if (context == null) {
            Log.e("AccountAuthUtil", "getSignInIntent : context is null");
            return null;
        }
        SdkLog.init(context);
        SdkLog.info("AccountAuthUtil", "getSignInIntent", true);
        boolean isOversea = false;
        // The gate depends on the version ApkVersionUtil reports. At or below 60000000, the
        // package's signing fingerprint picks the rule; above it, the versionName does.
        if (ApkVersionUtil.isVersionAtMost(context, 60000000)) {
            Objects.requireNonNull(HonorIdConfig.getInstance(context));
            // Signature of the installed Honor ID package, empty when it cannot be read
            byte[] signature = new byte[0];
            if (!TextUtils.isEmpty("com.hihonor.id")) {
                // Any failure while reading the signature is logged and leaves the signature array
                // empty, so no digest is computed. This covers a missing package and an empty or
                // null signatures array.
                try {
                    PackageManager packageManager = context.getPackageManager();
                    if (packageManager != null) {
                        PackageInfo packageInfo = packageManager.getPackageInfo("com.hihonor.id", PackageManager.GET_SIGNATURES);
                        if (packageInfo != null) {
                            signature = packageInfo.signatures[0].toByteArray();
                        }
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    SdkLog.error("HiPkgSignManager", "PackageManager.NameNotFoundException : " + e.getMessage(), true);
                } catch (Exception e) {
                    SdkLog.error("HiPkgSignManager", "Exception : " + e.getMessage(), true);
                }
            } else {
                Log.e("HiPkgSignManager", "packageName is null or context is null");
            }
            String fingerprint = "";
            if (signature.length > 0) {
                try {
                    // The fingerprint is the hex form of the SHA-256 digest of the first signing
                    // certificate's bytes.
                    fingerprint = ApkVersionUtil.toHexString(MessageDigest.getInstance("SHA-256").digest(signature));
                } catch (NoSuchAlgorithmException e) {
                    Log.e("HiPkgSignManager", "NoSuchAlgorithmException" + e.getMessage());
                    fingerprint = "";
                }
            }
            // A package signed with the expected key gets the full version check
            if (TextUtils.equals(fingerprint != null ? fingerprint : "", context.getString(R.string.apk_raw_finger))) {
                if (!HonorVersionChecker.isHonorApkVersionSupported(context)) {
                    return null;
                }
            } else if (ApkVersionUtil.isVersionLower(context, 60300360)) {
                SdkLog.info("AccountAuthUtil", "HonorAPK version is too low", true);
                return null;
            }
        } else {
            // Above 60000000, a versionName containing oversea selects the simpler minimum-version
            // rule. If the package info cannot be read, or versionName is null, the exception is
            // caught and isOversea stays false, so HonorVersionChecker's full rules apply.
            PackageManager packageManager = context.getPackageManager();
            try {
                Objects.requireNonNull(HonorIdConfig.getInstance(context));
                PackageInfo packageInfo = packageManager.getPackageInfo("com.hihonor.id", 0);
                SdkLog.info("SDKUtil", "packageName com.hihonor.id", true);
                isOversea = packageInfo.versionName.contains("oversea");
            } catch (PackageManager.NameNotFoundException e) {
                SdkLog.error("SDKUtil", "NameNotFoundException error", true);
            } catch (Exception e) {
                SdkLog.error("SDKUtil", "Exception error", true);
            }
            if (!isOversea) {
                if (!HonorVersionChecker.isHonorApkVersionSupported(context)) {
                    return null;
                }
            } else if (ApkVersionUtil.isVersionLower(context, 60300360)) {
                SdkLog.info("AccountAuthUtil", "HonorAPK version is too low", true);
                return null;
            }
        }
        ContextUtils.getTransId(context);
        SdkUtils.checkNotNull(context, "AccountAuthUtil : Null context is not permitted.");
        String packageName = context.getPackageName();
        // Continues only when this app's package name equals what ContextUtils.resolvePackageName
        // returns for the context. Otherwise it logs and returns null.
        if (TextUtils.equals(packageName, ContextUtils.resolvePackageName(context))) {
            String clientId = options.p;
            // This check comes after the version gate and the package-name match, so an empty
            // clientId value only throws once both have passed.
            if (TextUtils.isEmpty(clientId)) {
                throw new IllegalArgumentException("AccountAuthUtil : Null clientId is not permitted.");
            }
            // The Intent names the com.hihonor.id package explicitly. It carries a scope string
            // built by SdkUtils.scopesToString, this app's package name and the fixed callType
            // openSDK.
            Intent intent = new Intent();
            intent.setAction("com.hihonor.id.ACTION.WEBAUTH");
            intent.setPackage("com.hihonor.id");
            intent.putExtra("client_id", clientId);
            intent.putExtra("scope", SdkUtils.scopesToString(options.n));
            intent.putExtra("loginChannel", options.q);
            intent.putExtra("packageName", packageName);
            intent.putExtra("requireAuthCode", options.s);
            intent.putExtra("requireToken", options.r);
            intent.putExtra("callType", "openSDK");
            return intent;
        }
        SdkLog.info("AccountAuthUtil", "packageName is not equals current's!", true);
        return null;
    }

    /**
     * A missing package, a missing invoke service, an empty clientId value and a null manager are
     * each reported on the returned Task as an ApiException with status 34, 35, 12 or 40, not
     * thrown. Otherwise the Task is returned unsettled, and the AuthErrorCallback handed to the
     * queued request fails it if an error is reported.
     */
    public Task<SignInAccountInfo> silentSignIn() {
        SdkLog.info("HonorIDSignInServiceImpl", "silentSignIn", true);
        Context context = this.context;
        AbstractSignInOptions options = this.option;
        SdkLog.info("AccountAuthUtil", "silentSignIn start!", true);
        String transId = ContextUtils.getTransId(context);
        TaskSource taskSource = new TaskSource<>();
        boolean installed;
        // A null context is treated as not installed and ends with status 34, so getPackageManager
        // is never called on null.
        if (context != null) {
            PackageManager packageManager = context.getPackageManager();
            try {
                Objects.requireNonNull(HonorIdConfig.getInstance(context));
                installed = packageManager.getApplicationInfo("com.hihonor.id", PackageManager.GET_META_DATA) != null;
                SdkLog.info("BaseUtil", "result is:" + installed, true);
            } catch (PackageManager.NameNotFoundException e) {
                SdkLog.info("BaseUtil", "NameNotFoundException", true);
                installed = false;
            }
        } else {
            installed = false;
        }
        if (!installed) {
            SdkLog.error("AccountAuthUtil", "HonorAccount is not install", true);
            taskSource.setException(new ApiException(new Status(34, "HonorAccount is not install")));
            return taskSource.task;
        }
        PackageManager packageManager = context.getPackageManager();
        // An installed package that exposes no service for the HonorInvokeService action is
        // reported as too old, with status 35.
        Intent intent = new Intent("com.hihonor.id.HonorInvokeService");
        Objects.requireNonNull(HonorIdConfig.getInstance(context));
        intent.setPackage("com.hihonor.id");
        List<ResolveInfo> services = packageManager != null ? packageManager.queryIntentServices(intent, 0) : null;
        if (services == null || services.isEmpty()) {
            SdkLog.error("AccountAuthUtil", "HonorAPK version is too low", true);
            taskSource.setException(new ApiException(new Status(35, "HonorAPK version is too low")));
            return taskSource.task;
        }
        // An empty clientId value fails with status 12 before the manager is looked up, so no
        // request is queued.
        if (TextUtils.isEmpty(options.p)) {
            SdkLog.error("AccountAuthUtil", "clientid is null", true);
            taskSource.setException(new ApiException(new Status(12, "clientid is null")));
            return taskSource.task;
        }
        AidlClientInvokeManager manager = AidlClientInvokeManager.getInstance(context);
        if (manager == null) {
            SdkLog.error("AccountAuthUtil", "manager is null", true);
            taskSource.setException(new ApiException(new Status(40, "manager is null!")));
            return taskSource.task;
        }
        String clientId = options.p;
        String scope = SdkUtils.scopesToString(options.n);
        Bundle bundle = new Bundle();
        bundle.putString("app_id", clientId);
        String loginChannel = options.q;
        // The login channel is sent only when non-empty and must be a decimal integer string. A
        // non-numeric value throws NumberFormatException from this method instead of failing the
        // Task.
        if (!TextUtils.isEmpty(loginChannel)) {
            bundle.putInt("login_channel", Integer.parseInt(loginChannel));
        }
        bundle.putString("scope", scope);
        bundle.putBoolean("requireAccessToken", options.r);
        bundle.putBoolean("reqiureAuthCode", options.s);
        // Unlike getSignInIntent, this path sends its fields in a Bundle. It adds app_id, transid,
        // reqClientType 7 and silentSignIn true alongside the scope and flags.
        bundle.putInt("reqClientType", 7);
        bundle.putString("transid", transId);
        bundle.putBoolean("silentSignIn", true);
        bundle.putString("packageName", context.getPackageName());
        bundle.putString("callType", "openSDK");
        // The transaction id goes into AuthErrorCallback's accountName slot. The callback holds
        // the same TaskSource whose task this method returns.
        com.hihonor.cloudservice.common.q.b_2 invokeTask = new com.hihonor.cloudservice.common.q.b_2(context,
                context.getPackageName(), bundle, new AuthErrorCallback(context, transId, taskSource));
        // Queue the request and wake the manager's handler to process it
        SdkLog.info("AIDLClientInvokeManager", "addTask:", true);
        // The counter increment and the add happen together inside the queue's lock. Message 3001
        // is posted only afterwards, so the request is already queued when the handler is
        // signalled.
        synchronized (manager.taskQueue) {
            AidlClientInvokeManager.taskCounter.incrementAndGet();
            manager.taskQueue.add(invokeTask);
        }
        manager.handler.sendEmptyMessage(3001);
        return taskSource.task;
    }
}
