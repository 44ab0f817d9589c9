package com.drateno.android.ops.usercenter;

/**
 * Registration sends the same fields and sign as a login with username and password.
 */
public class GameUserRegRequest extends GameUserLoginRequest {
}
