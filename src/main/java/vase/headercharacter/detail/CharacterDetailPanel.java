/*
 * Manages a full-width character detail view held in a container that slides horizontally by a
 * fraction of the screen width. The constructor inflates the layout, wires the close button and
 * caches the title, subtitle and description views. hide cancels any running show animation and
 * starts a reusable hide animator. That animator's updates translate the view and its end removes
 * the view from the container. hide also clears isShown, notifies the callback and unregisters
 * from a BackPressDispatcher context. handleBackPress consumes a back press only while isShown is
 * true.
 */
package vase.headercharacter.detail;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import vase.headercharacter.action.HeaderCharacterToggle;
import app.core.resource.util.FontUtils;
import app.backpress.BackPressHandler;
import app.backpress.BackPressDispatcher;
import app.log3.ViewUtils;

import com.hihonor.youku.video.R;

public class CharacterDetailPanel implements View.OnClickListener, BackPressHandler {
    /**
     * When set, the callback must be a HeaderCharacterToggle, because hide casts it to that type.
     */
    public DetailCallback callback;
    public ViewGroup container;
    public ValueAnimator hideAnimator;
    public boolean isShown;
    /**
     * Pixel width used as the full slide distance. An animated fraction of 0.5 on a 1080-pixel
     * screen moves the view 540 pixels to the right.
     */
    public int screenWidth;
    public ValueAnimator showAnimator;
    public View detailView;
    public TextView titleView;
    public TextView subtitleView;
    public TextView descView;

    /**
     * Marker type with no methods; hide reaches behavior only through the cast to
     * HeaderCharacterToggle.
     */
    public interface DetailCallback {
    }

    public CharacterDetailPanel(Context context, ViewGroup viewGroup) {
        this.container = viewGroup;
        this.screenWidth = ViewUtils.getScreenWidth(context);
        this.detailView = LayoutInflater.from(context).inflate(R.layout.vase_character_detail_layout, null);
        // Consume clicks so they do not reach the views underneath the panel.
        this.detailView.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
            }
        });
        TextView textView = (TextView) this.detailView.findViewById(R.id.character_detail_close);
        textView.setOnClickListener(this);
        textView.setTypeface(FontUtils.getIconTypeface());
        // The close label's text only renders as intended in the icon typeface set on the line
        // above.
        textView.setText("\ue61b");
        this.titleView = (TextView) this.detailView.findViewById(R.id.character_detail_title);
        this.subtitleView = (TextView) this.detailView.findViewById(R.id.character_detail_subtitle);
        this.descView = (TextView) this.detailView.findViewById(R.id.character_detail_desc);
    }

    @Override
    public boolean handleBackPress() {
        // Returning false lets the dispatcher pass the back press on while the panel is not
        // showing.
        if (!this.isShown) {
            return false;
        }
        hide();
        return true;
    }

    public void hide() {
        ValueAnimator valueAnimator = this.showAnimator;
        // Cancelling a started or running show animation first keeps two animators from writing
        // translationX at once.
        if (valueAnimator != null && (valueAnimator.isStarted() || this.showAnimator.isRunning())) {
            this.showAnimator.cancel();
        }
        // The hide animator is built once and reused. It runs for 300 ms from 0 to 1, sliding the
        // view from its resting place to one screen width to the right.
        if (this.hideAnimator == null) {
            this.hideAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
            this.hideAnimator.setDuration(300L);
            this.hideAnimator.setInterpolator(new androidx.interpolator.view.animation.FastOutLinearInInterpolator());
            this.hideAnimator.addUpdateListener(new DetailTranslationUpdaterCopy(this));
            this.hideAnimator.addListener(new DetailHideListener(this));
        }
        // isShown is cleared as the animation starts, not when it ends, so a back press during the
        // slide is no longer consumed by this panel.
        this.hideAnimator.start();
        this.isShown = false;
        DetailCallback detailCallback = this.callback;
        if (detailCallback != null) {
            ((HeaderCharacterToggle) detailCallback).applyVisibility(false);
        }
        // The panel unregisters only when its context is a BackPressDispatcher; otherwise the method
        // returns here.
        if (!(this.detailView.getContext() instanceof BackPressDispatcher)) {
            return;
        }
        ((BackPressDispatcher) this.detailView.getContext()).unregister(this);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // Only the close button reaches hide here. The detail view itself has its own empty
        // listener, so its clicks never arrive at this method.
        if (view.getId() != R.id.character_detail_close) {
            return;
        }
        hide();
    }
}
