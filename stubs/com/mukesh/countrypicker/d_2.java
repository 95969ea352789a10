package com.mukesh.countrypicker;

/**
 * Stand-in for the country picker's listener: gets the country that was tapped.
 */
public interface d_2 {
    void a(String name, String code, String dialCode, int flag);
}
