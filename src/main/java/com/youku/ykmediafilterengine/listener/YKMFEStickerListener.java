package com.youku.ykmediafilterengine.listener;

import com.youku.ykmediafilterengine.Typedefs;

/**
 * Told when a sticker effect is about to play, has played, or failed to play.
 */
public interface YKMFEStickerListener {

    void onStickerWillPlay(String name, Typedefs.StickerType type);

    void onStickerDidPlay(String name, Typedefs.StickerType type);

    void onStickerPlayError(String name, int errno, Typedefs.StickerType type);
}
