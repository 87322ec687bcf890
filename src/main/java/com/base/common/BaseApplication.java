package com.base.common;

import android.content.Context;

import androidx.appcompat.app.d_2;

import kotlin.jvm.internal.DefaultConstructorMarker;

public class BaseApplication extends androidx.f.b_2 {

  public static final Companion Companion = new Companion(null);


  @Override
  protected void attachBaseContext(Context base) {
    super.attachBaseContext(base);
    // Runs only after super.attachBaseContext, once the base context is attached.
    androidx.f.a_2.a(base);
  }


  static {
    // Runs once when the class is loaded, before any instance is created.
    d_2.a(true);
  }


  /**
   * Holds no state; the marker constructor only forwards to the private one.
   */
  public static final class Companion {

    private Companion() {
    }

    public Companion(DefaultConstructorMarker defaultConstructorMarker) {
      this();
    }
  }
}
