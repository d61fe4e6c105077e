// Stand-in for EventBus under its shrunk name (org.greenrobot.eventbus.c = EventBus); hands on to EventBus.getDefault().
package org.greenrobot.eventbus;

public class c {
    private static final c INSTANCE = new c();

    private c() {
    }

    /** getDefault() */
    public static c a() {
        return INSTANCE;
    }

    /** post(event) */
    public void c(Object event) {
        EventBus.getDefault().post(event);
    }
}
