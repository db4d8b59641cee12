/*
 * Looks up the story-list RecyclerView in the given activity, gives it a vertical, non-reversed
 * linear layout and attaches a new FakeLoverStoryAdapter; the activity's layout must contain that
 * view, or the first call on the null result throws.
 */
package elralor.story.play;

import android.app.Activity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.youku.video.R;

import elralor.story.list.FakeLoverStoryAdapter;

public class StoryListHolder {
    public final RecyclerView recyclerView;
    public final FakeLoverStoryAdapter storyAdapter;

    public StoryListHolder(Activity activity) {
        recyclerView = activity.findViewById(R.id.recycle_view_story_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        storyAdapter = new FakeLoverStoryAdapter(activity);
        recyclerView.setAdapter(storyAdapter);
    }
}
