package core.video.detail.util.tips;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * The popup of the series tip over the page's decor view: one line naming the series it points
 * at; a tap hides it.
 */
public class SeriesTipPopup {

    public final View anchorView;
    public final SeriesTipHelper callback;
    public final TextView titleView;
    public final PopupWindow popupWindow;
    public String showId;

    public SeriesTipPopup(Activity activity, View anchorView, SeriesTipHelper callback) {
        this.anchorView = anchorView;
        this.callback = callback;
        this.titleView = new TextView(activity);
        this.popupWindow = new PopupWindow(titleView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SeriesTipPopup.this.callback.hide();
            }
        });
    }
}
