/*
 * Common contract of the horizontal and vertical speed panels, through which the controller and
 * presenter drive showing, hiding and list contents.
 */
package app.player.speedpanel;

import android.view.View;

import java.util.List;

public interface SpeedPanelView {

    void bindPresenter(PanelPresenter presenter);

    void show();

    void hide();

    View getContentView();

    void setSelection(int index);

    void updateItems(List<String> items);

    void notifyDataChanged();
}
