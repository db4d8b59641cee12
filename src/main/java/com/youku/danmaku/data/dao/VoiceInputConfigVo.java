package com.youku.danmaku.data.dao;

import java.io.Serializable;

/**
 * The voice input settings the danmaku config gives.
 */
public class VoiceInputConfigVo implements Serializable {
}
