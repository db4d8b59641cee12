/*
 * Reads semicolon-separated key=value text. getFlag looks up one key in a string the player
 * reports and treats only the value "1" as true. parseLongMap turns such text into a map of longs.
 * The two static helpers share no state, and an instance only stores a session set through
 * setListener.
 */
package app.player.core2;

import android.text.TextUtils;

import app.player.playinfo.PlaySession;

import com.youku.alixplayer.IAlixPlayer;

import java.util.HashMap;
import java.util.Map;

public class PlayerInfoParser  {
    public PlaySession listener;
    public static boolean getFlag(IAlixPlayer player, String strKey, boolean reset) {
        // A null player returns the caller's fallback, but any other failure to find the key
        // returns false rather than the fallback.
        if( player == null) return reset;
        String value="";
        // 格式: key1=value1;key2=value2
        String playerInfo = player.getPlayerInfoByKey(16);
        try {
            if (playerInfo != null) {
                String[] keys = playerInfo.split(";");
                if (keys != null) {
                    if (keys.length > 0) {
                        for (String entry : keys) {
                            if(entry!=null && entry.contains(strKey)){
                                String[] keySplit = entry.split("=");
                                if(keySplit!=null && keySplit.length>1) {
                                    // contains only pre-filters, so this exact check stops an
                                    // entry such as "akey=1" from matching strKey "key"; the first
                                    // exact match wins.
                                    if(keySplit[0].equals(strKey)) {
                                        value=keySplit[1];
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
        return "1".equals(value);
    }
    public static Map<String,Long> parseLongMap(String longMapStr){
        HashMap<String,Long> longMap=new HashMap<>();
        if (!TextUtils.isEmpty(longMapStr)) {
            String[] maps=longMapStr.split(";",0);
            for (String map : maps) {
                String[] values=map.split("=",2);
                if (values.length==2) {
                    // A piece without '=' is skipped, while a non-numeric value throws
                    // NumberFormatException out of the method; e.g. "a=5;b" gives {a=5}.
                    longMap.put(values[0],Long.parseLong(values[1]));
                }
            }
        }
        return longMap;
    }
    public void setListener(PlaySession listener) {
        this.listener = listener;
    }

}
