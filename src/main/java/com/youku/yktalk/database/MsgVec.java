package com.youku.yktalk.database;

import java.util.ArrayList;

/**
 * A list of message records returned by the IM store.
 */
public class MsgVec extends ArrayList<message> {
}
