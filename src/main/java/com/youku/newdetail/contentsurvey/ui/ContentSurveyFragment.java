/*
 * Fragment for a content survey page: a title, a subtitle, a horizontal list of survey videos, a
 * background image, a camera-permission prompt, and error and loading views. Camera preview and
 * survey data are handled by a ContentSurveyDelegate, which ensureDelegate creates on first use
 * and binds to this fragment as its host. Lifecycle callbacks are passed on to the delegate.
 * onCreate registers it on the player event bus, onViewCreated gives it a camera holder, onResume
 * resumes it and starts the preview, onPause pauses it, and onDestroy unregisters it, releases the
 * camera and drops it. updateContent and updateCameraHolder fill the views from surveyConfig.
 */
package com.youku.newdetail.contentsurvey.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import c.q0.u2.api.app.stream.ServiceFacade;
import detail.util.DetailUtils;
import app.core.detail.config.DetailConfigSwitch;
import app.core.detail.page.base.widget.decoration.ItemSpacingDecoration;
import detail.survey.ContentSurveyDelegate;
import detail.survey.ContentSurveyHost;
import app.core.detail.survey.adapter.SurveyListAdapter;
import app.detail.activity.ActivityData2;
import app.core.network.state.NetworkUtils;
import app.platform.service.api.ui.ToastUtil2;
import support.ui.host.HostActivity;

import com.hihonor.youku.video.R;
import com.taobao.tao.log.TLog;
import com.youku.newdetail.contentsurvey.model.CameraConfig;
import com.youku.newdetail.contentsurvey.model.PlayerPageConfig;
import com.youku.newdetail.contentsurvey.model.SurveyConfig;
import com.youku.newdetail.contentsurvey.model.SurveyVideoItem;
import com.youku.resource.widget.YKImageView;
import com.youku.resource.widget.YKPageErrorView;

import java.util.HashMap;
import java.util.List;

/**
 * 内容调研Fragment
 */
public class ContentSurveyFragment extends Fragment implements ContentSurveyDelegate.SurveyView {

    public View permissionHolder;
    public View titleHolder;
    public TextView titleText;
    public TextView subtitleText;
    public RecyclerView videoList;
    public SurveyListAdapter adapter;
    public YKImageView backgroundImage;
    public YKPageErrorView errorView;
    public View errorPageHolder;
    public View loadingView;

    /**
     * Null until assigned from outside; updateContent and onResume both allow for null.
     */
    public SurveyConfig surveyConfig = null;
    /**
     * ensureDelegate only ever creates a ContentSurveyDelegate, and every use casts to that type.
     */
    public ContentSurveyHost delegate;
    public ActivityData2 playerContext;

    /**
     * Clicks are ignored when the activity is gone or finishing; otherwise the permission settings
     * page opens so the camera can be granted there.
     */
    public View.OnClickListener permissionClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Activity activity = getActivity();
            if (activity == null || activity.isFinishing()) {
                return;
            }
            DetailUtils.openPermissionSettings(activity);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Not attached here; the fragment manager adds the returned view.
        return inflater.inflate(R.layout.detail_base_content_survey_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (view != null) {
            permissionHolder = view.findViewById(R.id.v_permission_holder);

            YKImageView permissionNextIcon = view.findViewById(R.id.permission_next_icon);
            permissionNextIcon.setImageUrl("https://images.example/survey/next_icon.png");
            permissionNextIcon.setOnClickListener(permissionClickListener);

            view.findViewById(R.id.tv_open_camera_permission).setOnClickListener(permissionClickListener);

            titleHolder = view.findViewById(R.id.v_title_holder);
            titleText = view.findViewById(R.id.tv_title);
            subtitleText = view.findViewById(R.id.tv_title_subscription);


            videoList = (RecyclerView) view.findViewById(R.id.recycle_view_video_list);
            adapter = new SurveyListAdapter(this.getContext());
            videoList.setAdapter(adapter);
            LinearLayoutManager llm = new LinearLayoutManager(this.getContext());
            llm.setOrientation(RecyclerView.HORIZONTAL);
            videoList.setLayoutManager(llm);

            videoList.addItemDecoration(
                    new ItemSpacingDecoration(
                            view.getContext().getResources().getDimensionPixelOffset(R.dimen.dim_9),
                            view.getContext().getResources().getDimensionPixelOffset(R.dimen.dim_6),
                            view.getContext().getResources().getDimensionPixelOffset(R.dimen.dim_9)));
            // listener is set by a field initializer, so it already exists when the view is
            // created.
            adapter.surveyListener = listener;

            backgroundImage = view.findViewById(R.id.iv_bg_image);
            backgroundImage.setImageUrl("https://images.example/survey/bg.png");

            YKImageView footerImage = view.findViewById(R.id.footer_logo);
            String footerUrl = "https://images.example/survey/footer_logo.png";
            footerImage.setImageUrl(footerUrl);

            errorView = (YKPageErrorView) view.findViewById(R.id.content_survey_empty_view);
            errorView.setOnRefreshClickListener(refreshListener);
            errorPageHolder = view.findViewById(R.id.fl_error_page_holder);
            loadingView = view.findViewById(R.id.loading_view);
            // Runs only after the views are bound, because updateContent returns early while
            // titleText is null.
            updateContent();
        }

        if (view instanceof ViewGroup) {
            // onCreate has normally created the delegate already; calling again only rebinds the
            // host.
            ensureDelegate();

            FrameLayout cameraHolder = new FrameLayout(view.getContext());
            ((ViewGroup) view).addView(cameraHolder, 1, 1);

            ContentSurveyDelegate surveyDelegate = (ContentSurveyDelegate) delegate;
            TLog.loge("DetailPage", "detail.survey.ContentSurveyFragmentDelegate",
                    "onCreateView,cameraHolder" + cameraHolder);
            surveyDelegate.cameraHolder = cameraHolder;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The delegate must exist before it is registered. It is registered only when the whole
        // chain from player context to event bus is non-null, and onDestroy checks the same chain
        // before unregistering.
        ensureDelegate();
        ContentSurveyDelegate surveyDelegate = (ContentSurveyDelegate) delegate;
        TLog.loge("DetailPage", "detail.survey.ContentSurveyFragmentDelegate", "onCreate");
        if (surveyDelegate.playerContext != null && surveyDelegate.playerContext.getPropertyProvider() != null
                && surveyDelegate.playerContext.getPropertyProvider().getPlayerEventBus() != null) {
            surveyDelegate.playerContext.getPropertyProvider().getPlayerEventBus().register(surveyDelegate);
        }
        // 软键盘弹出时不调整页面布局
        if (DetailConfigSwitch.isEnabled("ignore_sip_status", true)) {
            // Only the window of a HostActivity context is changed; other contexts keep their soft
            // input mode.
            Context context = surveyDelegate.getContext();
            if (context instanceof HostActivity) {
                Window window = ((HostActivity) context).getWindow();
                if (window != null) {
                    window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        if (delegate != null) {
            ContentSurveyDelegate surveyDelegate = (ContentSurveyDelegate) delegate;
            TLog.loge("DetailPage", "detail.survey.ContentSurveyFragmentDelegate", "onPause");
            surveyDelegate.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (delegate != null) {
            ContentSurveyDelegate surveyDelegate = (ContentSurveyDelegate) delegate;
            TLog.loge("DetailPage", "detail.survey.ContentSurveyFragmentDelegate", "onResume");
            DetailUtils.putIfNotEmpty(new HashMap<>(), "spm", "dianying.player.page.0");
            ServiceFacade.trackCustomEvent("dianying-player", 2201, null, null, null, null);
            // The delegate resumes before the preview starts; both steps are skipped once
            // onDestroy has cleared the delegate.
            surveyDelegate.resume();
            surveyDelegate.startPreview();
        }

        // The analytics session starts on every resume, whether or not a delegate exists.
        ServiceFacade.startSessionForUt(getActivity(),
                "dianying-player", "", null);

        // Checked again on resume, so a camera permission granted in settings while away hides the
        // prompt on return.
        updateCameraHolder(surveyConfig != null ? surveyConfig.getCameraConfig() : null);
    }

    @Override
    public void onDestroy() {
        // After teardown the delegate is set to null, so later lifecycle calls and refresh clicks
        // do nothing.
        if (delegate != null) {
            ContentSurveyDelegate surveyDelegate = (ContentSurveyDelegate) delegate;
            TLog.loge("DetailPage", "detail.survey.ContentSurveyFragmentDelegate", "onDestroy");
            if (surveyDelegate.playerContext != null && surveyDelegate.playerContext.getPropertyProvider() != null
                    && surveyDelegate.playerContext.getPropertyProvider().getPlayerEventBus() != null) {
                surveyDelegate.playerContext.getPropertyProvider().getPlayerEventBus().unregister(surveyDelegate);
            }
            surveyDelegate.cancelTasks();
            surveyDelegate.cameraSession.release();
            surveyDelegate.previewing = false;
            delegate = null;
        }
        super.onDestroy();
    }

    /**
     * Does nothing before the views exist or without a page config. An empty title hides the title
     * holder, and an empty subtitle hides the subtitle. The video list replaces the adapter's
     * whole list and refreshes it. An empty bottom picture falls back to the default background.
     */
    public final void updateContent() {
        if (titleText == null) {
            return;
        }

        PlayerPageConfig pageConfig = surveyConfig == null ? null : surveyConfig.getPlayerPageConfig();
        if (pageConfig == null) {
            return;
        }
        String title = pageConfig.getTitle();
        String subTitle = pageConfig.getSubTitle();
        boolean hasTitle = !TextUtils.isEmpty(title);
        titleText.setText(title);
        titleHolder.setVisibility(hasTitle ? View.VISIBLE : View.GONE);
        subtitleText.setText(subTitle);
        subtitleText.setVisibility(TextUtils.isEmpty(subTitle) ? View.GONE : View.VISIBLE);


        List<SurveyVideoItem> videoList = pageConfig.getVideoInfoList();
        if (adapter != null) {
            adapter.playerList = videoList;
            adapter.notifyDataSetChanged();
        }

        String bottomUrl = pageConfig.getBottomPic();
        if (TextUtils.isEmpty(bottomUrl)) {
            bottomUrl = "https://images.example/survey/bg.png";
        }
        backgroundImage.setImageUrl(bottomUrl);

        // surveyConfig is non-null here, because pageConfig was read from it.
        updateCameraHolder(surveyConfig.getCameraConfig());
    }

    /**
     * Safe to call repeatedly: it creates at most one delegate and rebinds this fragment as its
     * host each time.
     */
    public final void ensureDelegate() {
        if (this.delegate == null) {
            this.delegate = new ContentSurveyDelegate(this);
        }

        ((ContentSurveyDelegate) this.delegate).host = this;

    }

    /**
     * Does nothing before the views exist. The prompt is shown only when the config asks for
     * watch-after-agree and CAMERA is not granted (0 is PERMISSION_GRANTED). A null config, the
     * flag being off, or a granted permission all hide it.
     */
    public final void updateCameraHolder(CameraConfig cameraConfig) {
        if (permissionHolder == null) {
            return;
        }

        boolean visible = false;
        if (getContext() != null && cameraConfig != null && cameraConfig.isWatchAfterAgree()) {
            Context permissionContext = getContext();
            visible = permissionContext != null
                    && ContextCompat.checkSelfPermission(permissionContext, "android.permission.CAMERA") == 0;
            visible = !visible;
        }

        permissionHolder.setVisibility(visible ? View.VISIBLE : View.GONE);

    }

    // 点击刷新重新加载调研数据
    public YKPageErrorView.OnRefreshClickListener refreshListener = new YKPageErrorView.OnRefreshClickListener() {
        @Override
        public void clickRefresh(int from) {
            // Ignored once the delegate is gone. Offline, only a toast is shown; online, the
            // loading view appears and the delegate checks the survey data again with a null
            // argument.
            if (delegate == null) {
                return;
            }

            if (NetworkUtils.isNetworkAvailable()) {
                if (loadingView != null) {
                    loadingView.setVisibility(View.VISIBLE);
                }
                ((ContentSurveyDelegate) delegate).checkSurveyDataState(null);
            } else {
                ToastUtil2.showToast(R.string.tips_no_network);
            }
        }
    };

    public SurveyListener listener = new SurveyListener() {

    };


    public interface SurveyListener {

    }
}
