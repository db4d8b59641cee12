package com.youku.planet.input;

import com.youku.planet.player.create.CreateBuilder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * What the user put into the comment input: the values of its panels by key ("content" the text,
 * "title", "img"/"gif" the attached media, ...) and the role channel the post is made as.
 */
public class ChatEditData implements Serializable {
    public static final String KEY_CONTENT = "content";
    public static final String KEY_TITLE = "title";

    public final Map<String, Object> values = new LinkedHashMap<>();
    /** The role the post is made as (role comment pages), or null. */
    public Channel channel;

    public static class Channel implements Serializable {
        public long roleId;
        public String name;
        public String color;
    }

    public static ChatEditData fromMap(Map<String, Object> map) {
        ChatEditData data = new ChatEditData();
        if (map != null) {
            data.values.putAll(map);
            Object channel = map.get("channel");
            if (channel instanceof Channel) {
                data.channel = (Channel) channel;
            }
        }
        return data;
    }

    public Map<String, Object> toMap() {
        Map<String, Object> map = new LinkedHashMap<>(values);
        if (channel != null) {
            map.put("channel", channel);
        }
        return map;
    }

    public CharSequence getContent() {
        Object content = values.get(KEY_CONTENT);
        return content instanceof CharSequence ? (CharSequence) content : null;
    }

    public void setContent(CharSequence content) {
        values.put(KEY_CONTENT, content);
    }

    /**
     * The parts of the post in the order the server takes them: the role, the text, then the
     * attached images and gifs (parts already in post form). Always an ArrayList, so callers may
     * add parts.
     */
    public static List<CreateBuilder.MixedContent> toMixedContents(ChatEditData data) {
        ArrayList<CreateBuilder.MixedContent> contents = new ArrayList<>();
        if (data == null) {
            return contents;
        }
        Channel channel = data.channel;
        if (channel != null && channel.roleId > 0) {
            contents.add(CreateBuilder.transformRole(channel.name, channel.color, channel.roleId, 0, 0));
        }
        CharSequence content = data.getContent();
        if (content != null && content.length() > 0) {
            contents.add(CreateBuilder.transformText(content.toString()));
        }
        addMedia(contents, data.values.get("img"));
        addMedia(contents, data.values.get("gif"));
        return contents;
    }

    private static void addMedia(List<CreateBuilder.MixedContent> contents, Object media) {
        if (media instanceof List) {
            for (Object item : (List<?>) media) {
                if (item instanceof CreateBuilder.MixedContent) {
                    contents.add((CreateBuilder.MixedContent) item);
                }
            }
        }
    }
}
