package app.core.detail.scene.bottom.bar;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.middleware.comment.CommentService;

import com.youku.newdetail.ui.scenes.bottombar.DetailBottomBarView;

/** A tap on the bottom bar's comment field opens the comment editor, when the comment module is there. */
public class TipsClickListener implements View.OnClickListener {
    public final DetailBottomBarView barView;

    public TipsClickListener(DetailBottomBarView barView) {
        this.barView = barView;
    }

    @Override
    public void onClick(View v) {
        CommentService service = this.barView.commentService;
        Context context = v.getContext();
        if (service != null && context instanceof FragmentActivity) {
            service.createComment((FragmentActivity) context, service.createShotCContent());
        }
    }
}
