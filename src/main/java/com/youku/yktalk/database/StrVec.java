package com.youku.yktalk.database;

import java.util.ArrayList;

/**
 * A list of strings (chat ids, message uuids) handed to the IM store.
 */
public class StrVec extends ArrayList<String> {
}
