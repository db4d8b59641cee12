package core.video.detail.util.tips;

import android.app.Activity;

import com.youku.detail.dto.anthology.AnthologyComponentData;

import java.util.List;

/**
 * The series tip of the episode card: points at the series that follows the current one (else the
 * first other series), shows it in a popup and hides it again.
 */
public class SeriesTipHelper {

    public final Activity activity;
    public final List<AnthologyComponentData.SeriesInfo> seriesList;
    public SeriesTipPopup popup;
    public boolean showing;
    public final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };

    public SeriesTipHelper(Activity activity, List<AnthologyComponentData.SeriesInfo> seriesList) {
        this.activity = activity;
        this.seriesList = seriesList;
    }

    /** The series after the current one, else the first that is not current; null when none. */
    public AnthologyComponentData.SeriesInfo getTargetSeries() {
        if (seriesList == null || seriesList.size() < 2) {
            return null;
        }
        for (int i = 0; i < seriesList.size(); i++) {
            if (seriesList.get(i).getCurrent() && i + 1 < seriesList.size()) {
                return seriesList.get(i + 1);
            }
        }
        for (AnthologyComponentData.SeriesInfo info : seriesList) {
            if (!info.getCurrent()) {
                return info;
            }
        }
        return null;
    }

    /** The popup went up (hidden false) or down (hidden true). */
    public void notifyStateChanged(boolean hidden) {
        showing = !hidden;
        if (!hidden) {
            SeriesTipUtil.current = this;
        } else if (SeriesTipUtil.current == this) {
            SeriesTipUtil.current = null;
        }
    }

    public void hide() {
        if (popup != null && popup.popupWindow != null && popup.popupWindow.isShowing()) {
            try {
                popup.popupWindow.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        notifyStateChanged(true);
    }
}
