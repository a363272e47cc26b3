package com.example.shulu.utils;

/**
 * The API host, ending in "/": the system property shulu.api, by default the backend on this
 * machine.
 */
public class ApiConfig {

    public static final String BASE_URL = System.getProperty("shulu.api", "http://127.0.0.1:8080/");
}
