package com.youku.weex.pandora.model;

public enum PandoraType {
    None, Web;
}
