/*
 * Shows picked images as a list of thumbnails built from file paths, each with a delete button,
 * and opens a larger copy in a dialog when a thumbnail is tapped. onBindViewHolder decodes each
 * file twice at different sample sizes. It rotates both using the orientation value
 * ImageRotateUtils returns for the path, and keeps the larger one for the preview. The adapter
 * works on the imagePaths list passed to its constructor, so removeImage and addImage change the
 * caller's list too. A delete listener must be registered with setOnRvItemClickListener before the
 * delete button is used, since the handler calls it without a check.
 */
package com.velbevo.ccp.mvp.ui.module.report;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import p.a.y.e.a.s.e.wbx.ps.ImageRotateUtils;
import com.velbevo.ccp.R;

public class AddImageAdapter extends RecyclerView.Adapter<AddImageAdapter.ImageViewHolder> {

    public final Context context;
    public final List<String> imagePaths;
    public OnImageDeleteListener listener;

    public interface OnImageDeleteListener {
        void onImageDeleted(int position);
    }


    public static class ImageViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public ImageButton deleteButton;
        public ImageViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_add_image);
            deleteButton = itemView.findViewById(R.id.ib_delete_image);
        }
    }

    public AddImageAdapter(Context context, List<String> imagePaths) {
        this.context = context;
        this.imagePaths = imagePaths;
    }

    @Override
    public void onBindViewHolder(@NonNull ImageViewHolder holder, int position) {
        ImageView imageView = holder.imageView;

        // Load thumbnail bitmap for the item view
        BitmapFactory.Options option = new BitmapFactory.Options();
        // A bounds-only decode returns no bitmap and only fills the option's size fields;
        // inJustDecodeBounds is reset to false below so the real decode returns pixels.
        option.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePaths.get(position), option);
        // Each side is divided by 8, so a 4000x3000 photo decodes to 500x375; RGB_565 stores 2
        // bytes per pixel with no alpha.
        option.inSampleSize = 8;
        option.inJustDecodeBounds = false;
        option.inPreferredConfig = Bitmap.Config.RGB_565;

        // Larger bitmap shown in the preview dialog
        BitmapFactory.Options largeOption = new BitmapFactory.Options();
        largeOption.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePaths.get(position), largeOption);
        // Half size per side, so 4000x3000 becomes 2000x1500 for the dialog.
        largeOption.inSampleSize = 2;
        largeOption.inJustDecodeBounds = false;
        largeOption.inPreferredConfig = Bitmap.Config.RGB_565;

        Bitmap itemPortraitBitmap = BitmapFactory.decodeFile(imagePaths.get(position), option);
        int orientation = ImageRotateUtils.getOrientation(imagePaths.get(position));
        // Both bitmaps are decoded on every bind, and the large one is held by the image click
        // handler below until the row is rebound.
        Bitmap largePortraitBitmap = BitmapFactory.decodeFile(imagePaths.get(position), largeOption);

        imageView.setImageBitmap(ImageRotateUtils.rotateBitmap(orientation, itemPortraitBitmap));

        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // position is the value captured at bind time, and the same value is passed to the
                // listener after the removal.
                removeImage(position);
                // Notify the listener
                listener.onImageDeleted(position);
            }
        });
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showImageDialog(ImageRotateUtils.rotateBitmap(orientation, largePortraitBitmap));
            }
        });
    }

    @Override
    public int getItemCount() {
        return imagePaths.size();
    }

    @Override
    @NonNull
    public ImageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_add_image, parent, false);
        return new ImageViewHolder(view);
    }

    public void removeImage(int position) {
        imagePaths.remove(position);
        notifyItemRemoved(position);
        // The full refresh after the removal notice rebinds the remaining rows so their click
        // handlers capture their new, shifted positions.
        notifyDataSetChanged();
    }

    public void addImage(int position, String imagePath) {
        imagePaths.add(position, imagePath);
        notifyItemInserted(position);
    }

    public void setOnRvItemClickListener(OnImageDeleteListener l) {
        listener = l;
    }

    public final void showImageDialog(Bitmap bitmap) {
        // Create a Dialog
        Dialog dialog = new Dialog(context);
        ImageView imageView = new ImageView(context);
        imageView.setImageBitmap(bitmap);

        dialog.setContentView(imageView);
        // Shows the image on a dark background; tapping the image closes the dialog.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.background_dark);
        dialog.show();

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }
}
