/*
 * Item holder that fixes four row stub ids in order and stores the given stubCount beside them;
 * nothing here inflates rows.
 */
package app.detail.banner.holder;

import android.view.View;

import com.hihonor.youku.video.R;

public class ViewStubHolder extends ItemHolderBase {

    public int[] stubIds;
    public int stubCount;

    public ViewStubHolder(View rootView, int stubCount) {
        super(rootView);
        this.stubIds = new int[]{R.id.row_one_viewstub, R.id.row_two_viewstub, R.id.row_three_viewstub, R.id.row_four_viewstub};
        this.stubCount= stubCount;
    }
}
