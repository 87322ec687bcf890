/*
 * Feeds the detail pager with one ImageFragment per photo. Each fragment gets the URL of that
 * photo's "adapted" variation as its "image_url" argument.
 */
package com.solnemex.wallpaper.detail;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.base.network.response.Photo;
import com.base.network.response.Variation;

import java.util.ArrayList;
import java.util.List;

public final class ImagePagerAdapter extends FragmentPagerAdapter {

    /**
     * setPhotos replaces this list as a whole. getCount and createFragment read it, so position
     * must stay below its size.
     */
    private List<Photo> photos = new ArrayList<>();

    @Override
    public Fragment getItem(int position) {
        return createFragment(position);
    }

    @Override
    public int getCount() {
        return photos.size();
    }

    public ImageFragment createFragment(int position) {
        ImageFragment fragment = new ImageFragment();
        Bundle bundle = new Bundle();
        Variation variation = photos.get(position).getVariations().get("adapted");
        String url;
        // A missing "adapted" entry or a null url becomes "", which ImageFragment treats as blank
        // and does not load.
        if (variation == null || (url = variation.getUrl()) == null) {
            url = "";
        }
        bundle.putString("image_url", url);
        fragment.setArguments(bundle);
        return fragment;
    }


    public ImagePagerAdapter(FragmentManager fm) {
        super(fm);
    }



    public final void setPhotos(List<Photo> photos) {

        // Keeps the passed list itself, so later changes the caller makes to that list change what
        // the adapter reports.
        this.photos = photos;
    }

}
