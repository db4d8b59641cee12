package com.youku.yktalk.database;

import java.util.ArrayList;

/**
 * A list of dialog (chat) records, handed to or returned by the IM store.
 */
public class DlgVec extends ArrayList<dialog> {
}
