/*
 * Opens the feedback overlay over the shop window. It tracks action 9, inflates a fresh overlay,
 * wires its dislike and background taps, adds it to the render view and hides the player.
 */
package c.a.a.a.a.shopwindow;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.vase.v2.petals.shopwindow.contract.ShopWindowContract$Presenter;
import com.alibaba.vase.v2.petals.shopwindow.view.ShopWindowView;
import com.hihonor.youku.video.R;

public class FeedbackShowClickListener implements View.OnClickListener {
    public final ShopWindowView view;
    public FeedbackShowClickListener(ShopWindowView view) {
        this.view = view;
    }
    @Override
    public void onClick(View v) {
        if (view.mPresenter != null) {
            ((ShopWindowContract$Presenter) view.mPresenter).trackAction(9);
        }
        // Inflating with no parent ignores the layout root's own parameters, so the overlay takes
        // the size given to addView: the render view's width and height at tap time.
        view.container = (ViewGroup)LayoutInflater.from(view.renderView.getContext()).inflate(R.layout.vase_shop_window_feedback, null);
        TextView btnDislike = (TextView) view.container.findViewById(R.id.home_card_feedback_dislike);
        ImageView ivFeedback = (ImageView) view.container.findViewById(R.id.home_card_feedback_icon);
        view.container.setVisibility(View.VISIBLE);
        ivFeedback.setVisibility(View.VISIBLE);
        btnDislike.setOnClickListener(new FeedbackDismissClickListener(view));
        // A tap anywhere else on the overlay goes to ShopWindowCloseClickListener, which runs
        // onScrollIdle.
        view.container.setOnClickListener(new ShopWindowCloseClickListener(view));
        ((ViewGroup) view.renderView).addView(view.container, new ViewGroup.LayoutParams(view.renderView.getWidth(), view.renderView.getHeight()));
        // The player is hidden once the overlay is in place. containerShown then marks the overlay
        // as open until FeedbackDismissClickListener clears it.
        view.hidePlayer();
        view.containerShown = true;
    }
}
