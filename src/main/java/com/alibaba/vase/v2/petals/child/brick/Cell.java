package com.alibaba.vase.v2.petals.child.brick;

/**
 * One cell of a child card's list; adapters tell the kinds apart by their class.
 */
public interface Cell {
}
