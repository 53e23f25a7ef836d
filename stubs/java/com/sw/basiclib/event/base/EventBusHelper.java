// Stand-in for the maker's basiclib EventBusHelper: a thin wrapper over EventBus.getDefault().
package com.sw.basiclib.event.base;

import org.greenrobot.eventbus.EventBus;

public class EventBusHelper {
    /** Registers once: a subscriber already registered is skipped. */
    public static void register(Object subscriber) {
        if (!EventBus.getDefault().isRegistered(subscriber)) EventBus.getDefault().register(subscriber);
    }

    public static void unregister(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }

    public static void post(Object event) {
        EventBus.getDefault().post(event);
    }
}
