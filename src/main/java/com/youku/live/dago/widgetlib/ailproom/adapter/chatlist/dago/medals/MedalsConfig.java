package com.youku.live.dago.widgetlib.ailproom.adapter.chatlist.dago.medals;

import java.util.HashMap;
import java.util.Map;

/**
 * The medals of the Laifeng rooms by id (type, icon url and icon size), filled by
 * {@link MedalLoader}; an unknown id has type 0, no url and size 0x0.
 */
public class MedalsConfig {

    private static final MedalsConfig INSTANCE = new MedalsConfig();

    public static MedalsConfig getInstance() {
        return INSTANCE;
    }

    public static class Medal {
        public int id;
        public int type;
        public String url;
        public int width;
        public int height;
    }

    private final Map<Integer, Medal> medals = new HashMap<>();

    public synchronized void put(Medal medal) {
        medals.put(medal.id, medal);
    }

    public synchronized int getAllMedalType(int medalId) {
        Medal medal = medals.get(medalId);
        return medal == null ? 0 : medal.type;
    }

    public synchronized String getAllMedalUrl(int medalId) {
        Medal medal = medals.get(medalId);
        return medal == null ? null : medal.url;
    }

    public synchronized int[] getAllMedalSize(int medalId) {
        Medal medal = medals.get(medalId);
        return medal == null ? new int[]{0, 0} : new int[]{medal.width, medal.height};
    }
}
