package player.quality;

import android.content.Context;
import android.view.View;

/**
 * The quality panel's parts: a list for the horizontal and one for the vertical full screen (the
 * one in use is qualityList), and the side area that closes the panel.
 */
public class QualityPanel {
    public ChangeQualityPlugin plugin;
    public final QualityListView sceenHorList;
    public final QualityListView sceenVerList;
    /** The list the panel shows now. */
    public QualityListView qualityList;
    public final View sideHideView;

    public QualityPanel(Context context) {
        sceenHorList = new QualityListView(context, 0);
        sceenVerList = new QualityListView(context, 1);
        qualityList = sceenHorList;
        sideHideView = new View(context);
        sideHideView.setVisibility(View.GONE);
    }
}
