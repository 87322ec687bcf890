/*
 * Gives every RecyclerView item the same spacing on all four sides. Neighbouring items are
 * therefore separated by twice the space and the list edges by the space once; with space 8, two
 * items sit 16 pixels apart.
 */
package com.base.common.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class SpaceItemDecoration extends RecyclerView.ItemDecoration {

  private final int space;

  @Override
  public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
    Intrinsics.checkParameterIsNotNull(outRect, "outRect");
    Intrinsics.checkParameterIsNotNull(view, "view");
    Intrinsics.checkParameterIsNotNull(parent, "parent");
    Intrinsics.checkParameterIsNotNull(state, "state");
    outRect.left = space;
    outRect.right = space;
    outRect.bottom = space;
    outRect.top = space;
  }

  public SpaceItemDecoration(int space) {
    this.space = space;
  }

  public SpaceItemDecoration() {
    this(0, 1, null);
  }

  // Uses a space of 1 when bit 1 of the mask is set.
  public SpaceItemDecoration(int space, int i, DefaultConstructorMarker defaultConstructorMarker) {
    // With i = 1 the space becomes 1 whatever was passed; with i = 0 the passed space is kept.
    this((i & 1) != 0 ? 1 : space);
  }
}
