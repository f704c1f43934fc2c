package com.torlanex.stuimaiqu.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Format checks for what the forms take in.
 */
public class ZhengZeUtils {

    /**
     * ID_WEIGHTS[i] multiplies digit i, and ID_CHECK_CHARS is indexed by the weighted sum mod 11.
     */
    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] ID_CHECK_CHARS = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    /**
     * Mainland China mobile number: 11 digits starting with 13 to 19.
     */
    public static boolean isMobileNO(String mobiles) {
        // matches needs the whole string, so spaces or a +86 prefix fail.
        return mobiles != null && mobiles.matches("1[3-9]\\d{9}");
    }

    /**
     * type 0: an 18-digit resident ID number (GB 11643): region code, a valid birth date, order
     * code and the check character (digit or X). Any other type: a visa/passport number, 5 to 20
     * letters or digits.
     */
    public static boolean isidCards(String idCard, int type) {
        if (idCard == null) {
            return false;
        }
        if (type != 0) {
            return idCard.matches("[A-Za-z0-9]{5,20}");
        }
        // The pattern allows any day 01-31; whether that day exists in its month is checked next.
        if (!idCard.matches("[1-9]\\d{5}(18|19|20)\\d{2}(0[1-9]|1[0-2])(0[1-9]|[12]\\d|3[01])\\d{3}[0-9Xx]")) {
            return false;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        // Without this, 0230 would roll over into March and pass.
        format.setLenient(false);
        try {
            // Characters 6 to 13 are yyyyMMdd after the six-digit region code.
            format.parse(idCard.substring(6, 14));
        } catch (ParseException e) {
            // e.g. 0230 or 0229 in a common year
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            // Only the first 17 characters are used, all digits by the pattern; the 18th may be X.
            sum += (idCard.charAt(i) - '0') * ID_WEIGHTS[i];
        }
        // Upper-casing lets a lowercase x match.
        return Character.toUpperCase(idCard.charAt(17)) == ID_CHECK_CHARS[sum % 11];
    }
}
