/*
 * Lazily inflated voice-input panel for danmaku. onInflate looks up the child views and wires the
 * edit, send and retry buttons to the VoiceInputPresenter, while the top background and the cancel
 * button both go to the presenter's back handling. The presenter is set separately through
 * setPresenter2, and each handler skips its work while it is null. updateInputText shows the given
 * text and remaining count, sizing the panel and font so the text fits. The views are assigned
 * only in onInflate, so updateInputText must run after inflation.
 */
package app.danmaku.holder;

import android.content.Context;
import android.content.res.Resources;
import android.text.Layout;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.oneplayer.view.LazyInflatedView;
import com.youku.oneplayer.view.ViewPlaceholder;
import com.youku.player2.plugin.danmaku.DanamkuVoiceVolumeIndicatorView;
import com.youku.player2.plugin.danmaku.DanmakuLinearGradientView;
import app.layer.ViewProvider;
import app.danmaku.log.DanmakuLog;
import app.danmaku.compose.DanmakuUtils;
import app.log3.ViewUtils;

/**
 * 语音输入管理
 */
public class DanmakuVoiceInputView extends LazyInflatedView {

    public static final boolean debug = DanmakuLog.DEBUG;

    /**
     * Used by every click handler; the back-handling clicks cast it to
     * DanmakuVoiceInputPlugin.State, so a presenter set here must be of that type or those clicks
     * throw ClassCastException.
     */
    public VoiceInputPresenter presenter;

    public View panel;
    public View topBackground;
    public DanmakuLinearGradientView gradientView;
    public View cancelButton;

    /** 输入指示 */
    public View inputIndicator;

    /** 音量指示 */
    public DanamkuVoiceVolumeIndicatorView volumeIndicator;

    /** 输入提示 */
    public TextView inputTips;

    /** 弹幕内容 */
    public TextView inputText;

    /** 剩余字数 */
    public TextView remainCount;

    public View actionPanel;

    /** 编辑按钮 */
    public View editButton;

    /** 发送按钮 */
    public Button sendButton;

    /** 重试按钮 */
    public View retryButton;

    /** 重试图标 */
    public TUrlImageView retryImage;

    /** 重试时的无网络状态 */
    public View retryNoNetworkView;

    /**
     * 构造器
     */
    public DanmakuVoiceInputView(Context context, ViewProvider<ViewGroup> viewProvider, String logTag, ViewPlaceholder viewPlaceholder) {
        // Passes the layout to inflate later; every view field stays null until onInflate receives
        // the inflated view.
        super(context, viewProvider, logTag, R.layout.danmaku_voice_input_layout, viewPlaceholder);
    }

    /**
     * 页面填充完成
     */
    @Override
    public void onInflate(View inflated) {
        topBackground = inflated.findViewById(R.id.topBackground);
        // A tap on the top background is handled exactly like the cancel button.
        topBackground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (presenter != null) {
                    ((DanmakuVoiceInputPlugin.State) presenter).onBackPressed();
                }
            }
        });

        // 主体区域
        panel = inflated.findViewById(R.id.danmaku_vi_panel);

        gradientView = (DanmakuLinearGradientView) inflated.findViewById(R.id.danmaku_vi_background);
        // 渐变区域的位置参数、颜色及颜色分布
        gradientView.c = 0.00f;
        gradientView.m = 0.00f;
        gradientView.n = 0.00f;
        gradientView.o = 1.00f;
        gradientView.p = new int[]{0, 0x7B000000, 0xD9000000, 0xFA000000};
        gradientView.q = new float[]{0, 0.2100f, 0.4000f, 0.7800f};

        gradientView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 此处特意是返回true，消费掉，不让事件穿透
                return true;
            }
        });

        // 取消按钮
        cancelButton = inflated.findViewById(R.id.danmaku_vi_cancel_btn);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (presenter != null) {
                    ((DanmakuVoiceInputPlugin.State) presenter).onBackPressed();
                }
            }
        });
        DanmakuUtils.setupAccessibility(cancelButton, "取消");

        // 输入指示
        inputIndicator = inflated.findViewById(R.id.danmaku_vi_input_indicator);

        // 音量指示
        volumeIndicator = (DanamkuVoiceVolumeIndicatorView) inflated.findViewById(R.id.danmaku_vi_volume_indicator);

        // 输入提示
        inputTips = (TextView) inflated.findViewById(R.id.danmaku_vi_input_tips);

        // 弹幕内容
        inputText = (TextView) inflated.findViewById(R.id.danmaku_vi_text);

        // 剩余字数
        remainCount = (TextView) inflated.findViewById(R.id.danmaku_vi_remain_count);

        // 操作面板
        actionPanel = inflated.findViewById(R.id.danmaku_vi_action_panel);

        // 编辑按钮
        editButton = inflated.findViewById(R.id.danmaku_vi_edit_btn);
        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (presenter != null) {
                    presenter.onEdit();
                }
            }
        });

        // 发送按钮
        sendButton = (Button) inflated.findViewById(R.id.danmaku_vi_send_btn);
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (presenter != null) {
                    presenter.onSend();
                }
            }
        });

        // 重试按钮
        retryButton = inflated.findViewById(R.id.danmaku_vi_retry_btn);
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (presenter != null) {
                    presenter.onRetry();
                }
            }
        });

        // 重试图标
        retryImage = (TUrlImageView) inflated.findViewById(R.id.danmaku_vi_retry_iv);
        // 重试时无网络状态
        retryNoNetworkView = inflated.findViewById(R.id.danmaku_vi_retry_no_network);
    }

    /**
     * 设置Presenter
     */
    public void setPresenter2(VoiceInputPresenter presenter) {
        if (debug) {
            String message = "setPresenter() - presenter:" + presenter;
        }
        // Null is accepted and makes every button click a no-op until a presenter is set again.
        this.presenter = presenter;
    }

    /**
     * 更新输入内容
     */
    public void updateInputText(String text, int remainCount) {
        Resources res = this.getContext().getResources();

        // 设置弹幕内容的文字
        this.inputText.setText(text);

        /*
         * 根据弹幕文字内容，动态计算panel宽度和弹幕内容的文字大小，规则如下：
         * 1. 从最小的panel宽度和最大的字体大小开始。
         * 2. 文字宽度不超过可用宽度的k倍时停止。
         * 3. 否则先逐步缩小文字，直到指定的最小字体大小。
         * 4. 仍然超出时逐步扩大panel宽度，直到最大宽度。
         */
        int textSizeLarge = res.getDimensionPixelOffset(R.dimen.danmaku_vi_text_size_large);
        int textSizeSmall = res.getDimensionPixelOffset(R.dimen.danmaku_vi_text_size_small);

        // Text may measure up to k times the inner width; since the text view's max width is set
        // to that inner width, k = 2 allows roughly two wrapped lines.
        float k = 2.0f;
        // Inner width left for text once side space is taken off; it is set only inside the loop,
        // so the loop must run at least once, which needs panelWidthSmall below panelWidthLarge.
        int panelWidthTmp = 0;
        int textWidth = 0;
        int lastTextSize = 0;
        int lastPanelWidth = 0;
        int panelWidthSmall = res.getDimensionPixelOffset(R.dimen.danmaku_vi_panel_width_small);
        int panelWidthLarge = res.getDimensionPixelOffset(R.dimen.danmaku_vi_panel_width_large);
        int panelWidth = panelWidthSmall;
        // Example: inner width 200 px and text measuring 500 px at the large size gives 2.5 > 2,
        // so the font shrinks 1 px per pass; if it still measures 450 px at the small size, the
        // panel then grows 1 px per pass until the inner width reaches 225 (450 / 225 = 2).
        while (panelWidth < panelWidthLarge) {
            // The text is measured again only when the font size changed, so passes that only
            // widen the panel reuse the last textWidth.
            if (lastTextSize != textSizeLarge) {
                inputText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeLarge);
                textWidth = (int) Layout.getDesiredWidth(text, inputText.getPaint());
                lastTextSize = textSizeLarge;
            }
            if (lastPanelWidth != panelWidth) {
                // Keeps 42dp free on each side of the panel; this is recomputed only when
                // panelWidth has changed.
                panelWidthTmp = panelWidth - ViewUtils.dp2px(mContext, 42.0f) * 2;
                lastPanelWidth = panelWidth;
            }
            // Float division, so a ratio such as 401 / 200 = 2.005 still counts as too wide.
            if (textWidth / (float) panelWidthTmp <= k) {
                break;
            } else if (textSizeLarge > textSizeSmall) {
                // textSizeLarge doubles as the current font size; lowering it makes the next pass
                // set and measure the smaller size.
                --textSizeLarge;
                continue;
            }
            // Reached only once the font is at the small size, so from here on just the panel
            // grows.
            panelWidth++;
        }

        ViewGroup.LayoutParams panelLayoutParams = this.panel.getLayoutParams();
        if (panelLayoutParams != null) {
            // If the loop stops at its bound, the panel gets panelWidthLarge even when the text
            // still exceeds k times the inner width.
            panelLayoutParams.width = panelWidth;
            this.panel.setLayoutParams(panelLayoutParams);
        }
        // Without this the text would not wrap at the inner width chosen above.
        inputText.setMaxWidth(panelWidthTmp);

        // 设置剩余弹幕条数的文字，以及文字颜色
        this.remainCount.setText(String.valueOf(remainCount));
        // A count of exactly zero gets the no-remaining color; every other value, negative ones
        // included, gets the normal color.
        if (remainCount == 0) {
            this.remainCount.setTextColor(this.getContext().getResources().getColor(R.color.danmaku_vi_no_remain_count_color));
        } else {
            this.remainCount.setTextColor(this.getContext().getResources().getColor(R.color.danmaku_vi_remain_count_color));
        }
    }

    /**
     * 语音管理Presenter接口
     */
    public interface VoiceInputPresenter {
        // 发送按钮点击
        void onSend();

        // 重试按钮点击
        void onRetry();

        // 编辑按钮点击
        void onEdit();
    }
}
