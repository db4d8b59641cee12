package com.youku.planet.postcard.vo;

import java.io.Serializable;

/** Where a card's post list continues (kept on old cards only; nothing reads it any more). */
public class PostCursorVO implements Serializable {
}
