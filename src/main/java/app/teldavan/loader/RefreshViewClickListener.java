/*
 * Relays plain view clicks to the fragment's static _access$500, passing the fragment it was built
 * with.
 */
package app.teldavan.loader;

import android.view.View;

import com.youku.newdetail.ui.scenes.halfscreen.halfcard.common.container.CommonHalfScreenFragment;

public class RefreshViewClickListener implements View.OnClickListener {
    public final CommonHalfScreenFragment fragment;

    public RefreshViewClickListener(CommonHalfScreenFragment commonHalfScreenFragment) {
        this.fragment = commonHalfScreenFragment;
    }

    @Override
    public void onClick(View view) {
        CommonHalfScreenFragment._access$500(this.fragment);
    }
}
