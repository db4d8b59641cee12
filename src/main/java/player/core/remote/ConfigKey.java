package player.core.remote;

/**
 * Constructor takes a key and group but keeps neither; no state.
 */
public class ConfigKey {


    public ConfigKey(String key, String group){

    }
}
