/*
 * Reply whose data is left untyped, holding whatever the parser produces.
 */
package com.zalnovio.sdk.bean;

import api.ApiResponse;

public class SocketToHttpBackBean extends ApiResponse {

    public Object data;

}
