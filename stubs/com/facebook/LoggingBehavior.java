// Stand-in for the Facebook SDK's LoggingBehavior (only the value the app names).
package com.facebook;

public enum LoggingBehavior {
    APP_EVENTS
}
