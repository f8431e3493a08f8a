/*
 * Base message that holds a type code and an event_flag, which each new instance takes from
 * Kits.createRandom6().
 */
package com.zalnovio.sdk.bean;

import com.zalnovio.sdk.util.Kits;

import java.io.Serializable;

public class BaseSocketToHttpBean implements Serializable {

    public String event_flag =  Kits.createRandom6();
    /**
     * type defaults to 0 when unset.
     */
    public int type;
}
