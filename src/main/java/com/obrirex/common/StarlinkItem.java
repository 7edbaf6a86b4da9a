package com.obrirex.common;

/**
 * One Starlink launch train as the constellation list sends it: the launch, its time
 * ("dd-MM-yyyy HH:mm", UTC) and the NORAD numbers of the first and last satellite of the train.
 */
public class StarlinkItem {
    private int id;
    private String name;
    private String launchCode;
    private String launchTime;
    private String first;
    private String last;
    private Double stdMag;

    public StarlinkItem() {
    }

    /**
     * NORAD number of the first satellite of the train, 0 when missing or unreadable.
     */
    public int getFistVal() {
        return toInt(first);
    }

    /**
     * NORAD number of the last satellite of the train, 0 when missing or unreadable.
     */
    public int getLastVal() {
        return toInt(last);
    }

    public String getLaunchCode() {
        return launchCode;
    }

    public String getLaunchTime() {
        return launchTime;
    }

    public String getName() {
        return name;
    }

    /**
     * Throws NullPointerException when the list gives no standard magnitude.
     */
    public double getStdMagVal() {
        return stdMag;
    }

    private static int toInt(String value) {
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }
}
