/*
 * Binds a list of ImagesRoute entries to GalleryHolder rows for the camera-question gallery.
 * setImages swaps in a copy of the given list and redraws everything. Each bind also passes the
 * total count so the holder can choose its crop.
 */
package com.taldenor.ondemand.evaluationFragments.cameraQuestion;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taldenor.ondemand.R;
import com.taldenor.ondemand.models.RealmModels.ImagesRoute;

import java.util.ArrayList;
import java.util.List;

public class GalleryAdapter extends RecyclerView.Adapter<GalleryHolder> {

  /**
   * Starts empty, so getItemCount is 0 until setImages runs.
   */
  public List<ImagesRoute> mImages = new ArrayList<>();

  @NonNull
  @Override
  public GalleryHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
	// Inflated without a parent, so the XML root's layout_ attributes have no parent LayoutParams
	// to resolve against.
	View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.gallery_pictures, null);
	return new GalleryHolder(v);
  }

  @Override
  public void onBindViewHolder(@NonNull GalleryHolder galleryHolder, int position) {
	// The list size is passed so a lone image can be displayed differently from one of several.
	galleryHolder.setImage(mImages.get(position), mImages.size());
  }

  @Override
  public int getItemCount() {
	return mImages.size();
  }

  /**
   * Sets the new images to list
   *
   * @param imagesList the new images list
   */
  public void setImages(List<ImagesRoute> imagesList) {
	// Copies the list so later changes to the caller's list do not reach the adapter until
	// setImages is called again.
	mImages = new ArrayList<>(imagesList);
	notifyDataSetChanged();
  }

  /**
   * Gets the image picture according to the position
   *
   * @param position the image position
   */
  public ImagesRoute getImage(int position) {
	return mImages.get(position);
  }
}
