/*
 * Holds an immutable pair of strings, a name and an install value, fixed by the constructor and
 * exposed through getters.
 */
package com.welrinix.soccerplayer.model;

public class Skin {

    private final String name;
    private final String install;

    public String getName() {
        return name;
    }

    public String getInstall() {
        return install;
    }

    public Skin(String name, String install) {
        this.name = name;
        this.install = install;
    }
}
