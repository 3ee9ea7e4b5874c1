/*
 * Error categories, each with a String.format pattern that ErrorTypeFactory fills with arguments.
 */
package unnamed;

public enum ErrorKind {
    INTERSECTION_OF_ERROR_TYPES("Intersection of error types: %s");

    public final String format;

    ErrorKind(String format) {
        this.format = format;
    }
}
