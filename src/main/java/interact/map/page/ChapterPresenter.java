package interact.map.page;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.youku.video.R;
import com.youku.interact.core.ScriptManager;
import com.youku.interact.ui.map.view.ChapterListView;
import com.youku.kubus.Event;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import app.core.stats.StatsReporter;
import app.interact.log.EngineLog;
import interact.EngineState2;
import interact.chapter.ChapterInfo;
import interact.map.BasePresenter2;
import interact.map.ChapterPresenterContract;
import interact.map.ChapterViewContract;

/**
 * Presenter of the chapter list of a linear film on the map page. The map page fills in the
 * chapters and the unlocked ones when the map arrives; a tap on another unlocked chapter tells the
 * page over the bus (chapter_selected). Each chapter is reported exposed once it has been seen.
 */
public class ChapterPresenter extends BasePresenter2 implements ChapterPresenterContract {
    public static final String EVENT_CHAPTER_SELECTED = "kubus://ie-ui/notification/chapter_selected";

    public final EngineState2 engineState;
    public final ChapterViewContract chapterView;
    public final ScriptManager scriptManager;
    public String chapterId;
    /** The chapters the user may open; null when the map named none. */
    public HashSet<String> unlockedChapterIds;
    /** The list was set up (once, on the first map). */
    public boolean shown;
    public List<ChapterInfo> chapters;
    /** Per chapter position: reported exposed already. */
    public List<Boolean> exposedFlags;

    public ChapterPresenter(EngineState2 engineState, ChapterViewContract chapterView) {
        super(engineState);
        this.tag = "IE>>>ChapterP";
        this.engineState = engineState;
        this.chapterView = chapterView;
        this.scriptManager = engineState.engineContext.scriptManager;
    }

    @Override
    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public boolean isUnlocked(String id) {
        return unlockedChapterIds == null || unlockedChapterIds.contains(id) || TextUtils.equals(id, chapterId);
    }

    /** Reports the chapters now visible in the list that were not reported yet. */
    public void exposeVisibleChapters() {
        RecyclerView recyclerView = ((ChapterListView) chapterView).recyclerView;
        if (recyclerView == null || chapters == null || exposedFlags == null
                || !(recyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int first = manager.findFirstVisibleItemPosition();
        int last = manager.findLastVisibleItemPosition();
        if (first < 0) {
            return;
        }
        for (int i = first; i <= last && i < exposedFlags.size() && i < chapters.size(); i++) {
            if (!exposedFlags.get(i)) {
                exposedFlags.set(i, Boolean.TRUE);
                Map<String, String> args = new HashMap<>(4);
                args.put("chapterId", chapters.get(i).chapterId);
                args.put("position", String.valueOf(i));
                StatsReporter.sendCustomEvent("page_playpage", 2201, "interactive_map_chapter", chapters.get(i).chapterId, null, args);
            }
        }
    }

    public static class ChapterHolder extends RecyclerView.ViewHolder {
        public final TextView nameView;

        public ChapterHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.ie_map_chapter_name);
        }
    }

    /** The chapters of the list (the presenter's chapters when none are given). */
    public class ChapterAdapter extends RecyclerView.Adapter<ChapterHolder> {
        public final List<ChapterInfo> list;

        public ChapterAdapter(List<ChapterInfo> list) {
            this.list = list;
        }

        public List<ChapterInfo> items() {
            return list != null ? list : chapters;
        }

        @Override
        public int getItemCount() {
            return items() == null ? 0 : items().size();
        }

        @Override
        public ChapterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ChapterHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.ie_map_chapter_item, parent, false));
        }

        @Override
        public void onBindViewHolder(ChapterHolder holder, int position) {
            final ChapterInfo chapter = items().get(position);
            boolean selected = TextUtils.equals(chapter.chapterId, chapterId);
            final boolean unlocked = isUnlocked(chapter.chapterId);
            holder.nameView.setText(chapter.name);
            holder.nameView.setTextColor(selected ? Color.WHITE : ((ChapterListView) chapterView).unselectedColor);
            holder.itemView.setAlpha(unlocked ? 1.0f : 0.4f);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!unlocked || TextUtils.equals(chapter.chapterId, chapterId)) {
                        EngineLog.debug(tag, "onChapterClick() - locked or current chapter:" + chapter.chapterId);
                        return;
                    }
                    Event event = new Event(EVENT_CHAPTER_SELECTED);
                    event.data = chapter.chapterId;
                    engineState.eventBus.post(event);
                    notifyDataSetChanged();
                }
            });
        }
    }
}
