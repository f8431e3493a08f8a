/*
 * An empty implementation of ServiceListener that adds no behavior.
 */
package request;

import net.ServiceListener;

public final class HttpServiceImpl implements ServiceListener {
}
