/*
 * Describes one payment option with alias and icon strings, two Drawables, an int discount, an int
 * selection flag, and pay type and country strings.
 */
package com.zalnovio.sdk.bean;

import android.graphics.drawable.Drawable;

import java.io.Serializable;

public class PayAliasBean implements Serializable {
   public String alias;

    public String icon;
    public Drawable drawable;

    public int discount;

    /**
     * isSelect is an int rather than a boolean, and its default is 0.
     */
    public  int isSelect;

    public String pay_type;
    public String country;
    public String country_desc;

    public Drawable discountDrawable;

}
