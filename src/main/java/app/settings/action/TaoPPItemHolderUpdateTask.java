/*
 * Runnable that sets the outer item view holder's config hasCheckBox from a string, then passes
 * code 504 to the callback's onItemSelected when a callback exists.
 */
package app.settings.action;

import com.youku.android.youkusetting.holder.SettingTaoPPItemViewHolder;

public class TaoPPItemHolderUpdateTask implements Runnable {

    public final SettingTaoPPItemViewHolder.Owner owner;
    public final String value;

    public TaoPPItemHolderUpdateTask(SettingTaoPPItemViewHolder.Owner owner, String value) {
        this.owner = owner;
        this.value = value;
    }

    @Override
    public void run() {
        // Only the exact string "1" yields true; null or any other text such as "01" yields false,
        // as equals runs on the literal.
        boolean check = "1".equals(value);
        owner.outer.settingItem.config.hasCheckBox = check;

        if (owner.outer.callback != null) {
            owner.outer.callback.onItemSelected(504);
        }
    }
}
