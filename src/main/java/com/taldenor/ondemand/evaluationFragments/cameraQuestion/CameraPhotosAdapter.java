/*
 * Shows a list of in-memory photo bitmaps in a RecyclerView, one row per bitmap, each with a
 * delete icon. Tapping the icon reports the row's position to a DeleteCameraPhotoListener. The
 * adapter never removes a bitmap itself. The owner decides what to delete and can pass a list to
 * updateList, which redraws every row.
 */
package com.taldenor.ondemand.evaluationFragments.cameraQuestion;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taldenor.ondemand.R;

import java.util.ArrayList;

public class CameraPhotosAdapter extends RecyclerView.Adapter<CameraPhotosAdapter.ViewHolder> {

    /**
     * Holds the caller's list reference, not a copy, so changes the caller makes to that list
     * appear at the next bind. The change is only guaranteed to show once notifyDataSetChanged
     * runs, for example through updateList.
     */
    private ArrayList<Bitmap> mImagesList;
    private DeleteCameraPhotoListener mDeleteCameraPhotoListener;

    public CameraPhotosAdapter(ArrayList<Bitmap> images, DeleteCameraPhotoListener deleteCameraPhotoListener) {
        mImagesList = images;
        mDeleteCameraPhotoListener = deleteCameraPhotoListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_camera_photo, viewGroup, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int position) {
        // Rows map to list indexes one-to-one, so position 2 shows the third bitmap.
        viewHolder.ivDeliverPhoto.setImageBitmap(mImagesList.get(position));
        viewHolder.ivDeliverPhotoDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the position captured at bind time, not a bitmap or id, so the listener
                // resolves it against its own list.
                mDeleteCameraPhotoListener.deletePhoto(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mImagesList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView ivDeliverPhoto;
        private ImageView ivDeliverPhotoDelete;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ivDeliverPhoto = itemView.findViewById(R.id.ivDeliverPhoto);
            ivDeliverPhotoDelete = itemView.findViewById(R.id.ivDeliverPhotoDelete);
        }
    }

    /**
     * Replaces the reference and redraws all rows, because no finer change notification is sent.
     */
    public void updateList(ArrayList<Bitmap> images) {
        mImagesList = images;
        notifyDataSetChanged();
    }

    public interface DeleteCameraPhotoListener {
        void deletePhoto(int position);
    }
}
