package com.pritania.entity;

/**
 * One welfare tab: its title and the game name matched against installed apps.
 */
public class Type {

    private String title;
    private String realName;

    public String getTitle() {
        return title;
    }

    public String getRealName() {
        return realName;
    }
}
