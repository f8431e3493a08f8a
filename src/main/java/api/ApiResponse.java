/*
 * Holds the status fields shared by every backend reply bean: the numeric code and its message.
 */
package api;

import java.io.Serializable;

/**
 * Envelope of every SDK backend reply: code 0 is success, any other code carries msg. Each bean
 * adds its own data.
 */
public class ApiResponse implements Serializable {

    public int code;
    public String msg;
}
