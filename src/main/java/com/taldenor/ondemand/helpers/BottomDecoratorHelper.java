/*
 * Item decoration that adds bottomOffset pixels of space below the last adapter item only, leaving
 * every other item without extra offset.
 */
package com.taldenor.ondemand.helpers;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class BottomDecoratorHelper extends RecyclerView.ItemDecoration {

  private final int bottomOffset;

  public BottomDecoratorHelper(int bottomOffset) {
    this.bottomOffset = bottomOffset;
  }

  @Override
  public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                             RecyclerView.State state) {
    super.getItemOffsets(outRect, view, parent, state);

    int totalItemCount = state.getItemCount();
    // Views without an adapter position get NO_POSITION (-1), which never equals count - 1 when
    // count > 0, so they get no offset.
    final int itemPosition = parent.getChildAdapterPosition(view);

    // With 5 items only position 4 receives the bottom offset; an empty adapter gives none.
    if  (totalItemCount > 0 && itemPosition == totalItemCount - 1) {
      // add heights to the bottom 
      outRect.set(0, 0, 0, bottomOffset);
    } else {
      // no extra offset
      outRect.set(0, 0, 0, 0);
    }
  }
}
