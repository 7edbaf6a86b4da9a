/*
 * Groups one satellite's descriptive fields as package-private strings with no initial values, so
 * each starts as null.
 */
package com.obrirex.common;

public class Satellite {

    String norad;

    String satType ;

    String name ;

    String altName;

    String stdMag ;

    String linkAmsat ;

    String linkMpc ;

    String linkNasa ;

    String linkHA;

    String linkOther ;

    String freq01 ;

    String freq02 ;

    String extraData ;

    String intCode ;

    String inList ;

    String linkWiki ;
}
