/*
 * Holds one satellite record entirely as strings, with getters and setters for each field. Every
 * field starts at a placeholder rather than null: "0" for norad, "n" and "y" for the two flags,
 * and "NONE" for the rest. Two helpers turn text into numbers with fallbacks: getNoradVal gives an
 * int, and getStdMagVal gives a double.
 */
package com.obrirex.common;

public class SatItem {

    /**
     * Starts as "0", so getNoradVal parses it to 0 without error until a real id is set.
     */
    private String norad = "0";
    private String satType = "NONE";
    private String name = "NONE";
    private String altName = "NONE";
    private String intCode = "NONE";
    private String linkNasa = "NONE";
    private String linkWiki = "NONE";
    private String linkMpc = "NONE";
    private String linkAmsat = "NONE";
    private String linkHA = "NONE";
    private String linkOther = "NONE";
    private String freq01 = "NONE";
    private String freq02 = "NONE";
    private String possible24h = "n";
    private String inList = "y";
    /**
     * Kept as text; the "NONE" default fails to parse, so getStdMagVal falls back to 20 until a
     * number is stored.
     */
    private String stdMag = "NONE";
    private String extraData = "NONE";

    public String getAltName() {
        return altName;
    }

    public String getExtraData() {
        return extraData;
    }

    public String getFreq01() {
        return freq01;
    }

    public String getFreq02() {
        return freq02;
    }

    public String getInList() {
        return inList;
    }

    public String getIntCode() {
        return intCode;
    }

   public String getLinkAmsat() {
       return linkAmsat;
   }

    public String getLinkHA() {
        return linkHA;
    }

    public String getLinkMpc() {
        return linkMpc;
    }

    public String getLinkNasa() {
        return linkNasa;
    }

    public String getLinkOther() {
        return linkOther;
    }

    public String getLinkWiki() {
        return linkWiki;
    }

    public String getName() {
        return name;
    }

    public String getNorad() {
        // setNorad accepts null, so a null value comes back here as an empty string rather than
        // null.
        return (norad!=null) ? norad : "";
    }

    /**
     * Returns 0 whenever norad cannot be parsed. When norad is null, length() throws and the outer
     * catch quietly swallows it. When it is empty, no parse is tried. Text that is not a number
     * prints a stack trace. Example: "25544" gives 25544, while "abc" gives 0.
     */
    public int getNoradVal(){
        int noradInt = 0;
        try {
            if (norad.length()>0) {
               try {
                noradInt = Integer.valueOf(norad);
               } catch (NumberFormatException e) {
                   e.printStackTrace();
               }
            }
        } catch (NullPointerException e) {
        }
        return noradInt;
    }

    public String getPossible24h() {
        return possible24h;
    }

    public String getSatType() {
        return satType;
    }

    public String getStdMag() {
        return stdMag;
    }

    public double getStdMagVal(){
        // 20 is the fallback result for both null and unparsable text, such as the "NONE" default;
        // "-1.8" parses to -1.8.
        double ret = 20;
        try {
            ret = Double.valueOf(stdMag);
        } catch (NumberFormatException | NullPointerException e) {
        }
        return ret;
    }

    public void setAltName(String altName) {
        this.altName = altName;
    }

    public void setExtraData(String extraData) {
        this.extraData = extraData;
    }

    public void setFreq01(String freq01) {
        this.freq01 = freq01;
    }

    public void setFreq02(String freq02) {
        this.freq02 = freq02;
    }

    public void setInList(String inList) {
        this.inList = inList;
    }

    public void setIntCode(String intCode) {
        this.intCode = intCode;
    }

    public void setLinkAmsat(String linkAmsat) {
        this.linkAmsat = linkAmsat;
    }

    public void setLinkHA(String linkHA) {
        this.linkHA = linkHA;
    }

    public void setLinkMpc(String linkMpc) {
        this.linkMpc = linkMpc;
    }

    public void setLinkNasa(String linkNasa) {
        this.linkNasa = linkNasa;
    }

    public void setLinkOther(String linkOther) {
        this.linkOther = linkOther;
    }

    public void setLinkWiki(String linkWiki) {
        this.linkWiki = linkWiki;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNorad(String norad) {
        this.norad = norad;
    }

    public void setPossible24h(String possible24h) {
        this.possible24h = possible24h;
    }

    public void setSatType(String satType) {
        this.satType = satType;
    }

    public void setStdMag(String stdMag) {
        this.stdMag = stdMag;
    }

}
