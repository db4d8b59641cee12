/*
 * Warms up the detail page off the main thread. preLoad submits one background task that settles
 * the placeholder switch and starts warm-up work. The task also prebuilds component views and
 * opens a set of layouts and drawables so later page creation finds them ready. The stopped flag
 * is checked once, at the start of that task. Whatever happens inside it, the task ends by posting
 * PreLoadDoneNotifier to a main-looper handler, which calls onPreLoadDone. Because the notifier
 * reads the listener only when it runs, a listener set before that post is handled is still
 * notified.
 */
package preload;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;
import android.os.Handler;

import com.hihonor.youku.video.R;
import com.taobao.orange.OrangeConfigImpl;
import com.youku.detail.constant.PageMode;
import com.youku.middlewareservice.provider.task.Priority;
import com.youku.middlewareservice.provider.task.TaskType;
import com.youku.player.ui.widget.Loading;

import app.base.util.Logger;
import component.cache.ComponentConfigCache;
import app.main.detail.config.ComponentConfigHelper;
import app.detail.switches.DetailFeatureSwitches;
import app.core.detail.runtime.boot.DetailBootHelper;
import detail.util.DetailTaskExecutor;
import app.core.middleware.api.comment.CommentServiceProvider;
import app.core.middleware.api.comment.CommentServiceProxy;
import app.core.device.api.util.DeviceUtils;
import app.main.warmup.WarmUpHelper;
import app.common.helpers.MiscUtils;
import util.reflect.ServiceLoader2;

/**
 * 预加载drawable、layout管理类
 */
public class PreLoadResourceHelper implements PreLoadController {

    /**
     * Volatile so that a value written on another thread is seen by the background task. A stop
     * that arrives after the task has checked it does not cut the task short.
     */
    public volatile boolean stopped;
    public PreLoadResourceListener listener;
    /**
     * Bound to the main looper in preLoad. The done notification is posted here, so onPreLoadDone
     * runs on the main thread.
     */
    public Handler handler;

    @Override
    public void setStopped(boolean stopped) {
        this.stopped = stopped;
    }

    public final void preLoadDrawables(final Context context) {
        if (Logger.debugEnabled) {
            Logger.logVerbose("PreLoadResourceHelp", "DetailPage preLoadDrawable()");
        }

        // Each id is created once and the drawable is then dropped, except the loading animation,
        // which is handed to Loading.
        int[] ids = {
                Loading.getLoadingAnimationResId(),
                R.drawable.youku_loading_anim,
                R.drawable.detail_base_bone_full,
                R.drawable.detailbase_simple_anthology_animal,
                R.drawable.detailbase_pic_text_animal,
                R.drawable.detail_card_new_function_item_mask,
                R.drawable.avatar_default,
                R.drawable.comment_default_head,
                R.drawable.detail_base_pay,
                R.drawable.detail_base_normal,
                R.drawable.player_small_top_back_btn_normal,
                R.drawable.detail_base_comment_icon,
                R.drawable.detail_base_card_new_follow_no_check,
                R.drawable.detail_base_card_new_follow_check,
                R.drawable.detail_base_share_icon,
                R.drawable.detail_base_share_disable_icon,
                R.drawable.detail_base_cache_disable_icon,
                R.drawable.detail_base_cache_icon,
                R.drawable.detail_base_simple_anthology_item_select_bg,
        };
        for (int id : ids) {
            // Failures are swallowed for each id separately, so one missing drawable does not stop
            // the rest.
            try {
                Drawable drawable = context.getDrawable(id);
                if (id == Loading.getLoadingAnimationResId()) {
                    Loading.setLoadingAnimationDrawable(drawable);
                }
            } catch (Throwable th) {
            }
        }
    }

    public void preLoad(final Context context) {
        // Created on the first call and reused by later calls.
        if (null == handler) {
            handler = new Handler(context.getMainLooper());
        }
        ((DetailTaskExecutor) null).submitTask("res_pre_load", TaskType.NORMAL, Priority.HIGH, new Runnable() {

            @Override
            public void run() {
                try {
                    if (!stopped) {

                        // A value below zero means the switch is not yet settled. The first run
                        // settles it, with "0" giving 0 and any other string giving 1, so later
                        // runs skip the lookup.
                        if (DetailFeatureSwitches.placeHolderMode < 0) {
                            final String value = OrangeConfigImpl.a.a("detail_page_config", "enable_place_holder", "0");
                            if ("0".equals(value)) {
                                DetailFeatureSwitches.placeHolderMode = 0;
                            } else {
                                DetailFeatureSwitches.placeHolderMode = 1;
                            }
                        }
                        boolean result = DetailFeatureSwitches.placeHolderMode == 1;
                        if (Logger.debugEnabled) {
                            Logger.logVerbose("PreLoadResourceHelp", "DetailPage enable_place_holder:" + result);
                        }

                        boolean enableDetailCache = DetailFeatureSwitches.isDetailCacheEnabled();
                        if (Logger.debugEnabled) {
                            Logger.logVerbose("PreLoadResourceHelp", "DetailPage enable_detail_cache:" + enableDetailCache);
                        }
                        if (enableDetailCache) {
                            // reading the holder initializes the boot helper ahead of time
                            DetailBootHelper bootHelper = DetailBootHelper.Holder.INSTANCE;
                        }
                        WarmUpHelper.prepare();
                        WarmUpHelper.start();

                        //preLoad Component's view
                        try {
                            // A failure here is printed, and the layout, drawable and comment
                            // preloads that follow still run.
                            ComponentConfigCache.getInstance().preloadComponentViews(context,
                                    ComponentConfigHelper.getComponentConfig(PageMode.NORMAL));
                        } catch (final Throwable th) {
                            th.printStackTrace();
                        }

                        preLoadLayouts(context);
                        preLoadDrawables(context);

                        CommentServiceProxy.preload(context);
                    }
                } catch (Throwable th) {
                    Logger.logErrorWithTag("PreLoadResourceHelp", "pre-load layout caught exception:" + th);
                    th.printStackTrace();
                }

                if (Logger.debugEnabled) {
                    Logger.logErrorWithTag("PreLoadResourceHelp", "pre-load layout done");
                }

                // Posted in every case: when the task finished, when it failed and when stopped
                // made it skip the work.
                handler.post(new PreLoadDoneNotifier(PreLoadResourceHelper.this));
            }
        });
    }

    public final void preLoadLayouts(final Context context) {
        if (Logger.debugEnabled) {
            Logger.logVerbose("PreLoadResourceHelp", "DetailPage preloadLayout()");
        }

        int[] layoutIds;

        // Simple mode leaves out the comment planet fragment layout and so never needs the comment
        // service.
        if (DeviceUtils.isSimpleMode()) {
            layoutIds = new int[]{
                    R.layout.yk_detail_player_fragment,
                    R.layout.detail_cms_fragment_ly,
                    R.layout.anthology_component_ly,
                    R.layout.picture_anthology_item_ly,
                    R.layout.simple_anthology_item_ly,
                    R.layout.introduction_component_ly,
                    R.layout.vip_center_component_ly,
                    R.layout.ad_component_ly,
                    R.layout.recommend_card_ly,
                    R.layout.show_no_stop_component_ly,
                    R.layout.yk_detail_card_normal_score_card_ly,
                    R.layout.hobby_node_container,
                    R.layout.yk_detail_base_album_ly,
                    R.layout.play_back_component_ly,
                    R.layout.bottom_bar_component_ly
            };
        } else {
            int planetFragmentLayoutId;
            try {
                // The provider is created on first use from its class name and stored on
                // CommentServiceProxy, so later calls reuse it.
                if (CommentServiceProxy.provider == null) {
                    CommentServiceProxy.provider = (CommentServiceProvider) ServiceLoader2
                            .forClassName("com.youku.middlewareservice_impl.provider.comment.CommentServiceProviderImpl")
                            .newInstance().target;
                }
                planetFragmentLayoutId = CommentServiceProxy.provider.getPlanetFragmentLayoutId();
            } catch (Throwable th) {
                MiscUtils.appendAndLogError(th,
                        new StringBuilder("Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.comment.CommentServiceProviderImpl  Throwable: "),
                        "OneService");
                // Zero marks the layout as unavailable, and the loop below skips it.
                planetFragmentLayoutId = 0;
            }
            layoutIds = new int[]{
                    R.layout.yk_detail_player_fragment,
                    R.layout.detail_cms_fragment_ly,
                    planetFragmentLayoutId,
                    R.layout.anthology_component_ly,
                    R.layout.picture_anthology_item_ly,
                    R.layout.simple_anthology_item_ly,
                    R.layout.introduction_component_ly,
                    R.layout.vip_center_component_ly,
                    R.layout.ad_component_ly,
                    R.layout.recommend_card_ly,
                    R.layout.show_no_stop_component_ly,
                    R.layout.yk_detail_card_normal_score_card_ly,
                    R.layout.hobby_node_container,
                    R.layout.yk_detail_base_album_ly,
                    R.layout.play_back_component_ly,
                    R.layout.bottom_bar_component_ly
            };
        }


        final Resources resources = context.getResources();
        for (int layoutId : layoutIds) {
            // Zero is the fallback when no planet layout is available; there is nothing to load.
            if (layoutId == 0) {
                continue;
            }
            // Opening and closing the parser reads the compiled layout without inflating any view,
            // and closing it at once releases the parser.
            XmlResourceParser parser = resources.getLayout(layoutId);
            if (null != parser) {
                parser.close();
            }
        }
    }

    /**
     * Its single callback fires once for each preLoad call, on the main thread.
     */
    public interface PreLoadResourceListener {

        void onPreLoadDone();
    }
}
