package c.q0.g3.g.subscribe;

/**
 * 关注达人内容
 */
public interface SubscribeNodeContext {

}
