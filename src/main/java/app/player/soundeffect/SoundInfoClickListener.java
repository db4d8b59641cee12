/*
 * Forwards a tap on a sound row's info icon to the adapter's item click listener with the row's
 * adapter position. In SoundPanelView that listener is SoundPreviewListener, which opens the
 * listening-guide overlay.
 */
package app.player.soundeffect;

import android.view.View;

import com.youku.player2.plugin.soundeffect.SoundEffectAdapter;

public class SoundInfoClickListener implements View.OnClickListener {
    public final SoundEffectAdapter adapter;
    public final SoundEffectAdapter.SoundViewHolder holder;

    public SoundInfoClickListener(SoundEffectAdapter soundEffectAdapter, SoundEffectAdapter.SoundViewHolder soundViewHolder) {
        this.adapter = soundEffectAdapter;
        this.holder = soundViewHolder;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        if (this.adapter.itemClickListener != null) {
            // getAdapterPosition returns RecyclerView.NO_POSITION (-1) when the holder is not
            // bound to a position.
            this.adapter.itemClickListener.onItemClick(view, this.holder.getAdapterPosition());
        }
    }
}
