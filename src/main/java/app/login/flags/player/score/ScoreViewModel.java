package app.login.flags.player.score;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.login.flags.player.score.data.ScoreItem;
import app.login.flags.player.score.data.ScoreMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * State of the score center: the page shown (pageState), the shows already scored, and the signal
 * that plays the score-list icon's animation after a score went out. Requests run on EXECUTOR.
 */
public class ScoreViewModel extends ViewModel {
    public static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    public final MutableLiveData<ScoreMessage> pageState = new MutableLiveData<>();
    public final MutableLiveData<Boolean> showIconAnimation = new MutableLiveData<>();
    /** The shows scored in this visit, newest first. */
    public final List<ScoreItem> scoredItems = Collections.synchronizedList(new ArrayList<>());

    public static void execute(Runnable task) {
        EXECUTOR.execute(task);
    }

    /** Starts a visit: nothing scored yet, no animation pending. */
    public void initData() {
        scoredItems.clear();
        showIconAnimation.setValue(Boolean.FALSE);
    }

    /** Sends the items' scores (those with a score) and shows what is left. */
    public void submit(List<ScoreItem> items) {
        execute(new ScoreSubmitTask(this, items));
    }

    /** Shows the shows already scored. */
    public void showScored() {
        pageState.setValue(new ScoreMessage(ScoreMessage.PAGE_DETAIL, new ArrayList<>(scoredItems)));
    }
}
