package app.request;

import net.ServiceListener;

/**
 * ServiceListener 的空实现
 */
public final class ServiceMarker implements ServiceListener {}
