package net;

/**
 * Hook object the SDK hands to RxSchedulers.httpService at start.
 */
public interface ServiceListener {
}
