/*
 * Base type for socket messages; subclasses supply a message id and their bytes.
 */
package socket;

/**
 * A message that can be written to the game socket.
 */
public abstract class BaseProtocol {

    public abstract int getMsgId();

    public abstract byte[] pack();
}
