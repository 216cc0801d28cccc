package me.alrino.smarteach.us;

/**
 * Complex test: zTest's mixed run ("groups" -2) and its combined result.
 */
public class zCTest extends zUnit {
    public zCTest() {
        super(-2);
    }
}
