/*
 * Joins message parts into one space-separated string and records the latest string with its
 * logger's tag in static fields that every instance shares. A static level threshold gates both
 * the joining and the recording.
 */
package com.dordetro.customgesture;

public final class TagLogger {
    static String lastMessage = null;
    static String lastTag = null;
    private static int logLevel = 3;

    private String tag;

    private TagLogger(String tag) {
        this.tag = tag;
    }

    static TagLogger forTag(String tag) {
        return new TagLogger(tag);
    }

    /**
     * A priority passes only when it is at least logLevel, so with logLevel at 3 the priorities 1
     * and 0 used below both fail and format returns an empty string.
     */
    private boolean isLoggable(int priority) {
        return logLevel <= priority;
    }

    private String format(int priority, Object... messages) {
        String message = "";
        if (isLoggable(priority)) {
            for (Object obj : messages) {
                message += obj + " ";
            }
        }
        return message.trim();
    }

    // Keeps the most recent message and its tag instead of printing them.
    void log(String format) {
        if (isLoggable(1)) {
            TagLogger.lastTag = this.tag;
            TagLogger.lastMessage = format;
        }
    }

    void info(Object... messages) {
        log(format(1, messages));
    }

    void debug(Object... messages) {
        log(format(0, messages));
    }
}
