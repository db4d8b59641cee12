/*
 * Handles a tap on a sound row: it redraws the old selection, reports the change, moves the
 * adapter's selection to the tapped row and redraws that row.
 */
package app.player.soundeffect;

import android.view.View;

import com.youku.player2.plugin.soundeffect.SoundEffectAdapter;

public class SoundItemClickListener implements View.OnClickListener {
    public final SoundEffectAdapter adapter;
    public final SoundEffectAdapter.SoundViewHolder holder;

    public SoundItemClickListener(SoundEffectAdapter soundEffectAdapter, SoundEffectAdapter.SoundViewHolder soundViewHolder) {
        this.adapter = soundEffectAdapter;
        this.holder = soundViewHolder;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        if (this.adapter.actionListener != null) {
            // Redraws the old row before the index changes, so it loses its highlight. Example:
            // selection 2, tap row tagged 5: row 2 redrawn, onItemAction(view, 2, 5), selection
            // becomes 5, row 5 redrawn.
            this.adapter.notifyItemChanged(this.adapter.selectedIndex);
            this.adapter.actionListener.onItemAction(view, this.adapter.selectedIndex, this.holder.getAdapterPosition());
            // The row view's tag must hold an Integer index, otherwise this cast throws.
            this.adapter.selectedIndex = ((Integer) view.getTag()).intValue();
            this.adapter.notifyItemChanged(this.adapter.selectedIndex);
        }
    }
}
