package app.login.media.engine.task;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The engine's register of preload tasks. A task is taken in once by {@link #register}; a
 * {@link Transaction} takes its target out again when committed.
 */
public class ChatActionListener {

    public final List<PreloadBaseTask> tasks = new CopyOnWriteArrayList<>();

    /**
     * Created by the first caller that needs one, then reused.
     */
    public Transaction transaction;

    public void register(PreloadBaseTask task) {
        if (task != null && !tasks.contains(task)) {
            tasks.add(task);
            task.onAdd();
        }
    }

    /**
     * Removes {@link #target} from the listener's tasks on commit, then forgets it.
     */
    public static class Transaction {

        public final ChatActionListener listener;

        public PreloadBaseTask target;

        public Transaction(ChatActionListener listener) {
            this.listener = listener;
        }

        public void commit() {
            PreloadBaseTask task = target;
            if (task != null) {
                listener.tasks.remove(task);
                target = null;
            }
        }
    }
}
