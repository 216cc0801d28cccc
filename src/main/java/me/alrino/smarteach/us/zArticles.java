package me.alrino.smarteach.us;

/**
 * Articles unit (score group 2).
 */
public class zArticles extends zUnit {
    public zArticles() {
        super(2);
    }
}
