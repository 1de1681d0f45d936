/*
 * Holds a package-private static base URL string that ends in a slash.
 */
package com.pelriria.retrofit;

public class Urls {

    static String BaseUrl="https://mobile-api.example/MobileWebApi/api/";

}
