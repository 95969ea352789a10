package com.mukesh.countrypicker;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.selvevik.messenger.chat.social.R;

import java.util.Locale;

/**
 * Stand-in for the country picker's country: name, ISO code, dial code and flag.
 * Names come from java.util.Locale and dial codes from libphonenumber; flags are placeholders.
 */
public class Country {
    private final String name;
    private final String code;
    private final String dialCode;
    private final int flag;

    private Country(String code) {
        this.code = code.toUpperCase(Locale.US);
        this.name = new Locale("", this.code).getDisplayCountry();
        this.dialCode = "+" + PhoneNumberUtil.getInstance().getCountryCodeForRegion(this.code);
        this.flag = this.code.equals("US") ? R.drawable.flag_us : R.drawable.flag_placeholder;
    }

    /** The country with this ISO code. */
    public static Country getCountryByISO(String code) {
        return new Country(code);
    }

    /** The SIM's country, or null when the phone has none. */
    public static Country getCountryFromSIM(Context context) {
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String iso = telephony == null ? null : telephony.getSimCountryIso();
        return iso == null || iso.isEmpty() ? null : new Country(iso);
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public String getDialCode() {
        return dialCode;
    }

    public int getFlag() {
        return flag;
    }
}
