package net.selsavik.frenchverbs.util;

public class TimeHelper {

    /**
     * @return a long value corresponding to the current system time
     */
    public static long getCurrentTime() {
        return System.currentTimeMillis();
    }

    /**
     * @param currentTime the later time to compare to
     * @param time we compute the number of days since this time
     * @return an int with the number of days from "time" to "currentTime"
     *
     * Rough method, since taking no account of the leap second / leap year problem
     * precision is not guaranteed.
     */
    public static int roughDaysCalculations(long currentTime, long time) {
        // A negative interval, when time is later than currentTime, gives zero or a negative day
        // count.
        long interval = currentTime - time;
        // Integer division truncates, so for example 47 hours is 1 day, and the cast to int keeps
        // whole days.
        int days  = (int) (interval / (24*60*60L*1000L));
        return days;
    }
}
