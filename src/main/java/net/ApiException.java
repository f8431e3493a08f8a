/*
 * An unchecked exception carrying a numeric code beside its message.
 */
package net;

/**
 * A failed request: the envelope's code and msg, or -1 and the cause's message.
 */
public class ApiException extends RuntimeException {

    public int code;
    /**
     * Holds the same text that is passed to super, so it can be read as a plain field.
     */
    public String message;

    public ApiException(int code, String message) {
        super(message);
        this.code = code;
        this.message = message;
    }
}
