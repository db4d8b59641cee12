package detail.halfscreen.card;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.hihonor.youku.video.R;
import com.youku.onepage.service.detail.action.bean.ActionBean;

/**
 * The title bar of a half-screen card: title text, decoration, close button and an optional
 * bottom button. The close button asks the card to hide.
 */
public class CardHelper {

    /** Told when the close button is pressed. */
    public interface CardHelperListener {
        default void onClose() {
        }
    }

    /** A card that hides itself when asked. */
    public interface HideRequestListener {
        void onHideRequested();
    }

    public final View rootView;
    public final CardHelperListener cardListener;
    public HideRequestListener listener;
    public final TextView titleView;
    public final View titleDecor;
    public final View closeView;
    public final TextView bottomView;
    /** The action of the bottom button, set by updateInfo. */
    public ActionBean data;

    public CardHelper(View rootView, CardHelperListener cardListener) {
        this.rootView = rootView;
        this.cardListener = cardListener;
        this.titleView = rootView.findViewById(R.id.title_view_id);
        this.titleDecor = rootView.findViewById(R.id.decorate_view_id);
        this.closeView = rootView.findViewById(R.id.close_btn_id);
        View bottom = rootView.findViewById(R.id.bottom_btn_id);
        this.bottomView = bottom instanceof TextView ? (TextView) bottom : null;
        if (closeView != null) {
            closeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    close();
                }
            });
        }
    }

    public void close() {
        if (listener != null) {
            listener.onHideRequested();
        }
        if (cardListener != null) {
            cardListener.onClose();
        }
    }

    public void setTitle(String title) {
        setTitleText(title);
    }

    public void setTitleText(String title) {
        if (titleView != null) {
            titleView.setText(title == null ? "" : title);
        }
    }

    /** Shows the bottom button with the text, or hides it when there is none. */
    public void updateInfo(String buttonText, ActionBean action) {
        this.data = action;
        if (bottomView != null) {
            bottomView.setText(buttonText);
            bottomView.setVisibility(TextUtils.isEmpty(buttonText) ? View.GONE : View.VISIBLE);
        }
    }

    /** Back to the empty bar before the card is shown again. */
    public void reset() {
        setTitleText(null);
        updateInfo(null, null);
    }

    public void onCardHidden() {
        reset();
    }

    public void release() {
        if (closeView != null) {
            closeView.setOnClickListener(null);
        }
        listener = null;
    }
}
