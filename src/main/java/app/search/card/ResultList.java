/*
 * Holds a list of parsed search results, which starts empty for each instance.
 */
package app.search.card;

import java.util.ArrayList;

/**
 * 实体类，存储查询结果的一些信息
 */
public class ResultList {
    public ArrayList<BaseSearchResult> results = new ArrayList<>();

    public ResultList() {
        new ArrayList<>();
    }
}
