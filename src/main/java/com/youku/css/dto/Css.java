package com.youku.css.dto;

import java.io.Serializable;

/**
 * The css of one token or element of a page style: its text color and background color, as
 * color strings such as "#FF6F3B".
 */
public class Css implements Serializable {
    public String color;
    public String backgroundColor;
}
