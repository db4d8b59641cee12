package com.youku.upsplayer;

public class ParseResult {

    /** The UPS answer in json (its "data" object when wrapped), or null when json is not an object. */
    public static lib.player.ups.model.UpsInfo parseJson1(String json) {
        try {
            com.alibaba.fastjson.JSONObject root = com.alibaba.fastjson.JSON.parseObject(json);
            if (root == null) {
                return null;
            }
            com.alibaba.fastjson.JSONObject data = root.getJSONObject("data");
            return (data != null ? data : root).toJavaObject(lib.player.ups.model.UpsInfo.class);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The streams without empty entries (an answer may hold nulls); null stays null. */
    public static lib.player.ups.model.UpsStream[] parseStream(lib.player.ups.model.UpsStream[] streams) {
        if (streams == null) {
            return null;
        }
        java.util.List<lib.player.ups.model.UpsStream> kept = new java.util.ArrayList<>();
        for (lib.player.ups.model.UpsStream stream : streams) {
            if (stream != null) {
                kept.add(stream);
            }
        }
        return kept.toArray(new lib.player.ups.model.UpsStream[0]);
    }

    /**
     * A UPS answer as stored with a downloaded video: the parts the player plays it from, under
     * their names in the answer.
     */
    public static class UpsResult {
        public lib.player.ups.model.UpsStream[] stream;
        public lib.player.ups.model.ShowInfo2 show;
        public lib.player.ups.model.MetaDataReader video;
        public lib.player.ups.model.Controller controller;
        public lib.player.ups.model.UpsInfo.UpsError error;

        /** Puts the parts into info. */
        public void apply(lib.player.ups.model.UpsInfo info) {
            info.streams = stream;
            info.show = show;
            info.video = video;
            info.controller = controller;
            info.error = error;
        }
    }
}
