package com.drateno.sdk.unity.listener;

/**
 * Receives a message tagged with the function name and key name it is meant for.
 */
public interface UnityYodo1MessageListener {
    void unitySendMessage(String functionName, String keyname, String message);
}
