package me.alrino.smarteach.us;

/**
 * Questions unit (score group 6).
 */
public class zQuestions extends zUnit {
    public zQuestions() {
        super(6);
    }
}
