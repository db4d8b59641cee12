/*
 * Shows a tip bubble in a PopupWindow next to an anchor view and fades it out on dismissal.
 * showTips builds the window once from a layout holding a vertical and a horizontal tips view. A
 * position code from 1 to 8 then picks the visible view, its tips type and its screen coordinates,
 * computed from the anchor's on-screen location and the tips view's measured size. dismiss plays a
 * fade-out and only then closes the window and clears popupWindow, so the next showTips builds a
 * new one.
 */
package app.player.guidepopup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;

import app.log3.Logger2;

import com.hihonor.youku.video.R;
import com.youku.player2.view.tipspopwindow.PlayerGuideTipsView;
import com.youku.player2.view.tipspopwindow.PlayerHorizontalGuideTipsView;

/**
 * 弹出气泡
 */
public class GuideTipsPopup {
    public PlayerGuideTipsView tipsView;
    public PlayerHorizontalGuideTipsView horizontalTipsView;
    /**
     * Created lazily in showTips and set back to null after the fade-out in dismiss; null means no
     * window exists.
     */
    public PopupWindow popupWindow;
    public Context context;
    public ViewGroup contentView;
    /**
     * Last position code passed to showTips.
     */
    public int tipsPosition;

    public GuideTipsPopup(Context c) {
        this.context = c;
    }

    /**
     * Builds a popup for the anchor's Context and shows it right away at the given position, with
     * coordinates computed automatically and no offset.
     */
    public static GuideTipsPopup create(View anchor, int position, String text) {
        GuideTipsPopup guideTipsPopup = new GuideTipsPopup(anchor.getContext());
        guideTipsPopup.show(anchor, position, text);
        return guideTipsPopup;
    }

    public final int measureWidth(View view) {
        // Both measure specs are 0, which is MeasureSpec.UNSPECIFIED with size 0, so the view
        // reports its natural size without a parent constraint.
        view.measure(0, 0);
        return view.getMeasuredWidth();
    }

    public final int measureHeight(View view){
        view.measure(0, 0);
        return view.getMeasuredHeight();
    }

    public void dismiss() {
        // Does nothing when there is no window or it is not showing; in that case popupWindow is
        // kept.
        if (popupWindow != null && popupWindow.isShowing()) {
            // 加入alpha动画
            Animation animation = AnimationUtils.loadAnimation(contentView.getContext(), R.anim.amin_guide_tips_alpha_hide);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    try {
                        popupWindow.dismiss();
                    } catch (Exception e) {

                    } finally {
                        // Cleared even if dismiss throws, so a later showTips starts from a fresh
                        // window.
                        popupWindow = null;
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            contentView.startAnimation(animation);
        }
    }

    public final void showAt(View parent, int gravity, int x, int y) {
        if (popupWindow == null) {
            return;
        }
        try {
            // Exceptions from showAtLocation are swallowed and printed only when
            // Logger2.debugEnabled is set.
            popupWindow.showAtLocation(parent, gravity, x, y);
        } catch (Exception e) {
            if (Logger2.debugEnabled) e.printStackTrace();
        }
    }

    public void show(View anchor, int position, String text) {
        // Zero coordinates and offsets make showTips compute the position from the anchor.
        int x = 0, y = 0;
        showTips(anchor, position, text, x, y, 0, 0);
    }

    public void showTips(View anchor, int position, String text, int x, int y, int offsetX, int offsetY) {
        // Built only on first use as a non-focusable, wrap-content window marked
        // outside-touchable, whose background is a fully transparent ColorDrawable (white at alpha
        // 0).
        if (popupWindow == null) {
            contentView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.window_pop_tips, null);
            popupWindow = new PopupWindow(contentView, LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT, false);
            tipsView = (PlayerGuideTipsView) contentView.findViewById(R.id.v_guide_tips);
            horizontalTipsView = (PlayerHorizontalGuideTipsView) contentView.findViewById(R.id.v_horizontal_guide_tips);
            popupWindow.setOutsideTouchable(true);
            ColorDrawable cd =new ColorDrawable();
            cd.setColor(Color.WHITE);
            cd.setAlpha(0);
            popupWindow.setBackgroundDrawable(cd);

        }
        int[] location=new int[2];
        anchor.getLocationOnScreen(location);
        tipsPosition = position;

        // Position codes outside 1 to 8 hit the default branch, which shows nothing; the window is
        // still created and the click listener below is still set.
        switch (position) {
            default:
                break;
            case 1:
                horizontalTipsView.setVisibility(View.GONE);
                // The chosen view is left INVISIBLE rather than GONE so it still takes part in
                // layout and measuring, while the other tips view is GONE and takes no space.
                tipsView.setVisibility(View.INVISIBLE);
                tipsView.setTipsType(PlayerGuideTipsView.GuideTipsType.TOP_LEFT);
                tipsView.setTipsText(text);
                // A coordinate of 0 means "compute it", so a caller cannot ask for an exact 0.
                // offsetX and offsetY are added afterwards in each of the eight cases.
                if (x == 0) {
                    // Places the tip so that a point getTopTriangleHorizontal2Edge() in from its
                    // right edge lines up with the anchor's horizontal centre, which puts the
                    // bubble mostly to the left of the anchor.
                    x = location[0] + anchor.getMeasuredWidth() / 2 + tipsView.getTopTriangleHorizontal2Edge() - measureWidth(tipsView);
                }
                if (y == 0) {
                    // Puts the tip above the anchor: its top sits the tip's height above the
                    // anchor's top, moved back down by getTriangleBottomEdge().
                    y = location[1] - measureHeight(tipsView) + tipsView.getTriangleBottomEdge();
                }
                tipsView.playShowAnimation();
                showAt(anchor, Gravity.TOP | Gravity.LEFT, x + offsetX, y + offsetY);
                break;
            case 2:
                horizontalTipsView.setVisibility(View.GONE);
                tipsView.setVisibility(View.INVISIBLE);
                tipsView.setTipsType(PlayerGuideTipsView.GuideTipsType.BOTTOM_LEFT);
                tipsView.setTipsText(text);
                if (x == 0) {
                    x = location[0] + anchor.getMeasuredWidth() / 2 + tipsView.getBottomTriangleHorizon2Edge() - measureWidth(tipsView);
                }
                if (y == 0) {
                    // Puts the tip at the anchor's bottom edge, moved up by getTriangleTopEdge().
                    y = location[1] + anchor.getMeasuredHeight() - tipsView.getTriangleTopEdge();
                }
                tipsView.playShowAnimation();
                showAt(anchor, Gravity.TOP | Gravity.LEFT, x + offsetX, y + offsetY);
                break;
            case 3:
                horizontalTipsView.setVisibility(View.GONE);
                tipsView.setVisibility(View.INVISIBLE);
                tipsView.setTipsType(PlayerGuideTipsView.GuideTipsType.TOP_CENTER);
                tipsView.setTipsText(text);
                if (x ==0) {
                    // Centres the tip over the anchor. For example, an anchor at x 100 with width
                    // 60 and a tip 80 wide gives 100 + 30 − 40 = 90.
                    x = location[0] + anchor.getMeasuredWidth() / 2 - measureWidth(tipsView) / 2;
                }
                if (y == 0) {
                    y = location[1] - measureHeight(tipsView) + tipsView.getTriangleBottomEdge();
                }
                tipsView.playShowAnimation();
                showAt(anchor, Gravity.TOP | Gravity.LEFT, x + offsetX, y + offsetY);
                break;
            case 4:
                horizontalTipsView.setVisibility(View.GONE);
                tipsView.setVisibility(View.INVISIBLE);
                tipsView.setTipsType(PlayerGuideTipsView.GuideTipsType.TOP_RIGHT);
                tipsView.setTipsText(text);
                if (x == 0) {
                    // Here the point getTopTriangleHorizontal2Edge() in from the tip's left edge
                    // lines up with the anchor's centre, so the bubble extends to the right.
                    x = location[0] + anchor.getMeasuredWidth() / 2 - tipsView.getTopTriangleHorizontal2Edge();
                }
                if (y == 0) {
                    y = location[1] - measureHeight(tipsView) + tipsView.getTriangleBottomEdge();
                }
                showAt(anchor, Gravity.TOP | Gravity.LEFT, x + offsetX, y + offsetY);
                tipsView.playShowAnimation();
                break;
            case 5:
                horizontalTipsView.setVisibility(View.GONE);
                tipsView.setVisibility(View.INVISIBLE);
                tipsView.setTipsType(PlayerGuideTipsView.GuideTipsType.BOTTOM_RIGHT);
                tipsView.setTipsText(text);
                if (x == 0) {
                    // Mirrors code 4 below the anchor using getBottomTriangleHorizon2Edge(); the
                    // vertical rule here uses getHeight() rather than the measured height.
                    x = location[0] + anchor.getMeasuredWidth() / 2 - tipsView.getBottomTriangleHorizon2Edge();
                }
                if (y == 0) {
                    y = location[1] + anchor.getHeight() - tipsView.getTriangleTopEdge();
                }
                tipsView.playShowAnimation();
                showAt(anchor, Gravity.TOP | Gravity.LEFT, x + offsetX, y + offsetY);
                break;
            case 6:
                horizontalTipsView.setVisibility(View.GONE);
                tipsView.setVisibility(View.INVISIBLE);
                tipsView.setTipsType(PlayerGuideTipsView.GuideTipsType.BOTTOM_CENTER);
                tipsView.setTipsText(text);
                if (x == 0) {
                    x = location[0] + anchor.getMeasuredWidth() / 2 - measureWidth(tipsView) / 2;
                }
                if (y == 0) {
                    y = location[1] + anchor.getHeight() - tipsView.getTriangleTopEdge();
                }
                tipsView.playShowAnimation();
                showAt(anchor, Gravity.TOP | Gravity.LEFT, x + offsetX, y + offsetY);
                break;
            case 7:
                horizontalTipsView.setVisibility(View.INVISIBLE);
                tipsView.setVisibility(View.GONE);
                horizontalTipsView.setTipsType(PlayerHorizontalGuideTipsView.HorizontalGuideTipsType.RIGHT);
                horizontalTipsView.setTipsText(text);
                if (x == 0) {
                    // Starts at the anchor's right edge and is centred vertically on it; code 8
                    // below mirrors this on the left by subtracting the tip's width.
                    x = location[0] + anchor.getMeasuredWidth();
                }
                if (y == 0) {
                    y = location[1] + anchor.getHeight() / 2 - measureHeight(horizontalTipsView) / 2;
                }
                horizontalTipsView.playShowAnimation();
                showAt(anchor, Gravity.TOP | Gravity.LEFT, x + offsetX, y + offsetY);
                break;
            case 8:
                horizontalTipsView.setVisibility(View.INVISIBLE);
                tipsView.setVisibility(View.GONE);
                horizontalTipsView.setTipsType(PlayerHorizontalGuideTipsView.HorizontalGuideTipsType.LEFT);
                horizontalTipsView.setTipsText(text);
                if (x == 0) {
                    x = location[0] - measureWidth(horizontalTipsView);
                }
                if (y == 0) {
                    y = location[1] + anchor.getHeight() / 2 - measureHeight(horizontalTipsView) / 2;
                }
                horizontalTipsView.playShowAnimation();
                showAt(anchor, Gravity.TOP | Gravity.LEFT, x + offsetX, y + offsetY);
                break;
        }
        if (contentView != null) {
            // Each call sets a new listener that replaces the previous one, so tapping the bubble
            // dismisses it with the fade-out.
            contentView.setOnClickListener(new PopupDismissListener(this));
        }
    }

}
