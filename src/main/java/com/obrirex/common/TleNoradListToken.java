/*
 * Gson type token for an ArrayList of TleNorad, which also holds a reference to a GetTle.
 */
package com.obrirex.common;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class TleNoradListToken extends TypeToken<ArrayList<TleNorad>> {
    //ArrayList<TleNorad>
    final GetTle owner;

    @SuppressWarnings("this-escape")
    public TleNoradListToken(GetTle owner){
        this.owner=owner;
    }
}
