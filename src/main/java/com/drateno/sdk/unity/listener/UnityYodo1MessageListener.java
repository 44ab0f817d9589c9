package com.drateno.sdk.unity.listener;

/**
 * Receives a message meant for the named method of the named game object.
 */
public interface UnityYodo1MessageListener {
    void unitySendMessage(String gameObject, String method, String message);
}
