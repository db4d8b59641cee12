/*
 * Header video model that always reports no title, so neither the card nor its accessibility label
 * shows one.
 */
package com.alibaba.vase.v2.petals.nodeheadervideo.model;

public class TutiaoHeaderVideoModel extends NodeHeaderVideoModel {

    @Override
    public String getVideoTitle() {
        return null;
    }
}
