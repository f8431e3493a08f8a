/*
 * Holds a single static flag for the whole process, false until something sets it.
 */
package socket;

/**
 * Once-per-process guard of the game socket setup.
 */
public class SocketBootstrap {
    public static boolean initialized;
}
