/*
 * Finds the device's country and builds the country picker list from the platform's ISO country
 * table. getCountryCode tries the telephony service first and then the configured locale, and it
 * accepts a value only when it has exactly two characters. getCountryByCode turns a code back into
 * an English name. getAllCountryList joins the same table with the JSON list stored under
 * "excludedCountries" in the app's TinyDB. Every call reads fresh data, and the only state kept is
 * the Context passed in.
 */
package com.app.appoaholic.speakenglish.app.util;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.app.appoaholic.speakenglish.app.MyApplication;
import com.app.appoaholic.speakenglish.app.model.CountryEntity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Country of the device and the list of all countries. Codes are lower-case ISO 3166 codes
 * ("np"), names are English.
 */
public class CountryDetector {

    /**
     * Supplies the telephony service and the resources, and is held for the object's lifetime.
     */
    private Context mContext;

    public CountryDetector(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * The SIM's country, else the network's, else the locale's; "" when none is known.
     */
    public String getCountryCode() {
        String code = null;
        TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null) {
            code = tm.getSimCountryIso();
            // The two-letter check rejects both null and the empty string the telephony service
            // can return, for example with no SIM, so the network country is tried next.
            if (code == null || code.length() != 2) {
                code = tm.getNetworkCountryIso();
            }
        }
        if (code == null || code.length() != 2) {
            // The locale's country can also be empty, and then "" is returned after lowercasing
            // rather than null.
            code = mContext.getResources().getConfiguration().locale.getCountry();
        }
        return code == null ? "" : code.toLowerCase(Locale.ENGLISH);
    }

    /**
     * English name of the country with this code, or null for an unknown code.
     */
    public String getCountryByCode(String code) {
        if (code == null || code.isEmpty()) {
            return null;
        }
        // A case-insensitive linear scan, so "NP" and "np" give the same name; an unmatched code
        // falls through to null.
        for (String iso : Locale.getISOCountries()) {
            if (iso.equalsIgnoreCase(code)) {
                return new Locale("", iso).getDisplayCountry(Locale.ENGLISH);
            }
        }
        return null;
    }

    /**
     * Every country sorted by name, those saved under "excludedCountries" marked selected.
     */
    public List<CountryEntity> getAllCountryList() {
        Set<String> excluded = new HashSet<>();
        String saved = MyApplication.getTinyDB().getString("excludedCountries");
        if (!saved.isEmpty()) {
            // Only each saved entity's code is read, and names or flags in the stored JSON are
            // ignored. The codes must be lower-case to match the entities built below.
            List<CountryEntity> savedList = new Gson().fromJson(saved, new TypeToken<List<CountryEntity>>() {
            }.getType());
            if (savedList != null) {
                for (CountryEntity entity : savedList) {
                    excluded.add(entity.getCode());
                }
            }
        }

        List<CountryEntity> countries = new ArrayList<>();
        for (String iso : Locale.getISOCountries()) {
            CountryEntity entity = new CountryEntity(iso.toLowerCase(Locale.ENGLISH),
                    new Locale("", iso).getDisplayCountry(Locale.ENGLISH));
            // A country is marked selected when its code is in the saved list; for example, a
            // saved [{"code":"np"}] marks only Nepal.
            entity.setSelected(excluded.contains(entity.getCode()));
            countries.add(entity);
        }
        Collections.sort(countries, new Comparator<CountryEntity>() {
            @Override
            public int compare(CountryEntity a, CountryEntity b) {
                // The list is ordered by English name, ignoring case, so its order can differ from
                // the code order of Locale.getISOCountries.
                return a.getName().compareToIgnoreCase(b.getName());
            }
        });
        return countries;
    }
}
