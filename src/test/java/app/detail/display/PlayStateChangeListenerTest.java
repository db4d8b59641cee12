package app.detail.display;

import static org.junit.Assert.assertEquals;

import app.player2.Player;
import app.video.detail.page.core.PlayStateHolder;

import com.youku.newdetail.ui.fragment.DetailPlayerFragment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlayStateChangeListenerTest {

    @After
    public void resetState() {
        PlayStateHolder.getInstance().state = 0;
    }

    @Test
    public void repeatedHoldPausesOnceAndResumesOnlyWhenReleased() {
        final List<String> calls = new ArrayList<>();
        final boolean[] playing = {true};
        DetailPlayerFragment fragment = new DetailPlayerFragment();
        // a playing player that records start and pause
        fragment.player = (Player) Proxy.newProxyInstance(Player.class.getClassLoader(),
                new Class<?>[]{Player.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "isPlaying":
                            return playing[0];
                        case "pause":
                        case "start":
                            playing[0] = method.getName().equals("start");
                            calls.add(method.getName());
                            return null;
                        default:
                            Class<?> type = method.getReturnType();
                            return type == boolean.class ? Boolean.FALSE
                                    : type == int.class ? 0 : type == long.class ? 0L : null;
                    }
                });
        PlayStateChangeListener listener = new PlayStateChangeListener(fragment);

        PlayStateHolder.getInstance().state = 2;
        listener.onStateChange(2);
        listener.onStateChange(2); // told again while the hold lasts
        assertEquals(Arrays.asList("pause"), calls);

        PlayStateHolder.getInstance().state = 0;
        listener.onStateChange(0);
        assertEquals(Arrays.asList("pause", "start"), calls);
    }
}
