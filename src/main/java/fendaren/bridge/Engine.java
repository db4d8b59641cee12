package fendaren.bridge;

/**
 * The player a template script drives, attached to the script's evaluator as
 * "ScriptPlayerBridge"; the script can release it.
 */
public interface Engine {
    void release();
}
