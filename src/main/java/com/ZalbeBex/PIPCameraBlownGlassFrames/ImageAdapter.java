/*
 * Binds an array of image paths to thumbnail cells, loading each one with Glide. Once a cell's
 * image is ready, the cell is tagged with its path and position. Clicks are passed to an optional
 * listener set through setOnItemClickListener. A helper also returns one of eight preset colors.
 */
package com.ZalbeBex.PIPCameraBlownGlassFrames;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.google.android.gms.ads.nativead.NativeAd;

import java.util.List;
import java.util.Random;

public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ViewHolder> implements
        View.OnClickListener {

    private Context context;
    NativeAd nativeAd;
    private static final int MENU_ITEM_VIEW_TYPE = 0;
    private static final int NATIVE_APP_INSTALL_AD_VIEW_TYPE = 1;
    private static final int NATIVE_CONTENT_AD_VIEW_TYPE = 2;

    private static final int POST_TYPE = 0;


    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    /**
     * One path per cell; getItemCount returns the array's length, so the array must not be null.
     */
    private String[] movies;
    /**
     * Holds the position of the most recent bind, which is not always the last item in the list.
     */
    private int lastItemPosition = -1;
    private int counter = 0;
    private int AD_DISPLAY_FREQUENCY = 8;
    private List<NativeAd> mAdItems;

    private ColorDrawable[] vibrantLightColorList = {new ColorDrawable(Color.parseColor("#9ACCCD")),
            new ColorDrawable(Color.parseColor("#8FD8A0")),
            new ColorDrawable(Color.parseColor("#CBD890")),
            new ColorDrawable(Color.parseColor("#DACC8F")),
            new ColorDrawable(Color.parseColor("#D9A790")),
            new ColorDrawable(Color.parseColor("#D18FD9")),
            new ColorDrawable(Color.parseColor("#FF6772")),
            new ColorDrawable(Color.parseColor("#DDFB5C"))};

    public ImageAdapter(Context context, String[] movies) {
        this.context = context;
        this.movies = movies;

    }

    @Override
    public int getItemCount() {
        return movies.length;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.galleryitem, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        int viewType = getItemViewType(position);
        lastItemPosition = position;

        Log.d("image is: " + viewType, "image is: " + position);

        switch (viewType) {
            default:

                // The context field is replaced by the cell's own context before each load.
                context = viewHolder.imageView.getContext();
                // With DiskCacheStrategy.ALL, both the source and the resized 100x150 result are
                // kept on disk, so cells that scroll back load from cache.
                Glide.with(context).load(movies[position]).transition(DrawableTransitionOptions.withCrossFade()).addListener(
                        new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                // These are set only on success, so after a failed load a recycled
                                // cell keeps the tag and id from its earlier bind.
                                viewHolder.itemView.setTag(movies[position]);
                                viewHolder.itemView.setId(position);

                                return false;
                            }
                        }).apply(new RequestOptions().override(100, 150)).diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().into(viewHolder.imageView);
        }

    }


    public ColorDrawable getRandomDrawbleColor() {
        // A new Random is created on each call, and the index is drawn evenly from 0 to 7 across
        // the eight entries.
        int idx = new Random().nextInt(vibrantLightColorList.length);
        return vibrantLightColorList[idx];
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView ,cbSelect;


        public ViewHolder(View v) {
            super(v);
            imageView = v.findViewById(R.id.thumbImage);
            cbSelect =v.findViewById(R.id.cbSelect);
        }
    }


    @Override
    public void onClick(final View v) {
        // Clicks are ignored until a listener has been registered.
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(v, (int) v.getTag(), v.getId());
        }
    }


    public void setOnItemClickListener(OnRecyclerViewItemClickListener lis) {

        this.mOnItemClickListener = lis;

    }

    public static interface OnRecyclerViewItemClickListener {
        public void onItemClick(View view, int position, int id);
    }

    @Override
    public int getItemViewType(int position) {

                // Every position reports the same type, so onBindViewHolder always takes its
                // default branch.
                return POST_TYPE;

    }
}
