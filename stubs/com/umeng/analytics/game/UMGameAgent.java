/* Stand-in for the UMeng game analytics SDK (not the real library): every call is kept in `calls`
 * and printed as one line. */
package com.umeng.analytics.game;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Each call is only stored and printed; unlike UMeng's SDK, nothing is sent, setDebugMode turns on
 * no SDK logging, and onKillProcess saves no pending data before the process ends.
 */
public class UMGameAgent {
    /** Every call received, in order, as printed. */
    public static final List<String> calls = new ArrayList<String>();
    public static boolean debugMode;
    /** The signed-in profile id, null after onProfileSignOff. */
    public static String profileId;
    public static int playerLevel;

    public static void init(Context context) {
        record("init()");
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
        record("setDebugMode(" + debug + ")");
    }

    public static void onResume(Context context) {
        record("onResume(" + context.getClass().getSimpleName() + ")");
    }

    public static void onPause(Context context) {
        record("onPause(" + context.getClass().getSimpleName() + ")");
    }

    public static void onKillProcess(Context context) {
        record("onKillProcess(" + context.getClass().getSimpleName() + ")");
    }

    public static void onEvent(Context context, String eventId) {
        record("onEvent(" + context.getClass().getSimpleName() + ", " + eventId + ")");
    }

    public static void onEvent(Context context, String eventId, Map<String, String> params) {
        record("onEvent(" + context.getClass().getSimpleName() + ", " + eventId + ", " + params + ")");
    }

    public static void onProfileSignIn(String id) {
        profileId = id;
        record("onProfileSignIn(" + id + ")");
    }

    public static void onProfileSignIn(String provider, String id) {
        profileId = id;
        record("onProfileSignIn(" + provider + ", " + id + ")");
    }

    public static void onProfileSignOff() {
        profileId = null;
        record("onProfileSignOff()");
    }

    public static void setPlayerLevel(int level) {
        playerLevel = level;
        record("setPlayerLevel(" + level + ")");
    }

    public static void use(String item, int amount, double price) {
        record("use(" + item + ", " + amount + ", " + price + ")");
    }

    public static void buy(String item, int amount, double price) {
        record("buy(" + item + ", " + amount + ", " + price + ")");
    }

    public static void bonus(double coins, int trigger) {
        record("bonus(" + coins + ", " + trigger + ")");
    }

    public static void pay(double money, double coins, int channel) {
        record("pay(" + money + ", " + coins + ", " + channel + ")");
    }

    public static void startLevel(String level) {
        record("startLevel(" + level + ")");
    }

    public static void finishLevel(String level) {
        record("finishLevel(" + level + ")");
    }

    public static void failLevel(String level) {
        record("failLevel(" + level + ")");
    }

    private static void record(String call) {
        calls.add("UMGameAgent." + call);
        System.out.println("[UMeng] UMGameAgent." + call);
    }
}
