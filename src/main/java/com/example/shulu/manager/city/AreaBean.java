package com.example.shulu.manager.city;

/** A district or county of a city. */
public class AreaBean extends RegionBean {
}
