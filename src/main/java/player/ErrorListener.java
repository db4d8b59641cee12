package player;

/**
 * The live error plug-in's listener handed to ErrorSubscriber; the subscriber reaches the plug-in's
 * error view through it (ErrorBinding.InnerBinding).
 */
public interface ErrorListener {
}
