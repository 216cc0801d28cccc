package me.alrino.smarteach.us;

/**
 * Prepositions of time unit (score group 3).
 */
public class zTime extends zUnit {
    public zTime() {
        super(3);
    }
}
