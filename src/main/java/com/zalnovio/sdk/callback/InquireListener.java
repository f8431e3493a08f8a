package com.zalnovio.sdk.callback;

public interface InquireLisener {
    void localPriceResult(String json);
}
