/*
 * Holds an ordered list of fragments for a state-saving pager; page count and page content come
 * straight from that list, in the order addFragment was called.
 */
package com.eltefen.translate.englishtohausa.init_dictinary.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class FragmentTabAdapter extends FragmentStatePagerAdapter {

    private final List fragments = new ArrayList<>();

    public FragmentTabAdapter(@NonNull FragmentManager fm) {
        super(fm);
    }

    public void addFragment(Fragment fragment) {
        fragments.add(fragment);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // The list is raw, so each entry is cast back to Fragment here.
        return (Fragment) fragments.get(position);
    }
}
