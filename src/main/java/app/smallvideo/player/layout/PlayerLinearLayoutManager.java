/*
 * Lays items out in LinearLayoutManager's default vertical orientation and reports a fixed 100
 * pixels of extra layout space, so views just beyond the visible edge are laid out ahead of
 * scrolling.
 */
package app.smallvideo.player.layout;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.youku.android.smallvideo.petals.svvideo.layout.SvPlayerContainerWrapperLayout;

public class PlayerLinearLayoutManager extends LinearLayoutManager {

    public PlayerLinearLayoutManager(SvPlayerContainerWrapperLayout smallVideoDxContainerLayout, Context context) {
        super(context);
    }

    @Override
    public int getExtraLayoutSpace(RecyclerView.State state) {
        return 100;
    }

}
