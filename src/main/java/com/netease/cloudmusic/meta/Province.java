/*
 * Holds a region's id, name, type code and alias plus a mutable list of its City entries, each
 * field reached through a plain getter and setter. Cities are inner instances tied to their
 * Province, and toString prints the whole tree with each city shown as "id:name".
 */
package com.netease.cloudmusic.meta;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A province-level region with its cities. Type 0 is a province, 1 the group of municipalities and 2
 * the group of special administrative regions (whose members are its "cities").
 */
public class Province implements Serializable {

    private static final long serialVersionUID = 1L;

    private int id;

    private String name;

    private int type;

    private String alias;

    /**
     * Starts as an empty list, so getCities returns a non-null list until setCities replaces it.
     * The getter hands back this same list, so callers add cities to it in place.
     */
    private List<City> cities = new ArrayList<City>();

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public List<City> getCities() {
        return cities;
    }

    public void setCities(List<City> cities) {
        this.cities = cities;
    }

    @Override
    public String toString() {
        return "Province{id=" + id + ", name=" + name + ", type=" + type + ", alias=" + alias + ", cities=" + cities + "}";
    }

    /**
     * A city of this province.
     */
    public class City implements Serializable {

        private static final long serialVersionUID = 1L;

        private final int cityId;

        private final String cityName;

        /**
         * City is a non-static inner class, so it can only be built from a Province instance
         * (province.new City(...)). Serializing a City also writes its enclosing Province.
         */
        public City(int cityId, String cityName) {
            this.cityId = cityId;
            this.cityName = cityName;
        }

        public int getCityId() {
            return cityId;
        }

        public String getCityName() {
            return cityName;
        }

        @Override
        public String toString() {
            return cityId + ":" + cityName;
        }
    }
}
