package app.common.kid.plato.theme;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.youku.arch.eastenegg.DebugModule;

import java.util.ArrayList;
import java.util.List;

/**
 * Title bar settings of a kid plato page: the style named by the page link, the title, the back
 * image and the background colours the page data gives, and the gradient painted behind the title.
 */
public class TitleBarRemake {
    public final Activity activity;
    /** 0 keeps the node toolbar; any style above 0 hides it, style 1 also gets the baby center theme. */
    public int style;
    public String title;
    public String backImage;
    public String bgColor;
    /** The colour list of the gradient last applied, or null before the first one. */
    public String gradientColors;
    private View gradientView;

    public TitleBarRemake(Activity activity) {
        this.activity = activity;
        Intent intent = activity.getIntent();
        Uri data = intent != null ? intent.getData() : null;
        String value = data != null && data.isHierarchical() ? data.getQueryParameter("titleStyle") : null;
        this.style = TextUtils.isEmpty(value) ? 0 : DebugModule.parseIntOrDefault(value, 0);
    }

    public Context getContext() {
        return activity;
    }

    /**
     * Paints the comma separated colours (for example "#2900BFFF,#2200BFFF") as a gradient over the
     * top height pixels of the container, top to bottom, or left to right when horizontal. Colours
     * that do not parse are skipped; with none left nothing is painted.
     */
    public void applyGradient(ViewGroup container, String colors, boolean horizontal, int height) {
        if (container == null || TextUtils.isEmpty(colors)) {
            return;
        }
        List<Integer> parsed = new ArrayList<>();
        for (String color : colors.split(",")) {
            try {
                parsed.add(Color.parseColor(color.trim()));
            } catch (IllegalArgumentException e) {
                // skipped
            }
        }
        if (parsed.isEmpty()) {
            return;
        }
        int[] values = new int[Math.max(2, parsed.size())];
        for (int i = 0; i < values.length; i++) {
            values[i] = parsed.get(Math.min(i, parsed.size() - 1));
        }
        GradientDrawable drawable = new GradientDrawable(horizontal
                ? GradientDrawable.Orientation.LEFT_RIGHT : GradientDrawable.Orientation.TOP_BOTTOM, values);
        if (gradientView == null || gradientView.getParent() != container) {
            gradientView = new View(container.getContext());
            // Index 0 keeps the gradient behind the page content and the title bar.
            container.addView(gradientView, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        } else {
            ViewGroup.LayoutParams lp = gradientView.getLayoutParams();
            lp.height = height;
            gradientView.setLayoutParams(lp);
        }
        gradientView.setBackground(drawable);
        gradientColors = colors;
    }
}
