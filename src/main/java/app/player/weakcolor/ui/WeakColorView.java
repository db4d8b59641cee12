/*
 * Lazily inflated half page panel listing the color weak modes. On first inflation it builds its
 * content holder, attaches a registry with one item listener, adds a centered description to the
 * footer, and loads the mode names with the saved mode selected. Show and hide play slide
 * animations only on real visibility changes. The presenter must be set before inflation, since
 * onInflate reads the host activity and the saved selection through it.
 */
package app.player.weakcolor.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.elvevo.ElveVoView;
import app.listener.ListenerRegistry;
import app.listener.ListenerSet;
import app.player.util3.PlayerUtils;
import app.util3.PlayerPreferences;

import app.layer.ViewProvider;

import com.hihonor.youku.video.R;
import com.taobao.orange.OrangeConfigImpl;
import com.youku.oneplayer.view.BasePresenter;
import com.youku.oneplayer.view.BaseView;
import com.youku.oneplayer.view.LazyInflatedView;
import com.youku.oneplayer.view.ViewPlaceholder;
import com.youku.player2.arch.common.adapter.CommonHalfPageAdapter;

import java.util.ArrayList;
import java.util.Set;

public class WeakColorView extends LazyInflatedView implements BaseView<BasePresenter>{
    /**
     * Set through setPresenter; the cast means only a WeakColorPresenter may be passed in.
     */
    public WeakColorPresenter presenter;
    /**
     * Holds the list adapter and root view, created once on the first inflation and reused
     * afterwards.
     */
    public ElveVoView contentAdapter;
    /**
     * Created once, holding a single WeakColorItemListener that routes item events back to this
     * view.
     */
    public ListenerRegistry listener;
    public TextView descriptionView;

    public WeakColorView(Context context, ViewProvider<ViewGroup> viewProvider, String str, int i, ViewPlaceholder viewPlaceholder){
        super(context, viewProvider, str, i, viewPlaceholder);
    }

    @Override
    public void hide() {
        if (this.isInflated) {
            // Visibility is captured before super.hide, so the slide-out plays only when the panel
            // was really showing; an uninflated view does nothing.
            boolean wasVisible = this.mInflatedView.getVisibility() == View.VISIBLE;
            super.hide();
            if (wasVisible) {
                PlayerUtils.slideOutToRight(this.mInflatedView, null);
            }
        }
    }

    @Override
    public void onInflate(View view) {
        // The null guards keep a second inflation from building a new content holder, registry or
        // description.
        if (this.contentAdapter == null) {
            this.contentAdapter = new ElveVoView(this.presenter.getHostActivity());
        }
        if (this.listener == null) {
            ListenerSet listenerSet = new ListenerSet();
            this.listener = listenerSet;
            WeakColorItemListener itemListener = new WeakColorItemListener(this);
            Set<ListenerRegistry.Listener> listeners = listenerSet.listeners;
            // If the set is null, the registry is still attached but holds no listener, so item
            // events go nowhere.
            if (listeners != null) {
                listeners.add(itemListener);
            }
            this.contentAdapter.listenerRegistry = this.listener;
        }
        if (!(this.contentAdapter == null || view == null)) {
            this.contentAdapter.attachTo((ViewGroup) view, -1, null);
            // The description is built only once and only when a content holder exists.
            if (this.descriptionView == null && this.contentAdapter != null) {
                this.descriptionView = new TextView(this.mContext);
                this.descriptionView.setTextColor(-10066330);
                this.descriptionView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) this.mContext.getResources().getDimensionPixelSize(R.dimen.player_20px));
                this.descriptionView.setLineSpacing((float) this.mContext.getResources().getDimensionPixelSize(R.dimen.player_8px), this.descriptionView.getLineSpacingMultiplier());
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.gravity = Gravity.CENTER;
                ElveVoView content = this.contentAdapter;
                TextView description = this.descriptionView;
                if (description != null) {
                    // The root view is created on demand, so the footer lookup below can find it.
                    if (content.rootView == null) {
                        content.rootView = content.getOrCreateView();
                    }
                    View rootView = content.rootView;
                    if (rootView != null) {
                        FrameLayout footer = (FrameLayout) rootView.findViewById(R.id.footer_view);
                        // The description sits centered in the footer, which is made visible only
                        // when the description is added.
                        footer.addView(description, layoutParams);
                        footer.setVisibility(View.VISIBLE);
                    }
                }
                // The text comes from remote config under this namespace and key, with the
                // built-in sentence as the fallback.
                this.descriptionView.setText(OrangeConfigImpl.a.a("youku_detail_player_hdr_config", "weak_color_description", "色弱模式处于测试阶段，将根据实际用户反馈持续优化整体色彩"));
            }
        }
        WeakColorPresenter presenter = this.presenter;
        ArrayList<String> list = new ArrayList<>();
        int weakColorMode = PlayerPreferences.getIntWithDefault(WeakColorPresenter.colorWeakMod, 0);
        String[] colorNames = WeakColorPresenter.COLOR_NAMES;
        if (colorNames.length != 0) {
            int length = colorNames.length;
            // position counts every entry, empty ones included
            int textIndex = 0;
            for (int i = 0; i < length; i++) {
                String colorModeName = colorNames[i];
                if (!TextUtils.isEmpty(colorModeName)) {
                    // Only non-empty names go into the displayed list.
                    list.add(colorModeName);
                    if (WeakColorPresenter.COLOR_NAMES[weakColorMode].equals(colorModeName)) {
                        // presenter.elveVoView is this same instance, because the presenter built
                        // it and registered itself through setPresenter.
                        WeakColorView elveVoView = presenter.elveVoView;
                        if (elveVoView.isInflated()) {
                            ElveVoView content = elveVoView.contentAdapter;
                            if (content != null) {
                                CommonHalfPageAdapter adapter = content.adapter;
                                if (adapter != null) {
                                    adapter.selectedIndex = textIndex;
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }
                }
                textIndex++;
            }
        }
        // The selection is set before the data is swapped in, and both are followed by
        // notifyDataSetChanged.
        WeakColorView elveVoView = presenter.elveVoView;
        if (elveVoView.isInflated()) {
            ElveVoView content = elveVoView.contentAdapter;
            if (content != null) {
                // The list is kept as pendingData as well as being pushed into an adapter that
                // already exists.
                content.pendingData = list;
                CommonHalfPageAdapter adapter = content.adapter;
                if (adapter != null) {
                    adapter.data = list;
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void setPresenter(BasePresenter basePresenter) {
        this.presenter = (WeakColorPresenter) basePresenter;
    }

    @Override
    public void show() {
        // Visibility is read before super.show, so the slide-in runs only on a change from hidden
        // to shown.
        boolean isShow = isShow();
        super.show();
        if (!isShow) {
            PlayerUtils.slideInFromRight(this.mInflatedView, null);
        }
    }
}
