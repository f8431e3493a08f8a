/*
 * ApiResponse subclass whose data payload is a plain string rather than a nested object.
 */
package com.zalnovio.sdk.bean;

import api.ApiResponse;

public class AuditVersionBean extends ApiResponse {

    public String data;
}
