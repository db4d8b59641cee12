/*
 * Decides at launch whether to leave the incoming Intent alone, flag a boot, or rewrite it so that
 * it passes through NavHookActivity. All of this happens in the constructor, which changes the
 * Intent object it is given. The caller keeps that same Intent and reads the public flags
 * afterwards to learn what happened. The static isShareLaunch is reset from DebugConfig on every
 * construction, then raised when the launch data looks like a share.
 */
package preinstall.launch;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import app.core.debug.api.config.DebugConfig;

import com.youku.hihonor.provider_impl.HiHonorWhiteBoxProviderImpl;

import java.util.HashSet;
import java.util.Set;

public class PreInstallLaunchManager {
    public static boolean isShareLaunch = false;
    /**
     * Activity names that, when launched, only set the boot flag on the provider and leave the
     * Intent unchanged.
     */
    public static Set<String> oobeActivityNames = new HashSet<String>();

    static {
        oobeActivityNames.add("com.youku.hihonor.bizes.oobe.OOBEActivity");
        oobeActivityNames.add("com.youku.hihonor.bizes.oobe.OOBEDialogActivity");
    }

    public Context context;
    public Intent intent;
    public String activityName;
    public boolean hookEnabled = false;
    public String targetClassName = "";
    public boolean redirected = false;
    /**
     * Set only when the target activity is launched directly with no data; the Intent is then kept
     * as it is.
     */
    public boolean alreadyLaunched;

    public PreInstallLaunchManager(Context hostContext, Intent in, String activityName, String targetClassName, boolean hookEnabled) {
        context = hostContext;
        intent = in;
        this.activityName = activityName;
        this.hookEnabled = hookEnabled;
        this.targetClassName = targetClassName;
        isShareLaunch = DebugConfig.isEnabled();

        if (hostContext != null) {
            if (intent != null && intent.getData() != null ) {
                Log.e("PreInstallLaunchManager", "唤端schema:" + intent.getData());
            }

            // Both rewrite branches below set the pending_intent extra, so a second pass over an
            // Intent that was already rewritten does nothing.
            if (intent != null && !intent.getBooleanExtra("pending_intent", false)) {
                if (targetClassName.equalsIgnoreCase(this.activityName) && intent.getData() == null) {
                    //直接启动目标Activity且没有data，保留原来的Intent
                    alreadyLaunched = true;
                }
                else if(this.activityName != null && oobeActivityNames.contains(this.activityName)){
                    redirected = true;
                    HiHonorWhiteBoxProviderImpl.isOOBEBoot = true;
                    Log.e("ykBoot","oobe boot");
                } else {
                    if (hookEnabled) {
                        //只有intent中含有分享相关的Key才继续跳转
                        if (intent != null && !DebugConfig.isEnabled()) {
                            boolean checkResult = false;
                            Uri data = intent.getData();
                            if (data != null) {
                                if (data.getQueryParameter("sharefrom") != null || data.getQueryParameter("sharekey") != null) {
                                    isShareLaunch = true;
                                    checkResult = true;
                                } else if ("file".equals(data.getScheme()) ||
                                        "content".equals(data.getScheme())) {
                                    //文件分享只标记分享，不做跳转
                                    isShareLaunch = true;
                                }
                            }

                            if (!checkResult) {
                                return;
                            }
                        }

                        // The jump Intent targets NavHookActivity in this package. It copies the
                        // extras before pending_intent is added below, so it does not carry that
                        // marker.
                        Intent navIntent = new Intent();
                        navIntent.setClassName(context.getPackageName(), "com.alibaba.preinstall.NavHookActivity");
                        navIntent.setComponent(ComponentName.unflattenFromString(context.getPackageName() + "/com.alibaba.preinstall.NavHookActivity"));
                        navIntent.putExtras(intent);
                        if (intent.getData() != null) {
                            //有schema的时候直接把data带给跳转的Intent
                            redirected = true;
                            navIntent.setData(intent.getData());
                        } else {
                            //无schema的时候保存原始Intent的副本
                            navIntent.putExtra("preinstall_original_intent", new Intent(intent));
                        }
                        // The original Intent becomes a plain launcher start of the target class,
                        // carrying the jump Intent as an extra. Its data is cleared only after
                        // navIntent has already taken it.
                        intent.putExtra("preinstall_jump_intent", navIntent);
                        intent.setData(null);
                        intent.setAction(Intent.ACTION_MAIN);
                        intent.putExtra("pending_intent", true);
                        // Existing categories are dropped so that the rewritten Intent ends up
                        // with only the launcher category.
                        if (intent.getCategories() != null) {
                            intent.getCategories().clear();
                        }
                        intent.addCategory(Intent.CATEGORY_LAUNCHER);
                        intent.setClassName(context.getPackageName(), targetClassName);
                        // setComponent replaces what setClassName set; both name the same
                        // component.
                        intent.setComponent(ComponentName.unflattenFromString(context.getPackageName() + "/" + targetClassName));
                    } else {
                        /**
                         * 启动的就是目标Activity时，改为跳转到NavHookActivity
                         */
                        if (this.targetClassName.equalsIgnoreCase(this.activityName)) {
                            // The copy is taken before the component changes, so it still names
                            // the activity that was first launched.
                            intent.putExtra("preinstall_original_intent", new Intent(intent));
                            intent.setClassName(context.getPackageName(), "com.alibaba.preinstall.NavHookActivity");
                            intent.setComponent(ComponentName.unflattenFromString(context.getPackageName() + "/" + "com.alibaba.preinstall.NavHookActivity"));
                            intent.putExtra("pending_intent", true);
                            redirected = true;
                        }
                    }
                }
            }
        }
    }
}
