/*
 * Shows one of four status states for the AI search screen: three message states that reveal the
 * result area with a text, and a loading state that shows the loading view and hides the result
 * area. The constructor inflates the layout into this LinearLayout, binds the four child views and
 * loads a fixed remote image into statusImage. showStatus switches between the states, and
 * setState is a shortcut that uses each state's built-in message.
 */
package com.youku.player2.plugin.multiscreenbusiness.aisearch;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.player.util3.PlayerUtils;

import com.hihonor.youku.video.R;
import com.youku.arch.eastenegg.DebugModule;

public class AiSearchStatusView extends LinearLayout {

    /**
     * Marks int parameters that hold a state code from 1 to 4. It has no members and no retention,
     * so it enforces nothing at compile time or run time.
     */
    public @interface StateType{}

    public TextView statusText;
    public ImageView statusImage;
    public ViewGroup resultContainer;
    public AiSearchLoadingView loadingView;

    public AiSearchStatusView(Context context) {
        this(context, null);
    }

    public AiSearchStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);

        View rootView = LayoutInflater.from(context).inflate(R.layout.ais_layout_status_view, this, true);

        resultContainer = rootView.findViewById(R.id.ais_layout_result);
        statusText = rootView.findViewById(R.id.ais_status_text);
        statusImage = rootView.findViewById(R.id.ais_status_img);
        loadingView = rootView.findViewById(R.id.ais_loading_view);

        PlayerUtils.loadImageUrl(statusImage, "https://assets.example/prod/upload/cec7c8432bb34151b89cd765323cefd0.webp.png");
    }

    public void showStatus(@StateType int state, String text) {
        // If the layout lacks the text view or the image view, every state is ignored, including
        // loading, which uses neither.
        if (statusText == null || statusImage == null) {
            return;
        }

        // 1: no network, 2: no result, 3: error, 4: loading
        switch (state) {
            // Codes outside 1 to 4 match no case and change nothing. A null or empty text falls
            // back to the state's built-in message, so showStatus(2, "") shows the default
            // no-result text.
            case 1:
                resetLayout();
                statusText.setText(TextUtils.isEmpty(text) ? "无网络，请连接网络后重试~" : text);
                break;
            // Loading uses the reverse pairing of resetLayout, so any later message state swaps
            // the two views back. The text view keeps whatever it showed before.
            case 4:
                DebugModule.showView(loadingView);
                DebugModule.hideView(resultContainer);
                break;
            case 3:
                resetLayout();
                statusText.setText(TextUtils.isEmpty(text) ? "哎呀出错啦~ 请稍后重试" : text);
                break;
            case 2:
                resetLayout();
                statusText.setText(TextUtils.isEmpty(text) ? "哎呀~ 没有识别出结果\n换个画面试试吧" : text);
                break;
        }
    }

    public final void resetLayout(){
        DebugModule.showView(resultContainer);
        DebugModule.hideView(loadingView);
    }

    public void setState(@StateType int state) {
        showStatus(state, null);
    }
}
