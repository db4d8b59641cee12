package app.core.experiment.ab.internal.util.hash;

/**
 * What a Funnel writes an object's primitive values into, for hashing.
 */
public interface PrimitiveSink {
}
