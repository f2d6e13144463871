// Stand-in for Intercom's bundled Gson, handing on to com.google.gson.
package io.intercom.com.google.gson;

public class Gson {
    private final com.google.gson.Gson gson = new com.google.gson.Gson();

    public String toJson(Object src) {
        return gson.toJson(src);
    }
}
