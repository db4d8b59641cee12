package com.youku.arch.solid.model;

import java.util.ArrayList;
import java.util.List;

/**
 * How a downloaded library is processed: the processors to run in order, and the MD5 of the file
 * as downloaded (before processing).
 */
public class ProcessInfo {
    public List<String> processors = new ArrayList<>();
    public String md5;
}
