/*
 * Lazily inflated overlay that shows countdown digits and a close button. Its presenter is
 * whatever was handed to setPresenter. A close tap is forwarded to that presenter's
 * onCloseClicked, so the owner decides what closing does.
 */
package app.player.vrguide;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.layer.ViewProvider;

import com.hihonor.youku.video.R;
import com.youku.oneplayer.view.BasePresenter;
import com.youku.oneplayer.view.LazyInflatedView;
import com.youku.oneplayer.view.ViewPlaceholder;

public class VrCountDownLayer extends LazyInflatedView implements VrCountDownView, View.OnClickListener {

    public ImageView closeButton;
    public TextView countDownText;
    public VrCountDownPresenter presenter;

    public VrCountDownLayer(Context context, ViewProvider<ViewGroup> viewProvider, String layer) {
        super(context, viewProvider, layer, R.layout.fullscreen_vr_count_down, null);
    }

    public VrCountDownLayer(Context context, ViewProvider<ViewGroup> viewProvider, String layer, int layoutId, ViewPlaceholder placeholder) {
        super(context, viewProvider, layer, layoutId, placeholder);
    }

    @Override
    public boolean isShowing() {
        // Before inflation there is no view, so the layer reports that it is not showing. Only
        // VISIBLE counts; INVISIBLE and GONE do not.
        if (mInflatedView != null && mInflatedView.getVisibility() == View.VISIBLE) {
            return true;
        }
        return false;
    }

    @Override
    public void setCountDownText(String txt) {
        // countDownText is assigned only in onInflate, so the layout must be inflated before this
        // is called.
        countDownText.setText(txt);
    }

    @Override
    public void onInflate(View view) {
        // Making the root clickable lets the overlay consume taps, so they do not reach the views
        // beneath it.
        view.setClickable(true);
        closeButton = view.findViewById(R.id.vr_count_down_close_btn);
        countDownText = view.findViewById(R.id.vr_count_down_txt);
        closeButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (presenter != null) {
            presenter.onCloseClicked();
        }
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        // Because of the cast, only a VrCountDownPresenter may be passed; any other BasePresenter
        // throws ClassCastException.
        this.presenter = (VrCountDownPresenter) presenter;
    }

    @Override
    public void setPresenter(VrCountDownPresenter presenter) {
        setPresenter((BasePresenter) presenter);
    }
}
