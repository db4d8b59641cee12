package player.quality;

import android.content.Context;
import android.graphics.Color;
import android.text.format.Formatter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.view.LazyInflatedView;
import com.youku.oneplayer.view.ViewPlaceholder;

/**
 * The quality panel of the player: while the quality list loads it shows a progress, then the
 * list (the horizontal or the vertical full-screen one), or a failure text. Above the list sits
 * the film-pass tag, below it the size of the current quality and a tip.
 */
public class QualityView extends LazyInflatedView {
    /** Built with the view, so the plugin can bind to its lists before the layout is inflated. */
    public final QualityPanel panel;
    /** Whether the video is watched with a film pass (the pass tag then reads so). */
    public boolean filmPass;

    private ProgressBar loadingView;
    private TextView failureView;
    private TextView passTagView;
    private TextView sizeView;
    private TextView tipView;

    public QualityView(PlayerContext playerContext, Object layerProvider, String layerId, int layoutId,
                       ViewPlaceholder placeholder, Object pluginConfig) {
        super(playerContext.getContext(), layerProvider, layerId, layoutId, placeholder, pluginConfig);
        panel = new QualityPanel(playerContext.getContext());
    }

    @Override
    protected void onInflate(View view) {
        Context context = view.getContext();
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.argb(0xCC, 0, 0, 0));
        loadingView = new ProgressBar(context);
        failureView = newText(context, "清晰度加载失败，请稍后重试");
        passTagView = newText(context, "");
        passTagView.setVisibility(View.GONE);
        sizeView = newText(context, "");
        sizeView.setVisibility(View.GONE);
        tipView = newText(context, "");
        tipView.setVisibility(View.GONE);
        content.addView(loadingView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        content.addView(failureView);
        content.addView(passTagView);
        for (QualityListView list : new QualityListView[]{panel.sceenHorList, panel.sceenVerList}) {
            content.addView(list.recyclerView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
            content.addView(list.tipView);
        }
        content.addView(sizeView);
        content.addView(tipView);
        if (view instanceof ViewGroup) {
            ViewGroup root = (ViewGroup) view;
            root.addView(panel.sideHideView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            root.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.END));
        }
        panel.sideHideView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (panel.plugin != null) {
                    panel.plugin.hidePanel();
                }
            }
        });
        showState(0);
    }

    private static TextView newText(Context context, String text) {
        TextView textView = new TextView(context);
        textView.setTextColor(Color.WHITE);
        textView.setText(text);
        return textView;
    }

    /** Shows the panel with the list of the current screen mode. */
    @Override
    public void show() {
        if (panel.plugin != null) {
            boolean vertical = ModeManager.isVerticalFullScreen(panel.plugin.getPlayerContext());
            QualityListView list = vertical ? panel.sceenVerList : panel.sceenHorList;
            QualityListView other = vertical ? panel.sceenHorList : panel.sceenVerList;
            list.bindPlugin(panel.plugin);
            panel.qualityList = list;
            other.hide();
        }
        super.show();
        panel.sideHideView.setVisibility(View.VISIBLE);
    }

    /** 0: the list is loading, 1: the list, 2: loading failed. */
    public void showState(int state) {
        if (!isInflated) {
            return;
        }
        loadingView.setVisibility(state == 0 ? View.VISIBLE : View.GONE);
        failureView.setVisibility(state == 2 ? View.VISIBLE : View.GONE);
        if (state == 1) {
            panel.qualityList.refresh();
        } else {
            panel.qualityList.hide();
        }
    }

    /** Shows the size (bytes) of the current quality's video; 0 or less hides it. */
    public void updateSize(long size) {
        if (!isInflated) {
            return;
        }
        if (size <= 0) {
            sizeView.setVisibility(View.GONE);
            return;
        }
        sizeView.setText("当前清晰度约 " + Formatter.formatShortFileSize(mContext, size));
        sizeView.setVisibility(View.VISIBLE);
    }

    public void setFilmPass(boolean filmPass) {
        this.filmPass = filmPass;
        if (isInflated) {
            passTagView.setText(filmPass ? "观影券观看中" : "会员专享");
        }
    }

    public void setPassTagVisible(boolean visible) {
        if (isInflated) {
            passTagView.setText(filmPass ? "观影券观看中" : "会员专享");
            passTagView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /** The tip under the panel; an empty tip hides it. */
    public void setTipText(String tip) {
        if (isInflated) {
            tipView.setText(tip);
            tipView.setVisibility(tip == null || tip.length() == 0 ? View.GONE : View.VISIBLE);
        }
    }
}
