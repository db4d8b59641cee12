package app.player;

import app.player2.Player;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The players alive in the process, in the order they were made: a player view adds the player it
 * makes, and the core plug-in removes it when the player is destroyed.
 */
public class PlayerManager {
    private static final PlayerManager INSTANCE = new PlayerManager();

    public final List<Player> players = new CopyOnWriteArrayList<>();

    public static PlayerManager getInstance() {
        return INSTANCE;
    }

    public void addPlayer(Player player) {
        if (player != null && !players.contains(player)) {
            players.add(player);
        }
    }

    public void removePlayer(Player player) {
        players.remove(player);
    }

    /** The player made last that is still alive; null when none is. */
    public Player getLatestPlayer() {
        Player[] snapshot = players.toArray(new Player[0]);
        int size = snapshot.length;
        return size == 0 ? null : snapshot[size - 1];
    }
}
