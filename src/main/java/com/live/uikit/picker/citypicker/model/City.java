package com.live.uikit.picker.citypicker.model;

/**
 * A city offered by CityPicker.
 */
public class City {
    private final String name;

    public City(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
