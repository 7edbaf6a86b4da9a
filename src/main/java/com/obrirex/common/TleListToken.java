/*
 * Gson type token for an ArrayList of Tle that also holds a reference to a GetTle.
 */
package com.obrirex.common;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class TleListToken extends TypeToken<ArrayList<Tle>> {
    //ArrayList<Tle>
    final GetTle owner;

    @SuppressWarnings("this-escape")
    public TleListToken(GetTle owner){
        this.owner=owner;
    }
}
