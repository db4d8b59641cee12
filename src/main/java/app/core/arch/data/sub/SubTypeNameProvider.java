package app.core.arch.data.sub;

/**
 * Names a sub-kind of data by the key it is stored and looked up under.
 */
public interface SubTypeNameProvider {
    String typeName();
}
