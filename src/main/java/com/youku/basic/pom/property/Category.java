package com.youku.basic.pom.property;

import java.io.Serializable;

/** One choice of a node page's category filter: its shown label, the value sent as "category", and whether it is picked. */
public class Category implements Serializable {
    public String label;
    public String category;
    public boolean selected;
}
