package com.prirara.videostatus.hukostatus.effect_demo.model;

import d.e.d.v.a_2;
import d.e.d.v.c_2;

import java.io.Serializable;

/**
 * Holds a name and an icon. There are no setters, so both stay null unless filled from outside.
 */
public class Category implements Serializable {

    @a_2
    @c_2("Name")
    String name;

    @a_2
    @c_2("Icon")
    String icon;

    public String getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

}
