/*
 * Two callbacks that BusManager calls on each registered object that implements this interface:
 * one after login and one after logout.
 */
package com.pribebex.intermodal.interfaces;

public interface LoginNotice {
    void LoginNotice();

    void LogOutNotice();
}
