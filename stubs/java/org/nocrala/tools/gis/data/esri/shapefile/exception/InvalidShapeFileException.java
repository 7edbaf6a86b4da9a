/* Part of the small ESRI shapefile reader that replaces the nocrala library (not served). */
package org.nocrala.tools.gis.data.esri.shapefile.exception;

public class InvalidShapeFileException extends Exception {
    public InvalidShapeFileException(String message) {
        super(message);
    }
}
