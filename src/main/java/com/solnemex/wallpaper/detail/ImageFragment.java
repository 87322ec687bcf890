/*
 * Shows one zoomable image. onCreateView inflates the layout, then onViewCreated reads the
 * "image_url" argument and, if it is not blank, has Glide load it into the view that
 * findCachedView finds. Found views are kept in a map keyed by id, and onDestroyView empties that
 * map so a later view hierarchy is looked up afresh.
 */
package com.solnemex.wallpaper.detail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.base.common.BaseFragment;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.solnemex.wallpaper.R;
import com.github.chrisbanes.photoview.PhotoView;

import java.util.HashMap;

import kotlin.text.StringsKt;

public final class ImageFragment extends BaseFragment {

    /**
     * Created lazily by findCachedView. Maps a view id to the view found under the current root.
     */
    private HashMap<Integer, View> viewCache;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_image, container, false);
    }

    @Override
    public void clearViewCache() {
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The cast throws ClassCastException if R.id.image in the layout is not a PhotoView.
        ImageView image = (PhotoView) findCachedView(R.id.image);
        Bundle arguments = getArguments();
        String imageUrl;
        if (arguments != null) {
            imageUrl = arguments.getString("image_url");
        } else {
            imageUrl = null;
        }
        // Loading is skipped when there are no arguments, no key, or a url that is empty or only
        // whitespace. ImagePagerAdapter passes "" when a photo has no adapted variation, so the
        // view stays empty in that case.
        if (imageUrl != null && !StringsKt.isBlank(imageUrl)) {
            Glide.with(image).load(imageUrl).apply(new RequestOptions().placeholder(0)).into(image);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(false);
    }

    @Override
    public View findCachedView(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View cached = viewCache.get(id);
        // On a miss the view is looked up under getView(). Before the view exists, or after it is
        // destroyed, this returns null and caches nothing.
        if (cached == null) {
            View root = getView();
            if (root == null) {
                return null;
            }
            cached = root.findViewById(id);
            viewCache.put(id, cached);
        }
        return cached;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Without this, a fragment that gets a new view would return views from the destroyed
        // hierarchy.
        clearViewCache();
    }

}
