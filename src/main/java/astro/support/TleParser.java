package astro.support;

/**
 * Parse the elements of a Two Line Element Set.
 */
public class TleParser {

    private static final String TAG = "tleParser";

    /**
     * Convert a satellite number from TLE format to decimal.
     * Supports both purely numeric and letter-prefixed (alphanumeric) formats.
     *
     * @param satnumStr string number from TLE line.
     * @return Decimal satellite number.
     */
    public static int convertTleSatNum(String satnumStr) {
        if (satnumStr != null) {
            // Short strings skip the space-to-zero step, so an empty string or one containing
            // spaces throws NumberFormatException.
            if (satnumStr.length() < 5) {
                return Integer.parseInt(satnumStr);
            } else {
                // if first character is an alphabetic character, then this is the new TLE sat number that needs to be mapped into standard numbers
                // replace NORAD spaces with zeros to get proper numbers
                String satnum = satnumStr.replace(" ", "0");
                char   first  = satnum.charAt(0);

                if (Character.isDigit(first)) {
                    return Integer.parseInt(satnum);
                } else if (Character.isLetter(first)) {
                    char upper = (char) Character.toUpperCase(first);

                    // I and O are not used
                    switch (upper) {
                        case 'I':
                        case 'O':
                            throw new IllegalArgumentException("Invalid letter in satellite number: " + upper);
                        default:
                            break;
                    }

                    if ('A' <= upper && upper <= 'H') {
                        // A to H map to 10 to 17, so "A0001" gives 10 * 10000 + 1 = 100001.
                        upper -= 'A' - 10;
                    } else if ('J' <= upper && upper <= 'N') {
                        upper -= 'J' - 18;
                    } else if ('P' <= upper && upper <= 'Z') {
                        // P to Z map to 23 to 33, so "Z9999" gives the largest value, 339999.
                        upper -= 'P' - 23;
                    } else {
                        throw new IllegalArgumentException("Unexpected character: " + (char) upper);
                    }

                    // the leading letter stands for the ten-thousands digits
                    return 10000 * upper + Integer.parseInt(satnum.substring(1));

                } else {
                    throw new IllegalArgumentException("Invalid character in satellite number: " + first);
                }
            }

        } else {
            throw new IllegalArgumentException("Invalid satellite number string: " + satnumStr);
        }
    }
}
