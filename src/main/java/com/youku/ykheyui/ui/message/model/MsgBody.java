package com.youku.ykheyui.ui.message.model;

import java.io.Serializable;

/** The body of a chat message; each message kind carries its own fields. */
public abstract class MsgBody implements Serializable {
}
