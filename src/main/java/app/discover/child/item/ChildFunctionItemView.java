/*
 * A ConstraintLayout for a child function item that inflates the tip-image layout into itself and
 * keeps its image view in the public imageView field.
 */
package app.discover.child.item;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

public class ChildFunctionItemView extends ConstraintLayout {
    public TUrlImageView imageView;

    public ChildFunctionItemView(Context context) {
        super(context);
        // Uses this as the root, so the inflated views become children of this layout.
        LayoutInflater.from(getContext()).inflate(R.layout.yk_discover_child_function_item_img_tip, this);
        imageView = findViewById(R.id.yk_discover_child_function_item_tip_img);
    }

}
