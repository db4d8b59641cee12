/*
 * Builds a Toast whose default view is replaced by the inflated resource_yk_toast layout. That
 * layout has a toast background, a minimum height, and centered message text with a fixed pixel
 * size and color. The toast is anchored at the bottom with a vertical offset.
 */
package app.ui.effects;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

/**
 * @描述: 自定义toast
 */
public class ToastBuilder {

    public Toast toast;
    public TextView messageView;

    /**
     * Returns this so callers can chain configure with show or other calls on the toast field.
     * Each call creates a new Toast and replaces toast and messageView.
     */
    public ToastBuilder configure(Context context, CharSequence s, int duration) {
        toast = Toast.makeText(context, s, duration);
        View contentView = LayoutInflater.from(context).inflate(R.layout.resource_yk_toast, null);
        contentView.setBackground(context.getResources().getDrawable(R.drawable.yk_toast_bg));
        contentView.setMinimumHeight(context.getResources().getDimensionPixelOffset(R.dimen.resource_size_36));
        messageView = contentView.findViewById(R.id.yk_toast_text);
        messageView.setText(s);
        // COMPLEX_UNIT_PX is used because getDimension already returns pixels; passing them as sp
        // would scale the text a second time.
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.resource_size_14));
        messageView.setGravity(Gravity.CENTER);
        messageView.setTextColor(context.getResources().getColor(R.color.toast_text_color));
        TUrlImageView topImg = contentView.findViewById(R.id.yk_toast_img);
        toast.setView(contentView);
        // The y offset lifts the toast by the resource_size_64 dimension above the bottom edge.
        toast.setGravity(Gravity.BOTTOM, 0, context.getResources().getDimensionPixelOffset(R.dimen.resource_size_64));
        return this;
    }
}
