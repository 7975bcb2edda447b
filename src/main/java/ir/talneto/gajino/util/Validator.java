/*
 * Checks strings against two regexes, digits only and Iranian mobile numbers; null or empty input
 * is rejected.
 */
package ir.talneto.gajino.util;

public class Validator {
    private static final String KEY_NUMBER_MATCHER_PATTERN = "\\d+";
    /**
     * Optional +98, 98 or 0 prefix, then 9 and nine digits, e.g. 09121234567.
     */
    private static final String KEY_PHONE_NUMBER_MATCHER_PATTERN = "^(\\+?98|0)?(9\\d{9})$";

    public static boolean isNumber(String value) {
        if (value == null || value.length() == 0) return false;
        return value.matches(KEY_NUMBER_MATCHER_PATTERN);
    }

    public static boolean isPhoneNumberValid(String value) {

        if (value == null || value.length() == 0) return false;
        return value.matches(KEY_PHONE_NUMBER_MATCHER_PATTERN);
    }
}
