package com.youku.player2.plugin.resize.rotation;

import java.util.Map;

/**
 * The pick (rotation) interaction data of a video: the persons that can be followed, and per frame
 * the picture's center and each visible person's center.
 */
public class Data {

    /** A person the viewer can choose to follow. */
    public static class Person {
        public String id;
        public String name;

        @Override
        public String toString() {
            return "Person{id=" + id + ", name=" + name + "}";
        }
    }

    /** The data of one moment of the video (time in seconds). */
    public static class Frame {
        public double time;
        public Media media;

        /** Where the picture is centred: horizontally as a fraction of the width. */
        public static class Media {
            public float centerPoint;
            /** Person id to that person's center, for the persons in this frame. */
            public Map<String, Float> onlyYou;
        }

        @Override
        public String toString() {
            return "Frame{time=" + time + ", center=" + (media == null ? "null" : media.centerPoint) + "}";
        }
    }
}
