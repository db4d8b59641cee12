package app.engine.kraken;

import io.flutter.plugin.common.BinaryMessenger;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A running Kraken page engine, by the Flutter messenger it talks over.
 */
public class Engine {
    /** The engines by messenger; a messenger without an engine maps to nothing. */
    public static final Map<BinaryMessenger, Engine> engines = new ConcurrentHashMap<>();
}
