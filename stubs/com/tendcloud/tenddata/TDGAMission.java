/* Stand-in for TalkingData's mission tracking (not the real library): calls are recorded through
 * TalkingDataGA. */
package com.tendcloud.tenddata;

public class TDGAMission {
    public static void onBegin(String missionId) {
        TalkingDataGA.record("TDGAMission.onBegin(" + missionId + ")");
    }

    public static void onCompleted(String missionId) {
        TalkingDataGA.record("TDGAMission.onCompleted(" + missionId + ")");
    }

    public static void onFailed(String missionId, String cause) {
        TalkingDataGA.record("TDGAMission.onFailed(" + missionId + ", " + cause + ")");
    }
}
