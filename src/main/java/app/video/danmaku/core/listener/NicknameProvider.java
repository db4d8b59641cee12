package app.video.danmaku.core.listener;

/**
 * Takes the nickname of the signed-in user.
 */
public interface NicknameProvider {
    void setNickname(String nickname);
}
