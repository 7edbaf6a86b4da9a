package com.obrirex.issdetector;

/**
 * Holds the package-scoped C2D_MESSAGE permission name as a constant.
 */
public final class Manifest {
    public static final class permission {
        /**
         * Permission to register and receive messages.
         */
        public static final String C2D_MESSAGE="com.obrirex.issdetector.permission.C2D_MESSAGE";
    }
}
