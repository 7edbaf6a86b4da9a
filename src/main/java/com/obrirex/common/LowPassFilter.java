package com.obrirex.common;

/**
 * Smooths sensor readings: each new reading moves the output only part of the way towards it.
 */
public class LowPassFilter {

    /**
     * Share of the new reading taken in each step (0..1); smaller is smoother and slower.
     */
    private static final float ALPHA = 0.25f;

    /**
     * Returns output moved towards input, or input itself when there is no output yet.
     */
    public static float[] lowPassNew(float[] input, float[] output) {
        if (output == null) {
            return input;
        }
        for (int i = 0; i < input.length && i < output.length; i++) {
            output[i] = output[i] + ALPHA * (input[i] - output[i]);
        }
        return output;
    }
}
