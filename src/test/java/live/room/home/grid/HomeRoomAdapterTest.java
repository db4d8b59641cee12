package live.room.home.grid;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.youku.live.laifengcontainer.wkit.ui.end.model.HomeModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class HomeRoomAdapterTest {

    @Test
    public void roomLinkWithoutStreamsOpensTheHttpsPage() {
        Application context = RuntimeEnvironment.getApplication();
        HomeModel.ArcModel room = new HomeModel.ArcModel();
        room.nickName = "anchor";
        room.link = "liveshow://room/1001?spm=a2h.home";
        ArrayList<HomeModel.ArcModel> rooms = new ArrayList<>();
        rooms.add(room);
        HomeRoomAdapter adapter = new HomeRoomAdapter(context, rooms, new GridLayoutManager(context, 2));
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(context), 0);
        adapter.onBindViewHolder(holder, 0);

        holder.itemView.performClick();

        Intent started = shadowOf(context).getNextStartedActivity();
        assertEquals("https://v.liveshow.example/1001?spm=a2h.home", started.getDataString());
    }
}
