/* Stand-in for NativeX's session listener (not the real library). */
package com.nativex.monetization.listeners;

public interface SessionListener {
    void createSessionCompleted(boolean success, boolean sessionReset, String message);
}
