package com.obrirex.issdetector;

/**
 * Third and fourth parts of the store's public key, which ExtensionPurchase joins after the two
 * parts in PreferenceScreen11Plus. The key is not in the sources; like those, these hold none.
 */
public class Container {
    static final String part3 = "";
    static final String part4 = "";
}
