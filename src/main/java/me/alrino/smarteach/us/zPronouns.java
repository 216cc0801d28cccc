package me.alrino.smarteach.us;

/**
 * Pronouns unit (score group 1).
 */
public class zPronouns extends zUnit {
    public zPronouns() {
        super(1);
    }
}
