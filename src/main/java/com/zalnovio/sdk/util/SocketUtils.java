/*
 * Byte helpers for outgoing socket data: an int turned into four bytes, a body masked with two
 * alternating key bytes, and two arrays joined.
 */
package com.zalnovio.sdk.util;

/**
 * Byte helpers of the game socket frames.
 */
public class SocketUtils {

    /**
     * Big-endian, like the frame.
     */
    public static byte[] intToByteArray(int value) {
        // Example: 258 (0x00000102) gives {0, 0, 1, 2}. Each cast keeps only the low eight bits of
        // its shift.
        return new byte[]{(byte) (value >> 24), (byte) (value >> 16), (byte) (value >> 8), (byte) value};
    }

    /**
     * XORs the body with the two key bytes alternately; applying it again restores the body.
     */
    public static byte[] encodeBody(byte[] body, byte key1, byte key2) {
        if (body == null) {
            return null;
        }
        byte[] out = new byte[body.length];
        for (int i = 0; i < body.length; i++) {
            // Even indexes use key1 and odd ones key2. For example, body {0x10, 0x20} with keys
            // 0x01 and 0x02 becomes {0x11, 0x22}.
            out[i] = (byte) (body[i] ^ (i % 2 == 0 ? key1 : key2));
        }
        return out;
    }

    public static byte[] concatBytes(byte[] first, byte[] second) {
        // A null array counts as empty, so concatBytes(null, null) returns a zero-length array,
        // never null.
        int firstLength = first == null ? 0 : first.length;
        int secondLength = second == null ? 0 : second.length;
        byte[] out = new byte[firstLength + secondLength];
        if (first != null) {
            System.arraycopy(first, 0, out, 0, firstLength);
        }
        if (second != null) {
            System.arraycopy(second, 0, out, firstLength, secondLength);
        }
        return out;
    }
}
