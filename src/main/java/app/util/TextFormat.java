package app.util;

import java.util.Locale;

public final class TextFormat {
    private TextFormat() {
    }

    /** Formats with Locale.US, so thread names are the same under every device locale. */
    public static String format(String format, Object... args) {
        // Locale.US keeps digits ASCII; for example, 5 stays "5" under locales with other
        // numerals.
        return String.format(Locale.US, format, args);
    }
}
