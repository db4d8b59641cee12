package app.base.input.plugin.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.emoji.bean.EmojiBagBase;
import com.youku.emoji.bean.EmojiItem;
import com.youku.uikit.utils.ActionListener;

/**
 * Bubble shown above a locked emoji of a paid bag that the user has not bought: the emoji's
 * picture and name, with a note that the bag has to be bought first. A tap anywhere closes it.
 */
public class EmojiPayPopup extends PopupWindow {

    /** Height in px of the bubble's arrow, the gap kept between bubble and emoji. */
    public final int bubbleArrowHeight;

    public final EmojiItem emojiItem;
    public final EmojiBagBase emojiBag;
    public final ActionListener listener;

    private final Context context;

    public EmojiPayPopup(Context context, EmojiItem emojiItem, EmojiBagBase emojiBag, ActionListener listener) {
        super(context);
        this.context = context;
        this.emojiItem = emojiItem;
        this.emojiBag = emojiBag;
        this.listener = listener;
        this.bubbleArrowHeight = dp(6);

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(dp(8));
        content.setBackground(background);

        TUrlImageView image = new TUrlImageView(context);
        if (emojiItem != null && !TextUtils.isEmpty(emojiItem.material)) {
            image.setImageUrl(emojiItem.material);
        }
        content.addView(image, new LinearLayout.LayoutParams(dp(36), dp(36)));

        TextView note = new TextView(context);
        note.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        note.setTextColor(Color.DKGRAY);
        note.setGravity(Gravity.CENTER);
        String name = emojiItem != null ? emojiItem.showName : null;
        note.setText(TextUtils.isEmpty(name) ? "需购买后使用" : name + "\n需购买后使用");
        content.addView(note, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        setContentView(content);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        setFocusable(false);
    }

    /**
     * Shows the bubble of widthDp x heightDp centred above anchor, xOff px to the side and yOff px
     * above its top.
     */
    public void show(View anchor, int xOff, int yOff, int widthDp, int heightDp) {
        if (anchor == null || anchor.getWindowToken() == null) {
            return;
        }
        int width = dp(widthDp);
        int height = dp(heightDp);
        setWidth(width);
        setHeight(height);
        int x = (anchor.getWidth() - width) / 2 + xOff;
        int y = -(anchor.getHeight() + height + yOff);
        showAsDropDown(anchor, x, y);
    }

    private int dp(float value) {
        return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
