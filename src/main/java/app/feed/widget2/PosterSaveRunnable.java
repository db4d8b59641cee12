/*
 * Shows the poster-saved toast text, taking the context from the poster view held by the given
 * SaveCallback.
 */
package app.feed.widget2;

import android.content.Context;

import com.alibaba.vase.customviews.CalendarPosterView;
import com.hihonor.youku.video.R;

import com.youku.utils.ToastUtil;

public class PosterSaveRunnable implements Runnable {

    public final CalendarPosterView.SaveCallback holder;

    public PosterSaveRunnable(CalendarPosterView.SaveCallback holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        Context context = holder.posterView.getContext();
        ToastUtil.showToast(context, context.getResources().getString(R.string.calendar_save_poster_success));
    }
}
