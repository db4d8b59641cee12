package com.youku.ykmediafilterengine;

/**
 * Kinds the media filter engine reports in its callbacks.
 */
public class Typedefs {

    /** What a sticker effect reacts to: a face (and gifts), a hand gesture, or nothing known. */
    public enum StickerType {
        STICKER_TYPE_NONE,
        STICKER_TYPE_FACE_AND_GIFT,
        STICKER_TYPE_HAND_GESTURE
    }
}
