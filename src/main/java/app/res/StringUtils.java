package app.res;

public final class StringUtils {
    /**
     * Two nulls count as equal; otherwise the result is the negated comparison.
     */
    public static final boolean notEqualsIgnoreCase(String first, String second, boolean ignoreCase) {
        if (first == null && second == null) {
            return false;
        }
        return !kotlin.text.StringsKt.equals(first, second, ignoreCase);
    }
}
