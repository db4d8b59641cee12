/*
 * Lazily inflated top bar for full screen, holding a back button, a title, and sync and more
 * buttons. When the layout inflates, onInflate wires each button to the PlayerPresenter listener
 * and then calls its initView, so the listener must be set beforehand. The show method adds a
 * slide-in animation and exposure tracking, and both happen only when the bar goes from hidden to
 * shown.
 */
package app.player.plugin.fullscreentop;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.layer.ViewProvider;
import app.common.helpers.MiscUtils;
import app.seltenex.util.SelteNexUtils;
import app.live.player.presenter.PlayerPresenter;
import app.player.util3.PlayerUtils;
import c.q0.u2.api.app.stream.ServiceFacade;

import com.hihonor.youku.video.R;
import com.youku.oneplayer.view.LazyInflatedView;
import com.youku.oneplayer.view.ViewPlaceholder;
import com.youku.oneplayerbase.view.BackView;

public class FullscreenTopView extends LazyInflatedView implements View.OnClickListener{
    /**
     * Set by the owning plugin. It receives showPanel for the back button, hidePanel for sync,
     * release for more, and initView after inflation.
     */
    public PlayerPresenter listener;
    public TextView titleView;
    public View syncButton;
    public View moreButton;

    public FullscreenTopView(Context context, ViewProvider<ViewGroup> layerManager, String layerId) {
        super(context, layerManager, layerId);
    }

    @Override
    public void onClick(View v) {
        if (listener == null) {
            return;
        }
        int id = v.getId();

    }

    @Override
    public void onInflate(View view) {
        syncButton = view.findViewById(R.id.plugin_full_sync_btn);
        titleView=view.findViewById(R.id.plugin_fullscreen_top_view_title);
        RelativeLayout containerView = view.findViewById(R.id.container_view);
        BackView backView = (BackView) view.findViewById(R.id.player_back);
        backView.setup();
        backView.setOnBackClickListener(new BackView.OnBackClickListener() {
            @Override
            public void onClick() {
                // The back handler copies the listener and checks it for null; the sync and more
                // handlers do not.
                PlayerPresenter presenter = listener;
                if (presenter != null) {
                    presenter.showPanel();
                }
            }
        });

        syncButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.hidePanel();
            }
        });
        moreButton = view.findViewById(R.id.plugin_full_more_btn);
        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.release();
                // The room click is tracked after release has run.
                SelteNexUtils.trackRoomClick("a2h8d.19544167.player.more");
            }
        });

        // Called last, so the presenter finds titleView and the inflated root already in place.
        listener.initView();
    }

    @Override
    public ViewPlaceholder onCreateView(Context context) {
        // Supplies the layout resource that this lazy view inflates.
        return new ViewPlaceholder(context, R.layout.look_full_player_top_view);
    }


    @Override
    public void show() {
        // Visibility is read before super.show, so calling show on a bar that is already visible
        // neither replays the animation nor logs the exposure again.
        boolean isShow = isShow();
        super.show();

        if (!isShow) {
            PlayerUtils.slideInFromTop(mInflatedView, null);
            // The sync exposure event is sent only when the sync button exists and is visible. The
            // more button's view is tracked under the same visibility rule.
            if(syncButton != null && syncButton.getVisibility() == View.VISIBLE){
                ServiceFacade.utCustomEvent("page_cyvano_room",
                        2201,
                        "page_cyvano_room",
                        "",
                        "",
                        MiscUtils.mapOf("spm",
                                "a2h8d.19544167.player.update",
                                "screenmode",
                                "full_screen"));
            }
            if (moreButton.getVisibility() == View.VISIBLE) {
                SelteNexUtils.trackRoomView("a2h8d.19544167.player.more");
            }
        }
    }

}
