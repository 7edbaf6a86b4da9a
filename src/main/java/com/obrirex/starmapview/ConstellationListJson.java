package com.obrirex.starmapview;

import java.util.ArrayList;

/**
 * Wrapper class for Json parse
 */
public class ConstellationListJson extends ArrayList<ConstellationPointJson>{
}
