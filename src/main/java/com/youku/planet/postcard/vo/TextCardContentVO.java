package com.youku.planet.postcard.vo;

/** The text part of a comment card. */
public class TextCardContentVO extends BaseCardContentVO {
}
