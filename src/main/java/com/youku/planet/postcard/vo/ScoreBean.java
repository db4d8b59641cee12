package com.youku.planet.postcard.vo;

import java.io.Serializable;

/** The score a comment gave the show: its level and the word for it. */
public class ScoreBean implements Serializable {
    public int level;
    public String adjective;
}
