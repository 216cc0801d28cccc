package me.alrino.smarteach.us;

/**
 * Comparative unit (score group 5).
 */
public class zComparative extends zUnit {
    public zComparative() {
        super(5);
    }
}
