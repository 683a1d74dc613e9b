/*
 * Holds one car's id, description and seat counts behind getters only; nothing shown writes the
 * fields, so an unset one reads as 0 or null.
 */
package com.is.android.domain.user;

/**
 * A user's car.
 */
public class Vehicle {

    private int id;
    private String brand;
    private String model;
    private String color;
    private String registration;
    private int seats;
    /**
     * A separate count from seats; no code here links the two values.
     */
    private int availableseats;

    public int getId() {
        return id;
    }

    public String getBrand() {
        return brand;
    }

    public String getModel() {
        return model;
    }

    public String getColor() {
        return color;
    }

    public String getRegistration() {
        return registration;
    }

    public int getSeats() {
        return seats;
    }

    public int getAvailableseats() {
        return availableseats;
    }
}
