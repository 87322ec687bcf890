package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;

import androidx.fragment.app.Fragment;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

/**
 * Part of the RxPermissions stand-in: asks for permissions and emits whether all were granted.
 */
public class RxPermissionsFragment extends Fragment {

    private static final int REQUEST_CODE = 42;

    /**
     * One subject serves the whole request, unlike RxPermissions, whose fragment keeps one subject
     * per permission.
     */
    private PublishSubject<Boolean> result;

    Observable<Boolean> request(String[] permissions) {
        result = PublishSubject.create();
        requestPermissions(permissions, REQUEST_CODE);
        return result;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE || result == null) {
            return;
        }
        boolean granted = grantResults.length > 0;
        for (int grantResult : grantResults) {
            granted &= grantResult == PackageManager.PERMISSION_GRANTED;
        }
        result.onNext(granted);
        result.onComplete();
    }
}
