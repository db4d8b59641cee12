package app.core.arch.data;

/**
 * Names a kind of data by the key it is stored and looked up under.
 */
public interface TypeNameProvider {
    String typeName();
}
