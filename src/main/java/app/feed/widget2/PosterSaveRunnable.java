package app.feed.widget2;

import android.content.Context;

import com.alibaba.vase.customviews.CalendarPosterView.PosterHolder;
import com.hihonor.youku.video.R;

import app.toast.ToastUtils;

public class PosterSaveRunnable implements Runnable {

    public final PosterHolder holder;

    public PosterSaveRunnable(PosterHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        // Takes the context from the holder's outer view to show the poster-saved message.
        Context context = holder.outer.context;
        ToastUtils.show(context, context.getResources().getString(R.string.calendar_save_poster_success));
    }
}
