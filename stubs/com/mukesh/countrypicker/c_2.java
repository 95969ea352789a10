package com.mukesh.countrypicker;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.google.i18n.phonenumbers.PhoneNumberUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Stand-in for the country picker dialog: lists every country by name and hands the tapped one
 * to the listener set with a(listener).
 */
public class c_2 extends DialogFragment {
    private d_2 listener;

    public static c_2 a(String title) {
        c_2 picker = new c_2();
        Bundle args = new Bundle();
        args.putString("title", title);
        picker.setArguments(args);
        return picker;
    }

    public void a(d_2 listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().setTitle(getArguments().getString("title"));
        final List<a_2> countries = new ArrayList<>();
        for (String code : PhoneNumberUtil.getInstance().getSupportedRegions())
            countries.add(a_2.b(code));
        Collections.sort(countries, new Comparator<a_2>() {
            @Override
            public int compare(a_2 left, a_2 right) {
                return left.a().compareTo(right.a());
            }
        });
        List<String> names = new ArrayList<>();
        for (a_2 country : countries)
            names.add(country.a() + " (" + country.c() + ")");
        ListView list = new ListView(getActivity());
        list.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                a_2 country = countries.get(position);
                if (listener != null)
                    listener.a(country.a(), country.b(), country.c(), country.d());
            }
        });
        return list;
    }
}
