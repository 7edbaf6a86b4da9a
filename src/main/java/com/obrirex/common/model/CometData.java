/*
 * Mutable holder for one comet record, with string identifiers and numeric fields; it has no
 * methods or checks, so callers set and read fields directly.
 */
package com.obrirex.common.model;

public class CometData {
    public String prefix;
    public String pdes;
    public String full_name;
    public double tp;
    public double a;
    public double e;
    public double q;
    public double i;
    public double w;
    public double om;
    public double K1;
    public double K2;
    public double M1;
    public double M2;
    public double n;
    public double ma;
    public String id;
    public double mag;
}
