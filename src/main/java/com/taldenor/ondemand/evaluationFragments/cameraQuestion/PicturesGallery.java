package com.taldenor.ondemand.evaluationFragments.cameraQuestion;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * This class shows the empty layout if there is no images
 * or shows the recyclerview with the image gallery
 */
public class PicturesGallery extends RecyclerView {

  /**
   * Until an empty layout is set, the observer changes no visibility and does not scroll.
   */
  private FrameLayout emptyGalleryLayout;
  private Adapter<?> observedAdapter;
  private AdapterDataObserver emptyGalleryObserver = new AdapterDataObserver() {
	@Override
	public void onChanged() {
	  Adapter<?> adapter = getAdapter();
	  if (adapter != null && emptyGalleryLayout != null) {
	    // With items present, the list shows and scrolls to the last one, so the newest image
	    // comes into view.
	    if (adapter.getItemCount() > 0) {
	      emptyGalleryLayout.setVisibility(GONE);
	      setVisibility(VISIBLE);
	      // For a count of 3 this scrolls to position 2.
	      scrollToPosition(adapter.getItemCount() - 1);
	    } else {
	      emptyGalleryLayout.setVisibility(VISIBLE);
	      setVisibility(GONE);
	    }
	    super.onChanged();
	  }
	}
  };

  public PicturesGallery(Context context) {
	super(context);
  }

  public PicturesGallery(Context context, @Nullable AttributeSet attrs) {
	super(context, attrs);
  }

  public PicturesGallery(Context context, @Nullable AttributeSet attrs, int defStyle) {
	super(context, attrs, defStyle);
  }

  /**
   * The observer is run once right away, so visibility matches the data even before the adapter
   * sends its first change.
   */
  @Override
  public void setAdapter(Adapter adapter) {
	if (observedAdapter != null) {
	  observedAdapter.unregisterAdapterDataObserver(emptyGalleryObserver);
	}
	super.setAdapter(adapter);
	observedAdapter = adapter;
	if (adapter != null) {
	  // The observer is unregistered from an adapter it replaces, so only the current adapter
	  // triggers it.
	  adapter.registerAdapterDataObserver(emptyGalleryObserver);
	}
	emptyGalleryObserver.onChanged();
  }

  /**
   * Sets the empty gallery layout to be shown or hidden
   *
   * @param emptyGalleryLayout the empty gallery layout to be set
   */
  public void setEmptyGalleryLayout(FrameLayout emptyGalleryLayout) {
	// Setting the layout alone does not refresh visibility; that happens on the next change or
	// setAdapter call.
	this.emptyGalleryLayout = emptyGalleryLayout;
  }
}
