/*
 * Plain holder for a filter's name and its seek bar values, with no checks.
 */
package model;

/**
 * Settings of one filter: its name and one value per seek bar.
 */
public class FilterModel {
    public String name;
    public int[] values;
}
