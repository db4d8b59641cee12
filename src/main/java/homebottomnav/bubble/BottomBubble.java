/*
 * Holds one tab-bar tip bubble: its views, the bubble data, the parent it is attached to, and
 * tracking parameters built once from the bean. close() detaches the layout from the parent,
 * cancels any pending message 1 on handler, and then tells closeListener. BubbleHandler turns
 * message 1 into that same close(), so a delayed message can dismiss the bubble. isInvalidColor
 * checks a colour string against the theme colour map before trying to parse it.
 */
package homebottomnav.bubble;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.core.resource.utils.ThemeManager2;

import com.youku.homebottomnav.bubble.PopArrowView;
import com.youku.homebottomnav.bubble.PopView;
import com.youku.homebottomnav.entity.BubbleBean;

import java.util.HashMap;
import java.util.Map;

/**
 * 气泡
 */
public class BottomBubble {
    public PopView popView;
    public PopArrowView arrowView;
    public ConstraintLayout layout;
    public BubbleBean bean;
    public ViewGroup parent;
    public OnCloseListener closeListener;
    /**
     * Filled once in the constructor and sent with the click event by BubbleClickListener.
     */
    public Map<String, String> trackParams = new HashMap<>();

    /**
     * Carries the delayed close message; removeBubble cancels message 1 on it, and a null handler
     * leaves nothing to cancel.
     */
    public Handler handler;

    public class BubbleHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // Message 1 is the only one handled here, and it is the same code that removeBubble
            // cancels.
            if (msg.what == 1) {
                close();
            }
        }
    }

    /**
     * bean must be non-null because its fields are read at once; null text or ids are stored as
     * null values, which HashMap accepts.
     */
    public BottomBubble(BubbleBean bean) {
        this.bean = bean;
        // The spm value ends with the bubble index, so index 2 gives a value ending in "tabbar.2".
        trackParams.put("spm", "a2h0f.19771408.tabbar." + bean.bubbleIndex);
        trackParams.put("bubbleIndex", bean.bubbleIndex + "");
        trackParams.put("bubbleText", bean.bubbleText);
        trackParams.put("deliveryRuleIds", bean.deliveryRuleIds);
        trackParams.put("solutionId", bean.solutionId);
    }

    /**
     * With no parent nothing happens, and a pending close message is also left in place.
     */
    public void removeBubble() {
        if (parent != null) {
            parent.removeView(layout);

            if (handler != null) {
                handler.removeMessages(1);
            }
        }
    }

    public interface OnCloseListener {
        void close();
    }

    // 颜色为空、不在主题色表中且无法解析时视为无效
    public final boolean isInvalidColor(String colorStr) {
        if (colorStr == null || TextUtils.isEmpty(colorStr.trim())) {
            return true;
        } else if ((ThemeManager2.getInstance().colorMap.get(colorStr)) != null) {
            return false;
        }
        // Reached only for strings the theme map lacks: parseColor accepts forms like "#FF0000",
        // and any throw marks the string invalid.
        try {
            Color.parseColor(colorStr);
        } catch (Throwable e) {
            return true;
        }
        return false;
    }

    /**
     * The view is removed and the message cancelled before the listener runs, so the listener sees
     * the bubble already gone.
     */
    public void close() {
        removeBubble();
        if (closeListener != null) {
            closeListener.close();
        }
    }
}
