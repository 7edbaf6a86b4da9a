/*
 * Holds a NORAD number, a name and the two TLE text lines.
 */
package com.obrirex.common;

public class SimpleTle {
    public int norad;
    public String name;
    public String line1;
    public String line2;
}
