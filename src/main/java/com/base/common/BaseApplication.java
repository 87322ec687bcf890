/*
 * Application base class that adds multidex support when the base context is attached and turns on
 * AppCompat vector drawables from resources as soon as the class loads.
 */
package com.base.common;

import android.content.Context;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import kotlin.jvm.internal.DefaultConstructorMarker;

public class BaseApplication extends MultiDexApplication {

  public static final Companion Companion = new Companion(null);


  @Override
  protected void attachBaseContext(Context base) {
    super.attachBaseContext(base);
    MultiDex.install(base);
  }


  static {
    // Runs once at class load, before any activity can inflate a layout that uses vector
    // resources.
    AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
  }


  public static final class Companion {

    private Companion() {
    }

    public Companion(DefaultConstructorMarker defaultConstructorMarker) {
      this();
    }
  }
}
