/*
 * A lazily inflated view that holds the GaiaX host frame, a size-reporting outer layout and a back
 * button. When inflated, it looks up those children, consumes clicks on its root so touches stop
 * there, and routes back button clicks to the presenter's onBackClick. The presenter must be set
 * before inflation, because onInflate reads its player context to hide the close button outside
 * full screen.
 */
package app.player.activegaiax;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.core.device.api.util.DeviceUtils;
import app.layer.ViewProvider;

import com.hihonor.youku.video.R;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.view.BasePresenter;
import com.youku.oneplayer.view.BaseView;
import com.youku.oneplayer.view.LazyInflatedView;
import com.youku.oneplayer.view.ViewPlaceholder;
import com.youku.oneplayerbase.view.BackView;
import com.youku.player2.plugin.gaiax.ActiveGaiaxConstrainLayout;

public class ActiveContainerView extends LazyInflatedView implements BaseView<BasePresenter> {

    /**
     * This frame is the parent passed to PlayerHelper for the GaiaX request; it is null until
     * inflation.
     */
    public FrameLayout alveniaContainer;
    /**
     * This layout reports size changes to the presenter's listener.
     */
    public ActiveGaiaxConstrainLayout outerContainer;
    public ActivePresenter presenter;
    public BackView closeButton;

    public ActiveContainerView(Context context, ViewProvider<ViewGroup> viewProvider, String tagName, int layoutResId, ViewPlaceholder placeholder) {
        super(context, viewProvider, tagName, layoutResId, placeholder);
    }

    @Override
    public void onInflate(View inflatedView) {
        alveniaContainer = inflatedView.findViewById(R.id.id_alvenia_container);
        outerContainer = inflatedView.findViewById(R.id.outer_container);
        // 消费点击事件
        inflatedView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        closeButton = inflatedView.findViewById(R.id.close_btn);
        closeButton.init();
        closeButton.setOnBackClickListener(new BackView.OnBackClickListener() {
            @Override
            public void onClick() {
                presenter.onBackClick();
            }
        });
        // The accessibility label is set only while TalkBack is enabled.
        if(DeviceUtils.isTalkbackEnabled()) {
            closeButton.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
            closeButton.setContentDescription(mContext.getResources().getString(R.string.talkback_player_desc_back));
        }
        if (!ModeManager.isFullScreen(presenter.getPlayerContext())) {
            // INVISIBLE keeps the button's layout space, so the panel layout does not shift
            // between modes.
            closeButton.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void setPresenter(BasePresenter basePresenter) {
        // A presenter that does not implement ActivePresenter throws ClassCastException here.
        this.presenter = (ActivePresenter)basePresenter;
    }

    public void setCloseVisible(boolean visible) {
        // This needs inflation first; closeButton is null before onInflate.
        closeButton.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }
}
