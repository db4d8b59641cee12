package com.youku.live.laifengcontainer.wkit.ui.end.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The rooms a viewer is offered (e.g. on the broadcast's end page), parsed with fastjson: one
 * ArcModel per room card.
 */
public class HomeModel {
    public List<ArcModel> arcs = new ArrayList<>();

    /** One room card: the anchor, the cover, the badges, the audience and where a tap leads. */
    public static class ArcModel {
        public String nickName;
        public String roomDesc;
        public String location;
        /** The audience figure as shown (e.g. "1.2万"). */
        public String playNumStr;
        public String faceUrlBig;
        public int faceUrlBigWidth;
        public int faceUrlBigHeight;
        public String faceUrlSmall;
        /** The room address; an ad card's adLinkUrl wins over it. */
        public String link;
        public String adLinkUrl;
        public String recClickLogUrl;
        /** The room's stream urls (JSON text) and their definition, when the list gives them. */
        public String url_list;
        public int definition;
        public String outArgs;
        /** Badges on the cover's corners. */
        public List<Badge> subscript;
        /** Imprints: shown over the name (top) and over the location (lower). */
        public List<Badge> impress;
    }

    /** A badge: its picture, its size in dp (0: the default) and its place. */
    public static class Badge {
        public String img;
        public String text;
        public int width;
        public int height;
        /**
         * For a cover badge the corner (0 top left, 1 top right, 2 bottom left, 3 bottom right);
         * for an imprint 0 top, 1 lower.
         */
        public int position;
    }
}
