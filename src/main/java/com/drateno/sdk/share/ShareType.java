/*
 * Integer codes for the "type" field of a share request, matched by FacebookHelper.share.
 */
package com.drateno.sdk.share;

public class ShareType {
    public static final int Photo = 2;
    public static final int Links = 1;

}
