/*
 * Base for a holder tied to one root view, keeping a list of row holders that starts empty.
 */
package app.detail.banner.holder;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public abstract class ItemHolderBase {
    public View rootView;
    public List<BannerColumnHolderBase> holders = new ArrayList<BannerColumnHolderBase>();

    public ItemHolderBase(View rootView) {
        this.rootView = rootView;
    }

}
