package com.youku.player2.plugin.playercover;

public class MtopBaseLoadRequest {

}
