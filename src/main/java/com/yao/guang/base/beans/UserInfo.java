/*
 * Holds only the current city, with no setter here; toString prints it in quotes, or null when
 * unset.
 */
package com.yao.guang.base.beans;

/**
 * The signed-in user of the SDK account service.
 */
public class UserInfo {
    private String currentCity;

    public String getCurrentCity() {
        return currentCity;
    }

    @Override
    public String toString() {
        return "UserInfo{currentCity='" + currentCity + "'}";
    }
}
