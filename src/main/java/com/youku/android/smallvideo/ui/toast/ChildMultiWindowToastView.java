/*
 * Toast layout that, once inflated from XML, looks up its image view and points it at a fixed
 * remote image. The picture is therefore requested each time this view is inflated.
 */
package com.youku.android.smallvideo.ui.toast;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.hihonor.youku.video.R;
import com.youku.resource.widget.YKImageView;

public class ChildMultiWindowToastView extends ConstraintLayout {
    public YKImageView image;

    public ChildMultiWindowToastView(Context context) {
        super(context);
    }

    public ChildMultiWindowToastView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ChildMultiWindowToastView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override // androidx.constraintlayout.widget.ConstraintLayout
    public void onFinishInflate() {
        super.onFinishInflate();
        // The layout must contain this id, or image is null and the next line throws. Only the
        // inflation path sets the image, so a view built in code without children shows nothing.
        this.image = (YKImageView) findViewById(R.id.svf_child_multiwindowmodel_toast_image);
        this.image.setImageUrl("https://img.cdn.example/imgextra/i4/O1CN01ktOJ4x1OCuFj4bAiP_!!6000000001670-2-tps-564-564.png");
    }
}
