/*
 * Lazily inflated view holding the barrage switch button, which reports show, hide and click to a
 * weakly held presenter. The presenter is set either directly through presenterRef or through
 * setPresenter, and every callback is skipped while the reference is unset or cleared.
 */
package barrage.control;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.layer.ViewProvider;

import com.hihonor.youku.video.R;
import com.youku.oneplayer.view.BasePresenter;
import com.youku.oneplayer.view.BaseView;
import com.youku.oneplayer.view.LazyInflatedView;
import com.youku.oneplayer.view.ViewPlaceholder;

import java.lang.ref.WeakReference;

public class BarrageSwitchView extends LazyInflatedView implements BaseView<BasePresenter> {

    public ImageView switchButton;
    public WeakReference<BarrageControlPresenter> presenterRef;

    public BarrageSwitchView(Context context,
                               ViewProvider<ViewGroup> layerContainer,
                               String tag,
                               ViewPlaceholder placeholder) {
        super(context, layerContainer, tag, R.layout.layout_barrage_control_view, placeholder);
    }

    @Override
    public void show() {
        super.show();
        if (presenterRef != null && presenterRef.get() != null) {
            presenterRef.get().onViewShow();
        }
    }

    @Override
    public void hide() {
        super.hide();
        if (presenterRef != null && presenterRef.get() != null) {
            presenterRef.get().onViewHide();
        }
    }

    @Override
    public void onInflate(View view) {
        // The root starts gone, so the button is not seen until the presenter decides to show it.
        view.setVisibility(View.GONE);
        switchButton = (ImageView) view.findViewById(R.id.barrageSwitchButton);
        switchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (presenterRef != null && presenterRef.get() != null) {
                    // Sends the state the click leads to, so a selected button reports false; the
                    // selected state itself changes only when the presenter updates it.
                    presenterRef.get().onSwitchClicked(!switchButton.isSelected());
                }
            }
        });
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        // The presenter must implement BarrageControlPresenter, or the cast fails.
        BarrageControlPresenter mBarrageControlPresenter = (BarrageControlPresenter) presenter;
        presenterRef = new WeakReference<>(mBarrageControlPresenter);
    }
}
