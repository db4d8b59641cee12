/*
 * Holds the views of one detail card and sends its clicks to actions through ActionUtils, using
 * the shared IService. The constructor looks up the top title, image, title, button and corner
 * views under the given root. It then reads the corner radius from a dimension resource. itemData
 * must be assigned before any click arrives, because onClick reads its action fields.
 */
package vase.child.card;

import android.view.View;
import android.widget.TextView;

import app.child.alvenia.ActionUtils;
import app.core.resource.util.DimenUtils;

import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.arch.view.IService;

public class ChildDetailHolder implements View.OnClickListener {
    public TUrlImageView image;
    public ChildDetailItem itemData;
    public IService service;
    public TextView topTitleView;
    public TextView titleView;
    public TextView buttonView;
    public TextView cornerView;
    public View rootView;
    /**
     * The 10.0f default is replaced in the constructor by the radius_secondary_medium dimension,
     * so the default only matters before construction finishes.
     */
    public float cornerRadius = 10.0f;

    public ChildDetailHolder(View view, IService iService) {
        this.service = iService;
        this.rootView = view;
        this.topTitleView = (TextView) view.findViewById(R.id.tv_top_title);
        this.image = (TUrlImageView) view.findViewById(R.id.img);
        this.titleView = (TextView) view.findViewById(R.id.tv_title);
        this.buttonView = (TextView) view.findViewById(R.id.tv_button);
        this.cornerView = (TextView) view.findViewById(R.id.tv_corner);
        this.cornerRadius = DimenUtils.getDimension(this.rootView.getContext(), R.dimen.radius_secondary_medium);
    }

    /**
     * A click on the root fires the item's action. A click on the button acts only when the item
     * parsed a button style. Any other view is ignored.
     */
    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        if (view == this.rootView) {
            ActionUtils.invokeAction(this.service, this.itemData.action);
            return;
        }
        if (view == this.buttonView) {
            ChildDetailItem childDetailItem = this.itemData;
            if (childDetailItem.button == null) {
                return;
            }
            // The button uses its own action when present, else the item's action.
            if (childDetailItem.buttonAction != null) {
                ActionUtils.invokeAction(this.service, childDetailItem.buttonAction);
            } else {
                ActionUtils.invokeAction(this.service, childDetailItem.action);
            }
        }
    }
}
