/*
 * Contract for the sound effect side panel: content access, show, hide, list data, selection and
 * listener.
 */
package app.player.soundeffect;

import android.view.View;

import java.util.List;

public interface SoundPanel {
    View getContentView();

    void hide();

    void setListener(SoundPanelListener soundPanelListener);

    void setSelection(int position);

    void setSoundList(List<SoundInfo> list);

    void show();
}
