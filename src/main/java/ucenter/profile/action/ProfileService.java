package ucenter.profile.action;

/**
 * The profile requests a page makes (see {@link ProfileRepository}).
 */
public interface ProfileService {
    void fetchUserInfo(ResultCallback callback);

    void fetchAccountInfo(ResultCallback callback);

    void fetchNftAvatar(ResultCallback callback);

    void uploadAvatar(String filePath, String nftId, byte[] bytes, ResultCallback callback);
}
