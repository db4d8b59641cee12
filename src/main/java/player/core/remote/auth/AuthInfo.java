/*
 * Holds a key index; toString prints it beside an authCode label with empty text.
 */
package player.core.remote.auth;

public class AuthInfo {

    public String keyIndex; // 秘钥索引


    public AuthInfo(String keyIndex, String authCode) {
        this.keyIndex = keyIndex;
    }

    @Override
    public String toString() {
        StringBuilder auth = new StringBuilder();
        auth.append(" keyIndex:").append(keyIndex)
                .append(" authCode:").append("");
        return auth.toString();
    }
}
