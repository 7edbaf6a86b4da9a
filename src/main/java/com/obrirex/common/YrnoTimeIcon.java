/*
 * One forecast entry: its start in epoch milliseconds and its symbol number.
 */
package com.obrirex.common;

public class YrnoTimeIcon {
    long time;
    int icon;
}
