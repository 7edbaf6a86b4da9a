package com.obrirex.issdetector;

/**
 * Third and fourth parts of the store's public key, which ExtensionPurchase joins after the two
 * parts in PreferenceScreen11Plus. The key is not in the sources, so no value is set here.
 */
public class Container {
    public static String part3;
    public static String part4;
}
