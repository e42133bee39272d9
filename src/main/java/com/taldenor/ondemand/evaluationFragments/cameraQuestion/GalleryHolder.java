/*
 * Displays one gallery image with Glide and offers deletion through a long-press confirmation
 * dialog. The adapter supplies the image and the current item count, and the count decides whether
 * the image is centre-cropped. Confirming the dialog does not change any list here. It posts the
 * holder's adapter position on the default EventBus, and whichever subscriber receives it does the
 * removal.
 */
package com.taldenor.ondemand.evaluationFragments.cameraQuestion;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.taldenor.ondemand.R;
import com.taldenor.ondemand.events.DeleteImageGalleryPositionEvent;
import com.taldenor.ondemand.helpers.ImageCompress;
import com.taldenor.ondemand.models.RealmModels.ImagesRoute;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

public class GalleryHolder extends RecyclerView.ViewHolder {
  private ImageView mImageView;

  public GalleryHolder(View view) {
    super(view);
    // Registered once per holder, not per bind, so the dialog always reads the position current at
    // that moment.
    view.setOnLongClickListener(v-> showDeleteDialog());
    mImageView = view.findViewById(R.id.camera_question_image);
  }

  /**
   * Sets the image route to the image view
   */
  public void setImage(ImagesRoute imagesRoute, int itemCount) {
    Timber.tag("GalleryHolder").d("item count %d", itemCount);
    // With exactly one image, centerCrop fills the view and cuts off the overflow. With two or
    // more, the image is only resized to the ImageCompress dimensions without cropping.
    if (itemCount == 1) {
      GlideApp.with(itemView.getContext())
              .load(imagesRoute.getAbsPath())
              .override(ImageCompress.getScaleScreenWidth(), ImageCompress.getScaleScreenHeight())
              .centerCrop()
              .into(mImageView);
    } else {
      GlideApp.with(itemView.getContext())
              .load(imagesRoute.getAbsPath())
              .override(ImageCompress.getScaleScreenWidth(), ImageCompress.getScaleScreenHeight())
              .into(mImageView);
    }
  }

  /**
   * Shows the delete image dialog, posting the image position on the event bus when confirmed
   */
  private boolean showDeleteDialog() {
    AlertDialog.Builder builder = new AlertDialog.Builder(itemView.getContext());
    builder.setIcon(R.drawable.ic_logobeetrack);
    builder.setTitle(itemView.getContext().getString(R.string.camera_question_delete_image_title));
    builder.setMessage(itemView.getContext().getString(R.string.camera_question_delete_image_message));
    builder.setNegativeButton(itemView.getContext().getString(R.string.cancel), (dialog, which) -> dialog.cancel());
    builder.setPositiveButton(itemView.getContext().getString(R.string.delete), (dialog, which) -> {
      // getAdapterPosition is read when Delete is pressed, not when the dialog opened, so it
      // reflects the item's position at confirmation. RecyclerView returns NO_POSITION, -1, if the
      // holder is no longer bound to an item.
      EventBus.getDefault().post(new DeleteImageGalleryPositionEvent(getAdapterPosition()));
    });
    builder.show();
    // Returning false tells the view the long click was not consumed.
    return false;
  }
}
