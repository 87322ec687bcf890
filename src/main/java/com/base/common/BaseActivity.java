package com.base.common;

import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;

/**
 * Base of the screens that show no banner: an AppCompat activity that RxLifecycle can bind to, like
 * BaseAdActivity without the ad.
 */
public abstract class BaseActivity extends RxAppCompatActivity {
}
