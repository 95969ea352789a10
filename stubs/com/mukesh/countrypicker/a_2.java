package com.mukesh.countrypicker;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.selvevik.messenger.chat.social.R;

import java.util.Locale;

/**
 * Stand-in for the country picker's country: name, ISO code (b()), dial code and flag (d()).
 * Names come from java.util.Locale and dial codes from libphonenumber; flags are placeholders.
 */
public class a_2 {
    private final String name;
    private final String code;
    private final String dialCode;
    private final int flag;

    private a_2(String code) {
        this.code = code.toUpperCase(Locale.US);
        this.name = new Locale("", this.code).getDisplayCountry();
        this.dialCode = "+" + PhoneNumberUtil.getInstance().getCountryCodeForRegion(this.code);
        this.flag = this.code.equals("US") ? R.drawable.flag_us : R.drawable.flag_placeholder;
    }

    /** The country with this ISO code. */
    public static a_2 b(String code) {
        return new a_2(code);
    }

    /** The SIM's country, or null when the phone has none. */
    public static a_2 b(Context context) {
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String iso = telephony == null ? null : telephony.getSimCountryIso();
        return iso == null || iso.isEmpty() ? null : new a_2(iso);
    }

    public String a() {
        return name;
    }

    public String b() {
        return code;
    }

    public String c() {
        return dialCode;
    }

    public int d() {
        return flag;
    }
}
