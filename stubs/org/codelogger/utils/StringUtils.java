// Stand-in for the outside library org.codelogger.utils (not served by any registry), written from the project's callers.
package org.codelogger.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StringUtils {

    private StringUtils() {
    }

    public static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }

    public static boolean isBlank(String text) {
        return text == null || text.trim().isEmpty();
    }

    public static boolean isNotBlank(String text) {
        return !isBlank(text);
    }

    public static boolean containsIgnoreCase(String text, String part) {
        return text != null && part != null && text.toLowerCase().contains(part.toLowerCase());
    }

    // Every substring of text matched by regex, in order.
    public static List<String> getStringsByRegex(String text, String regex) {
        List<String> matches = new ArrayList<String>();
        if (text != null) {
            Matcher matcher = Pattern.compile(regex).matcher(text);
            while (matcher.find()) {
                matches.add(matcher.group());
            }
        }
        return matches;
    }

    // Removes every whitespace character, inner ones included.
    public static String trimAllWhitespace(String text) {
        return text == null ? null : text.replaceAll("\\s+", "");
    }
}
