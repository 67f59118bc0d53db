/*
 * Holds the key under which the statement screen's response extra travels.
 */
package util;

/** Intent extra keys of the AEPS module's statement screen. */
public class ExtraKeys {
    public static class Extras {
        public static String responseKey() {
            return "response";
        }
    }
}
