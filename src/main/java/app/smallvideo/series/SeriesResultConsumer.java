/*
 * RxJava Consumer for a follow request result: it clears the fragment's followRequesting flag for
 * every result, and only on success marks the fragment as followed.
 */
package app.smallvideo.series;

import app.main.social.follow.event.model.FollowEvent;

import com.youku.android.smallvideo.samestyle.SeriesVideoFragment;

import io.reactivex.functions.Consumer;

public class SeriesResultConsumer implements Consumer {
    public final SeriesVideoFragment fragment;

    public SeriesResultConsumer(SeriesVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Object event) throws Exception {
        FollowEvent followEvent = (FollowEvent) event;
        fragment.followRequesting = false;
        if (followEvent.isSuccess) {
            FollowEvent.FollowEventData followEventData = (FollowEvent.FollowEventData) followEvent.data;
            // confirm is true only when the success event carries data with a non-null result, and
            // it becomes updateFollowState's second argument.
            boolean confirm = false;
            if (followEventData != null && followEventData.result != null) {
                confirm = true;
            }
            fragment.updateFollowState(true, confirm);
        }
    }
}
