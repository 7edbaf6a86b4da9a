package com.obrirex.issdetector;

/**
 * An empty subclass. All behaviour comes from com.obrirex.common.Event.
 */
public class Event extends com.obrirex.common.Event {}
