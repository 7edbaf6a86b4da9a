/*
 * Holds one mode's numeric id and its name as public fields.
 */
package com.obrirex.common;

public class SatnogsMode {
    public int id;
    public String name;
}
