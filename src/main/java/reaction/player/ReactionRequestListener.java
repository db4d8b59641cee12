package reaction.player;

/** Hears the answer of the reaction video info request (obj: the list of ReactionVideoInfo). */
public interface ReactionRequestListener {
    void onRequestResult(boolean success, Object obj);
}
