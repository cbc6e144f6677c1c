/*
 * Lazily created singleton that keeps registered objects and fans out login and logout events.
 * Only registrants that implement LoginNotice are called. Each notice iterates over a copy of the
 * list, so a callback can register or unregister during delivery without a
 * ConcurrentModificationException.
 */
package com.pribebex.intermodal.tools;

import com.pribebex.intermodal.interfaces.LoginNotice;

import java.util.ArrayList;
import java.util.List;

/**
 * 把登录、退出登录通知给注册的界面
 */
public class BusManager {
    private static BusManager instance;
    /**
     * Holds strong references, so a registered object stays reachable until RemoveBus. Adding an
     * object twice makes it get every call twice.
     */
    private final List<Object> buses = new ArrayList<>();

    public static BusManager getInstance() {
        if (instance == null) {
            instance = new BusManager();
        }
        return instance;
    }

    public void addBus(Object bus) {
        buses.add(bus);
    }

    public void RemoveBus(Object bus) {
        // Removes one occurrence, so an object added twice needs two removes.
        buses.remove(bus);
    }

    public void loginNotice() {
        for (Object bus : new ArrayList<>(buses)) {
            if (bus instanceof LoginNotice) {
                ((LoginNotice) bus).LoginNotice();
            }
        }
    }

    public void logOutNotice() {
        for (Object bus : new ArrayList<>(buses)) {
            if (bus instanceof LoginNotice) {
                ((LoginNotice) bus).LogOutNotice();
            }
        }
    }
}
