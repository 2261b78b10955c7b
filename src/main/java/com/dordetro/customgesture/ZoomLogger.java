/*
 * Joins values into one space-separated message and, instead of printing it, keeps the latest
 * message and its tag in static fields shared by every instance, gated by one static level
 * threshold.
 */
package com.dordetro.customgesture;

public final class ZoomLogger {

    public static final int LEVEL_VERBOSE = 0;
    public static final int LEVEL_INFO = 1;
    public static final int LEVEL_WARNING = 2;
    public static final int LEVEL_ERROR = 3;

    /**
     * Shared by all instances: a level passes when it is at or above this value, so the default
     * records nothing from info or verbose.
     */
    private static int logLevel=LEVEL_ERROR;
    private String tag;

    private ZoomLogger(String tag){
        this.tag = tag;
    }

    static String lastMessage,lastTag;

    static ZoomLogger create(String tag){
        return new ZoomLogger(tag);
    }

    private boolean isLoggable(int level){
        return logLevel <= level;
    }

    private String formatMessage(int level,Object ... values){
        String message = "";
        // Below the threshold the values are never turned into strings and an empty string
        // results; values 3, null, "x" give "3 null x".
        if(isLoggable(level)) {
            int i = 0, size = values.length;
            while (i < size) {
                message += (values[i] + " ");
                i++;
            }
        }
        return message.trim();
    }

    public static void setLogLevel(int level) {
        logLevel = level;
    }

    void print(String message){
        // Gated on LEVEL_INFO whatever level the message was formatted with.
        if(isLoggable(LEVEL_INFO)) {
            lastMessage = message;
            lastTag = tag;
        }
    }

    void info(Object... values){
        print(formatMessage(LEVEL_INFO,values));
    }

    void verbose(Object... values){
        print(formatMessage(LEVEL_VERBOSE,values));
    }

}
