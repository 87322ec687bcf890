/*
 * Base fragment that empties the options menu and caches view lookups in a map keyed by view id.
 * onCreate asks for menu callbacks, findCachedView fills the cache from the root view, and
 * onDestroyView empties it, so cached views live only between view creation and view destruction.
 */
package com.base.common;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;

import com.trello.rxlifecycle3.components.support.RxFragment;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public abstract class BaseFragment extends RxFragment {

    private HashMap _$_findViewCache;

    public void clearViewCache() {
        if (_$_findViewCache != null) _$_findViewCache.clear();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        Intrinsics.checkParameterIsNotNull(menu, "menu");
        Intrinsics.checkParameterIsNotNull(menuInflater, "inflater");
        super.onCreateOptionsMenu(menu, menuInflater);
        // Clears after super, removing every item already in the shared menu, so the fragment
        // leaves the menu empty.
        menu.clear();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setHasOptionsMenu(true);
    }

    // Looks a view up in the fragment's root view once and keeps it for later calls.
    public View findCachedView(int id) {
        if (_$_findViewCache == null) _$_findViewCache = new HashMap();

        View view = (View) _$_findViewCache.get(id);
        if (view == null) {
            View rootView = getView();
            // Before the view exists or after it is destroyed, this returns null and caches
            // nothing.
            if (rootView == null) return null;
            view = rootView.findViewById(id);
            _$_findViewCache.put(id, view);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after super.onDestroyView(), so views cached before that point are not returned
        // afterwards.
        clearViewCache();
    }
}
