package com.obrirex.common;

/**
 * The famous-satellite selection list: the same parallel lists as the radio-satellite one.
 */
public class MediaListItem extends RadioListItem {
}
