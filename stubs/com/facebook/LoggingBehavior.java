/* Stand-in for the Facebook SDK (not the real library): the log categories the host switches on. */
package com.facebook;

public enum LoggingBehavior {
    APP_EVENTS
}
