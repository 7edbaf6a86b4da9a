/*
 * Holds a fixed table of satellite records as five public string arrays: a display name, an
 * alternative name, a catalogue number, an international code and a launch date. Nothing is
 * computed or looked up here, and every value is a literal set when an instance is built. All five
 * arrays hold 66 entries, so any index from 0 to 65 is valid in each. One index selects one row
 * across the arrays, so an entry added or removed in one array has to be matched in the other four
 * to keep the rows aligned.
 */
package com.obrirex.common;

/**
 * The fields are neither static nor final, so each instance builds its own arrays. Callers can
 * replace an array or change its elements, and every reader of that instance then sees the change.
 */
public class RadioSats {

    /**
     * Display names. The same index into altname and norad gives the matching row; for example,
     * index 15 pairs "ISS" with "ISS (ZARYA)" and "25544".
     */
    public String[] name = {"AO-Echo", "AO-40",
	    "ANUSAT", "ARISSat-1",
	    "BEESAT", "CAPE 1",
	    "COMPASS 1", "RS-13",
	    "Cubesat XI-IV", "CUBESAT XI-V",
	    "CUTE-I", "CUTE 1.7 & AOD 2",
	    "DELFI C3", "AO-27", "Hamsat",
	    "ISS", "ITAMSAT 1",
	    "ITUPSAT 1", "JAS-1B",
	    "JAS-2", "Uribyol 2",
	    "KKS-1", "MaSat-1",
	    "MOZ.5/SAFIR/RUBIN 5/SL-8", "PAYLOAD A",
	    "OPAL", "OPS 9328",
	    "Oscar 10/S400", "Oscar 11",
	    "Oscar 14", "Oscar 16",
	    "Oscar 17", "Oscar 18",
	    "Oscar 19", "Uosat F",
	    "KITSAT 1", "UOSAT-12",
	    "AO-7", "PANSAT",
	    "PCSat", "POSAT 1",
	    "PRISM", "RS-15",
	    "RUBIN 2", "Sapphire",
	    "Megsat 1", "Saudisat 1A",
	    "SAUDISAT 1B", "SO-50",
	    "Sedsat-1", "SEEDS",
	    "SSETI-EXPRESS", "STARS",
	    "SO-67", "SWISSCUBE",
	    "Gurwin Techsat 1B", "Tiungsat 1",
	    "TMSAT-1", "UWE-2",
	    "HO-68", "YUBILEINY",
	    "NOAA 15", "NOAA-L",
	    "NOAA 17", "NOAA 18",
	    "NOAA 19"};

    /**
     * Alternative names, in the same order as name. A lookup by this array can find more than one
     * index, because "SAUDISAT 1A" sits at both 45 and 46.
     */
    public String[] altname = {"AMSAT ECHO", "AMSAT OSCAR 40",
	    "ANUSAT", "ARISSAT-1",
	    "BEESAT", "CAPE 1",
	    "COMPASS 1", "COSMOS 2123",
	    "CUBESAT XI-IV", "CUBESAT XI-V",
	    "CUTE-1", "CUTE-1.7+APD II",
	    "DELFI C3", "EYESAT-1",
	    "HAMSAT", "ISS (ZARYA)",
	    "ITAMSAT", "ITUPSAT 1",
	    "JAS 1B (FUJI 2)", "JAS 2",
	    "KITSAT 2", "KKS-1 (KISEKI)",
	    "MASAT", "MOZ.5/SAFIR/RUBIN 5/SL-8",
	    "MOZHAYETS 4", "OPAL",
	    "OPS 9328 (IDSCS 15)", "OSCAR 10",
	    "OSCAR 11 (UoSAT 2)", "OSCAR 14",
	    "OSCAR 16 (PACSAT)", "OSCAR 17 (DOVE)",
	    "OSCAR 18 (WEBERSAT)", "OSCAR 19 (LUSAT)",
	    "OSCAR 22 (UoSAT 5)", "OSCAR 23 (KITSAT 1)",
	    "OSCAR 36 (UOSAT 12)", "OSCAR 7",
	    "PAN SAT", "PCSAT",
	    "POSAT 1", "PRISM (HITOMI)",
	    "RADIO ROSTO", "RUBIN 2",
	    "SAPPHIRE", "SAUDISAT 1A",
	    "SAUDISAT 1A", "SAUDISAT 1B",
	    "SAUDISAT 1C", "SEDSAT 1",
	    "SEEDS", "SSETI-EXPRESS",
	    "STARS (KUKAI)", "SUMBANDILA",
	    "SWISSCUBE", "TECHSAT 1B",
	    "TIUNGSAT 1", "TMSAT",
	    "UWE-2", "XIWANG-1 (HOPE-1)",
	    "YUBILEINY", "NOAA 15",
	    "NOAA 16", "NOAA 17",
	    "NOAA 18", "NOAA 19"};

    /**
     * Catalogue numbers are kept as decimal text without zero padding, so their lengths differ:
     * "2655" has four digits and "25544" has five. Compare them as strings only for equality, and
     * parse them before sorting or range checks.
     */
    public String[] norad = {"28375", "26609",
	    "34808", "37772",
	    "35933", "31130",
	    "32787", "21089",
	    "27848", "28895",
	    "27844", "32785",
	    "32789", "22825",
	    "28650", "25544",
	    "22826", "35935",
	    "20480", "24278",
	    "22828", "33499",
	    "38081", "28898",
	    "27939", "26063",
	    "2655", "14129",
	    "14781", "20437",
	    "20439", "20440",
	    "20441", "20442",
	    "21575", "22077",
	    "25693", "7530",
	    "25520", "26931",
	    "22829", "33493",
	    "23439", "27605",
	    "26932", "26545",
	    "26546", "26549",
	    "27607", "25509",
	    "32791", "28894",
	    "33498", "35870",
	    "35932", "25397",
	    "26548", "25396",
	    "35934", "36122",
	    "32953", "25338",
	    "26536", "27453",
	    "28654", "33591"};

    /**
     * International codes as text, one per row. Nothing here parses or checks their layout, so a
     * caller that splits them must handle each entry as written.
     */
    public String[] intCode = {"2004-025K", "2000-072B",
	    "2009-019B", "1998-067CK",
	    "2009-051C", "2007-012P",
	    "2008-021E", "1991-007A",
	    "2003-031J", "2005-043F",
	    "2003-031E", "2008-021C",
	    "2008-021G", "1993-061C",
	    "2005-017B", "1998-067A",
	    "1993-061D", "2009-051E",
	    "1990-013C", "1996-046B",
	    "1993-061F", "2009-002H",
	    "2012-006E", "2005-043G",
	    "2003-042A", "2000-004C",
	    "1967-003H", "1983-058B",
	    "1984-021B", "1990-005B",
	    "1990-005D", "1990-005E",
	    "1990-005F", "1990-005G",
	    "1991-050B", "1992-052B",
	    "1999-021A", "1974-089B",
	    "1998-064B", "2001-043C",
	    "1993-061G", "2009-002B",
	    "1994-085A", "2002-058A",
	    "2001-043D", "2000-057A",
	    "2000-057B", "2000-057E",
	    "2002-058C", "1998-061B",
	    "2008-021J", "2005-043E",
	    "2009-002G", "2009-049F",
	    "2009-051B", "1998-043D",
	    "2000-057D", "1998-043C",
	    "2009-051D", "2009-072B",
	    "2008-025A", "1998-030A",
	    "2000-055-A", "2002-032-A",
	    "2005-018-A", "2009-005-A"};

    /**
     * Launch dates as English text with a spelled-out month, day and year. They are not date
     * objects, so ordering or comparing them needs parsing first.
     */
    public String[] launchdate = {"June 29, 2004", "November 16, 2000",
	    "April 20, 2009", "November 20, 1998",
	    "September 23, 2009", "April 17, 2007",
	    "April 28, 2008", "February 5, 1991",
	    "June 30, 2003", "October 27, 2005",
	    "June 30, 2003", "April 28, 2008",
	    "April 28, 2008", "September 26, 1993",
	    "May 5, 2005", "November 20, 1998",
	    "September 26, 1993", "September 23, 2009",
	    "February 7, 1990", "August 17, 1996",
	    "September 26, 1993", "January 23, 2009",
	    "February 13, 2012", "October 27, 2005",
	    "September 27, 2003", "January 27, 2000",
	    "January 18, 1967", "June 16, 1983",
	    "March 1, 1984", "January 22, 1990",
	    "January 22, 1990", "January 22, 1990",
	    "January 22, 1990", "January 22, 1990",
	    "July 17, 1991", "August 10, 1992",
	    "April 21, 1999", "November 15, 1974",
	    "October 29, 1998", "September 30, 2001",
	    "September 26, 1993", "January 23, 2009",
	    "December 26, 1994", "December 20, 2002",
	    "September 30, 2001", "September 26, 2000",
	    "September 26, 2000", "September 26, 2000",
	    "December 20, 2002", "October 24, 1998",
	    "April 28, 2008", "October 27, 2005",
	    "January 23, 2009", "September 17, 2009",
	    "September 23, 2009", "July 10, 1998",
	    "September 26, 2000", "July 10, 1998",
	    "September 23, 2009", "December 15, 2009",
	    "May 23, 2008", "May 13, 1998",
	    "September 21, 2000", "June 24, 2002",
	    "May 20, 2005", "February 6, 2009"};

}
