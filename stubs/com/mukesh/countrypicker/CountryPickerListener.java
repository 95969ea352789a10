package com.mukesh.countrypicker;

/**
 * Stand-in for the country picker's listener: gets the country that was tapped.
 */
public interface CountryPickerListener {
    void onSelectCountry(String name, String code, String dialCode, int flag);
}
