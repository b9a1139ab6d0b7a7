/*
 * Shows gallery images as checkable thumbnails and keeps a shared selection in step with them.
 * Each bind loads a thumbnail with Glide and restores the check box from the model. A tap flips
 * the model's flag, adds or removes its path in Const.listString, and updates Mainact's counter
 * label and done button. The model flag and the shared collection change together in the tap
 * handler, and every count shown is read from that collection's size.
 */
package com.ZalbeBex.PIPCameraBlownGlassFrames;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import java.util.List;

public class GalleryAdapters extends RecyclerView.Adapter<GalleryAdapters.ViewHolder> {


    /**
     * Held by reference, not copied, so the adapter shows whatever the caller's list holds when
     * items are bound.
     */
    private List<ImageModels> imageList;
    private Context context;

    public GalleryAdapters(Context context,List<ImageModels> imageList) {
        this.imageList = imageList;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_image, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final ImageModels image = imageList.get(position);

        // Thumbnails are decoded at 100x150 and center-cropped with disk and memory caching both
        // off, so each bind reloads the file; both listener methods return false, so Glide handles
        // failure and display in its usual way.
        Glide.with(context).load(image.getImagePath())
                .transition(DrawableTransitionOptions.withCrossFade()).addListener(
                new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                }).apply(new RequestOptions().override(100, 150)).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).centerCrop().into(holder.imageView);

        // When the shared selection is empty, this item's flag is reset, so clearing the
        // collection elsewhere unchecks items as they are bound again.
        if (Const.listString.isEmpty()) {
            image.setSelected(false);
        }
        holder.checkBox.setChecked(image.isSelected());
        // The handler captures this position's model and holder, so the tap acts on the item bound
        // here.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                image.setSelected(!image.isSelected());
                if (image.isSelected()) {
                    holder.checkBox.setChecked(image.isSelected());
                    Const.listString.add(image.getImagePath());
                    if(Const.listString.size()==0){
                        Mainact.imagescount.setVisibility(View.INVISIBLE);
                    }
                    else {
                        Mainact.imagescount.setVisibility(View.VISIBLE);
                    }

                    // The label shows the current size, such as "3 Selected", and is hidden when
                    // the size is zero.
                    Mainact.imagescount.setText(Const.listString.size()+" Selected");
                }
                if (!image.isSelected()) {
                    holder.checkBox.setChecked(image.isSelected());
                    Const.listString.remove(image.getImagePath());
                    if(Const.listString.size()==0){
                        Mainact.imagescount.setVisibility(View.INVISIBLE);
                    }
                    else {
                        Mainact.imagescount.setVisibility(View.VISIBLE);
                    }
                    Mainact.imagescount.setText(Const.listString.size()+" Selected");
                }
                // The done button appears once at least four images are selected and is hidden
                // again when the count drops below four.
                if(Const.listString.size()>=4){
                    Mainact.done.setVisibility(View.VISIBLE);
                }
                else {
                    Mainact.done.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return imageList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        CheckBox checkBox;

        public ViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imageView);
            checkBox = itemView.findViewById(R.id.checkBox);

        }
    }
}
