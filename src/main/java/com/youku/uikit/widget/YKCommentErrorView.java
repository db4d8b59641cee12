/*
 * Error view for comment areas. It inflates its own layout into the YKErrorView base and points
 * the base's iconView and messageView at that layout's image and text. It also keeps the refresh
 * and extend text views, and chooses small icon drawables by error type. Both constructors run
 * initViews after the superclass constructor.
 */
package com.youku.uikit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hihonor.youku.video.R;
import com.youku.resource.widget.YKErrorView;

public class YKCommentErrorView extends YKErrorView {

    public TextView extendView;
    public TextView refreshView;

    public YKCommentErrorView(Context context) {
        super(context);

        initViews(context);
    }

    public YKCommentErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initViews(context);
    }

    public void initViews(Context context) {

        // With attachToRoot true, the returned view is this view itself, so the lookups below
        // search the newly inflated children.
        View view = LayoutInflater.from(context).inflate(R.layout.yk_comment_error_view, this, true);

        iconView = (ImageView) view.findViewById(R.id.error_image);
        messageView = (TextView) view.findViewById(R.id.error_text);
        // Horizontal padding comes from resource_size_54 and vertical padding from
        // resource_size_20, replacing any padding set earlier.
        setPadding(getResources().getDimensionPixelOffset(R.dimen.resource_size_54),
                getResources().getDimensionPixelOffset(R.dimen.resource_size_20),
                getResources().getDimensionPixelOffset(R.dimen.resource_size_54),
                getResources().getDimensionPixelOffset(R.dimen.resource_size_20));

        refreshView = (TextView) view.findViewById(R.id.refresh);
        extendView = (TextView) view.findViewById(R.id.extend);
    }

    @Override
    public int getIconResource(int errorType) {
        switch (errorType) {
            case 1:
                return R.drawable.ykn_error_net_s;
            case 2:
                return R.drawable.ykn_error_empty_s;
            case 3:
                return R.drawable.ykn_error_notlogin_s;
            case 4:
                return R.drawable.ykn_error_upload_s;
            case 5:
                return R.drawable.ykn_error_nocopyright_s;
            case 6:
                return R.drawable.ykn_error_nocopyright_s;
            default:
                return R.drawable.ykn_error_empty_s;
        }
    }

    public interface CommentErrorActionA {
    }

    public interface CommentErrorActionB {
    }
}
