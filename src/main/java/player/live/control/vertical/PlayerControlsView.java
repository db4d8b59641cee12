package player.live.control.vertical;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.youku.oneplayer.layer.LayerManager;
import com.youku.oneplayer.view.BasePresenter;
import com.youku.oneplayer.view.BaseView;

import dago.player.controls.DagoPlayerControls;
import dago.player.controls.PlayerControlPresenter;

/**
 * The live player's control layer in the small (vertical) screen: the dago control bar at the
 * bottom and two containers for the widgets of the right side ("VRT" at the top, "VRB" above
 * the bar). Built in code and added to the plugin's layer when first needed.
 */
public class PlayerControlsView implements BaseView<BasePresenter> {
    public final Context context;
    public final LayerManager layerManager;
    public final String layerId;
    public final PlayerControlPresenter presenter;
    public FrameLayout rootView;
    public DagoPlayerControls controls;
    public LinearLayout rightTopContainer;
    public LinearLayout rightBottomContainer;
    public boolean inflated;

    public PlayerControlsView(Context context, LayerManager layerManager, String layerId,
                              PlayerControlPresenter presenter) {
        this.context = context;
        this.layerManager = layerManager;
        this.layerId = layerId;
        this.presenter = presenter;
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        // the presenter is given at construction
    }

    @Override
    public boolean isInflated() {
        return inflated;
    }

    @Override
    public void inflate() {
        if (inflated) {
            return;
        }
        inflated = true;
        rootView = new FrameLayout(context);
        rootView.setVisibility(View.GONE);
        rightTopContainer = new LinearLayout(context);
        rightTopContainer.setOrientation(LinearLayout.HORIZONTAL);
        rootView.addView(rightTopContainer, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                android.view.Gravity.TOP | android.view.Gravity.RIGHT));
        LinearLayout bottom = new LinearLayout(context);
        bottom.setOrientation(LinearLayout.VERTICAL);
        rightBottomContainer = new LinearLayout(context);
        rightBottomContainer.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams rightParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rightParams.gravity = android.view.Gravity.RIGHT;
        bottom.addView(rightBottomContainer, rightParams);
        controls = new DagoPlayerControls(context, presenter);
        controls.setVisibility(View.GONE);
        bottom.addView(controls, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        rootView.addView(bottom, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                android.view.Gravity.BOTTOM));
        ViewGroup container = layerManager != null
                ? layerManager.getLayer(layerId, context).getUIContainer() : null;
        if (container != null) {
            container.addView(rootView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        presenter.attachToContainer(rightTopContainer);
        presenter.attachToContainer(rightBottomContainer);
    }

    public boolean isShow() {
        return inflated && rootView.getVisibility() == View.VISIBLE;
    }

    @Override
    public void show() {
        setVisible(true);
    }

    @Override
    public void hide() {
        setVisible(false);
    }

    /** Shows or hides the layer and its control bar at once (no animation). */
    public void setVisible(boolean visible) {
        if (!inflated) {
            if (!visible) {
                return;
            }
            inflate();
        }
        rootView.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (visible && !controls.shown) {
            controls.show();
        } else if (!visible && controls.shown) {
            controls.hide();
        }
    }
}
