/*
 * Holds one shared, lazily created object with three verification strings. Each string starts
 * empty and is only read through getters. The first getInstance call creates the object, and later
 * calls return that same object.
 */
package com.pribebex.intermodal.Geetest;

/**
 * 极验验证结果，未通过验证时为空
 */
public class GeetestManager {
    private static GeetestManager instance;
    private String geetest_challenge = "";
    private String geetest_validate = "";
    private String geetest_seccode = "";

    public static GeetestManager getInstance() {
        // There is no locking here, so the single-instance rule relies on callers using one
        // thread.
        if (instance == null) {
            instance = new GeetestManager();
        }
        return instance;
    }

    public String getGeetest_challenge() {
        return geetest_challenge;
    }

    public String getGeetest_validate() {
        return geetest_validate;
    }

    public String getGeetest_seccode() {
        return geetest_seccode;
    }
}
