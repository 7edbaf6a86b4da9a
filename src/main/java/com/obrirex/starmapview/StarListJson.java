package com.obrirex.starmapview;

import java.util.ArrayList;

/**
 * Wrapper class for the star list
 */
public class StarListJson extends ArrayList<StarJson> {
}
