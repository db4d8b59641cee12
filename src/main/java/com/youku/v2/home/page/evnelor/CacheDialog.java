/*
 * Offers a dialog that sends the user to a download page when local downloads exist. preRequest
 * allows it only while NetworkStatusHelper.e() returns false. showCacheNotifyDialog reads the
 * download state on an IO task through CheckTypeTask, while a 3-second timeout on the handler
 * clears able if the read has not yet set sync. ShowDialogTask then shows the dialog on the
 * handler's thread, but only if able is still set. The type read picks which download page the
 * confirm button opens, and every dismissal closes the layer.
 */
package com.youku.v2.home.page.evnelor;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.View;

import androidx.fragment.app.Fragment;

import anet.channel.status.NetworkStatusHelper;

import c.q0.u2.api.app.stream.ServiceFacade;
import app.core.debug.api.config.DebugConfig;
import app.main.middleware.provider.download.DownloadManagerProvider;
import app.core.middleware.service.scheduler.TaskScheduler;
import app.core.stats.StatsReporter;
import app.log3.Logger2;
import app.log3.ParamUtils;
import app.common.helpers.MiscUtils;
import util.reflect.ServiceLoader2;

import com.hihonor.youku.video.R;
import com.youku.arch.v2.page.GenericFragment;
import com.youku.arch.v2.poplayer.AbsPoplayer;
import com.youku.arch.v2.poplayer.PoplayerConfigure;
import com.youku.middlewareservice.provider.task.TaskType;

import java.util.HashMap;

/**
 * 主页缓存提示弹窗
 */
public class CacheDialog extends AbsPoplayer
{
    private static final String TAG = "CacheDialog";
    /**
     * Results of getCacheDialogShowAndJumpType; ShowDialogTask shows the dialog for any value
     * above 0.
     */
    private static final int DIALOG_NOT_SHOW = 0;
    private static final int DIALOG_JUMP_CACHING = 1;
    private static final int DIALOG_JUMP_CACHED = 2;

    /**
     * Bound to the looper of the thread that builds this object; both the timeout and
     * ShowDialogTask run on it.
     */
    Handler handler = new Handler();

    /**
     * Set by CheckTypeTask once the state is read. It is volatile because the IO thread writes it
     * and the handler thread reads it.
     */
    volatile boolean sync = false;
    /**
     * Cleared by the timeout; once it is false, a late result is ignored and no dialog appears.
     */
    volatile boolean able = true;

    public CacheDialog(PoplayerConfigure.PoplayersBean bean, GenericFragment fragment)
    {
        super(bean, fragment);
    }

    /**
     * Loads the download manager on demand into a shared static slot, then reads three values,
     * each in its own try, so a failure leaves only that value at 0 or false. Example: 0
     * downloaded and 2 downloading gives DIALOG_JUMP_CACHING; any downloaded item gives
     * DIALOG_JUMP_CACHED; nothing at all gives DIALOG_NOT_SHOW.
     */
    final int getCacheDialogShowAndJumpType()
    {
        int dtCount = 0;
        try
        {
            if(TaskScheduler.downloadManager == null)
            {
                TaskScheduler.downloadManager = (DownloadManagerProvider) ServiceLoader2.load("com.youku.middlewareservice_impl.provider.videodownload.DownloadManagerProviderImpl").create().instance;
            }
            dtCount = TaskScheduler.downloadManager.getDownloadedListSize();
        }
        catch(Throwable th)
        {
            MiscUtils.logThrowable(th, MiscUtils.buildMessage("Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.videodownload.DownloadManagerProviderImpl  Throwable: "), "OneService");
        }
        int dCount = 0;
        try
        {
            if(TaskScheduler.downloadManager == null)
            {
                TaskScheduler.downloadManager = (DownloadManagerProvider) ServiceLoader2.load("com.youku.middlewareservice_impl.provider.videodownload.DownloadManagerProviderImpl").create().instance;
            }
            dCount = TaskScheduler.downloadManager.getDownloadingDataSize();
        }
        catch(Throwable th)
        {
            MiscUtils.logThrowable(th, MiscUtils.buildMessage("Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.videodownload.DownloadManagerProviderImpl  Throwable: "), "OneService");
        }
        boolean hasDownloadRunningOrPending = false;
        try
        {
            if(TaskScheduler.downloadManager == null)
            {
                TaskScheduler.downloadManager = (DownloadManagerProvider) ServiceLoader2.load("com.youku.middlewareservice_impl.provider.videodownload.DownloadManagerProviderImpl").create().instance;
            }
            hasDownloadRunningOrPending = TaskScheduler.downloadManager.hasLivingTask();
        }
        catch(Throwable th)
        {
            MiscUtils.logThrowable(th, MiscUtils.buildMessage("Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.videodownload.DownloadManagerProviderImpl  Throwable: "), "OneService");
        }
        if(dtCount > 0 || dCount > 0 || hasDownloadRunningOrPending)
        {
            // The downloading page is chosen only when work is in progress and nothing has
            // finished; if both are present, the downloaded page is chosen.
            if((hasDownloadRunningOrPending || dCount > 0) && dtCount <= 0)
            {
                return DIALOG_JUMP_CACHING;
            }
            else
            {
                return DIALOG_JUMP_CACHED;
            }
        }
        return DIALOG_NOT_SHOW;
    }

    /**
     * Runs on the handler thread. A missing context or fragment, or an activity that is no longer
     * live, closes the layer instead of showing the dialog.
     */
    final void showDialogInner(final Context context, final int type)
    {
        if(context == null)
        {
            close();
            return;
        }
        Fragment frag = genericFragment;
        if(frag == null)
        {
            close();
            return;
        }
        final Activity activity = frag.getActivity();
        if(activity == null || activity.isFinishing() || activity.isDestroyed())
        {
            Logger2.logErrorWithTag(TAG, "showCacheNotifyDialog: activity is not live any more.");
            close();
            return;
        }
        // Pooled map, used for the exposure event and then returned to the pool.
        final HashMap<String, String> params = ParamUtils.createParams();
        final Dialog dialog = new Dialog(context, R.style.YoukuDialog);
        dialog.setContentView(R.layout.home_cache_notify_dialog);
        dialog.findViewById(R.id.home_cache_notify_cancel).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dialog.dismiss();
                HashMap<String, String> params = ParamUtils.createParams();
                params.put("spm", "a2h0f.10271162.10518596.cancel");
                StatsReporter.reportEvent("page_hcguide", "a2h0f.10271162.10518596.cancel", params);
                params.clear();
                ParamUtils.mapPool.release(params);
            }
        });
        dialog.findViewById(R.id.home_cache_notify_confirm).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Navigation is tried only while the fragment still has a context. Any exception
                // from it is swallowed and logged only in debug builds, and the dialog is
                // dismissed either way.
                if(genericFragment.getContext() != null)
                {
                    try
                    {
                        jumpToCache(context, type);
                    }
                    catch(Exception e)
                    {
                        if(DebugConfig.isDebug())
                        {
                            Logger2.logVerbose(TAG, MiscUtils.formatException(e, MiscUtils.buildMessage("nav to download page crash ")));
                        }
                    }
                }
                dialog.dismiss();

                HashMap<String, String> params = ParamUtils.createParams();
                params.put("spm", "a2h0f.10271162.10518596.playoffline");
                StatsReporter.reportEvent("page_hcguide", "a2h0f.10271162.10518596.playoffline", params);
                params.clear();
                ParamUtils.mapPool.release(params);
            }
        });
        // Every dismissal, whether from a button or otherwise, closes the layer here.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener()
        {
            @Override
            public void onDismiss(DialogInterface dialog)
            {
                close();
            }
        });
        // Hands the dialog to the callback as the layer's view.
        if(callBack != null)
        {
            callBack.setViewRef(dialog);
        }
        dialog.show();
        // The map comes from a pool, so it is cleared before use.
        params.clear();
        params.put("spm", "a2h0f.10271162.10518596.cancel");
        ServiceFacade.utSamplingCustomEvent("page_hcguide", 2201, "showcontent", "", "", params);
        params.clear();
        ParamUtils.mapPool.release(params);

        if(DebugConfig.isDebug())
        {
            Logger2.logVerbose(TAG, "showCacheNotifyDialog");
        }
    }

    /**
     * DIALOG_JUMP_CACHING opens the downloading page; any other type opens the downloaded page,
     * and each path reports its own event.
     */
    private void jumpToCache(Context context, int jumpType)
    {
        HashMap<String, String> params = ParamUtils.createParams();
        if(jumpType == DIALOG_JUMP_CACHING)
        {
            if(DebugConfig.isDebug())
            {
                Logger2.logVerbose(TAG, "跳转正在缓存页面");
            }
            MiscUtils.navigate(context, MiscUtils.createBundle("go", "downloading"), "youku://download");

            params.put("arg1", "downloading");
            params.put("spm", "a2h0b.8166716.nonet.1");
            StatsReporter.reportEvent("page_download", "downloading", params);
        }
        else
        {
            MiscUtils.navigate(context, MiscUtils.createBundle("go", "downloaded"), "youku://download");

            params.put("arg1", "page_download");
            params.put("spm", "a2h0b.8166716.nonet.2");
            StatsReporter.reportEvent("page_download", "page_download", params);
        }
        params.clear();
        ParamUtils.mapPool.release(params);
    }

    @Override
    public void initCallBack()
    {
        callBack = new CacheDialogCallback(this);
    }

    @Override
    public boolean preRequest()
    {
        return !NetworkStatusHelper.e();
    }

    /**
     * The state is read off the calling thread; either ShowDialogTask or the timeout below decides
     * the outcome.
     */
    public void showCacheNotifyDialog(final Context context)
    {
        TaskScheduler.execute(new CheckTypeTask(this, context), TaskType.IO);
        // give up if the download state has not been read within 3 seconds
        handler.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                // CheckTypeTask sets sync before it posts ShowDialogTask, so a read finished in
                // time stops this close.
                if(!sync)
                {
                    able = false;
                    close();
                }
            }
        }, 3000L);
    }
}
