package com.youku.unic.view;

/** A part added to a unic container page beside its rendered content (a channel header, ...). */
public abstract class AbsUnicExtraComponent {
}
