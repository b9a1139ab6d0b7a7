/*
 * Binds a list of newstickr items to gallery2 rows and loads each row's image with Picasso behind
 * a spinner. When an image loads, the row stores its image link as an Integer tag and its item id
 * as the view id. The adapter registers itself as every row's click listener and forwards that tag
 * and id to an optional item listener. Rows whose image has not loaded carry no tag and ignore
 * taps.
 */
package com.ZalbeBex.PIPCameraBlownGlassFrames;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.List;
import java.util.Random;

public class sts_land extends RecyclerView.Adapter<sts_land.ViewHolder> implements View.OnClickListener {
    private static final int AD_DISPLAY_FREQUENCY = 6;

    private List<Object> movies;
    private Context context;

    private static final int POST_TYPE = 0;
    private static final int AD_TYPE = 1;

    private static final int MENU_ITEM_VIEW_TYPE = 0;
    private static final int NATIVE_APP_INSTALL_AD_VIEW_TYPE = 1;
    private static final int NATIVE_CONTENT_AD_VIEW_TYPE = 2;
    /**
     * Records the position bound most recently. It follows scrolling order, not the end of the
     * list.
     */
    private int lastItemPosition = -1;
    private ColorDrawable[] vibrantLightColorList;
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    // Number of images loaded successfully so far.
    private int loadedCount = 0;

    {
        int[] colorValueArr = {
                Color.parseColor("#9ACCCD"), Color.parseColor("#8FD8A0"),
                Color.parseColor("#CBD890"), Color.parseColor("#DACC8F"),
                Color.parseColor("#D9A790"), Color.parseColor("#D18FD9"),
                Color.parseColor("#FF6772"), Color.parseColor("#DDFB5C")};

        vibrantLightColorList = new ColorDrawable[colorValueArr.length];
        for (int i = 0; i < colorValueArr.length; i++) {
            vibrantLightColorList[i] = new ColorDrawable(colorValueArr[i]);
        }
    }

    public sts_land(Context context, List<Object> movies) {
        this.context = context;
        // Keeps the caller's list reference, which the activity can refill in place.
        this.movies = movies;
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.gallery2, parent, false);

        ViewHolder viewHolder = new ViewHolder(itemView);
        // The adapter is the row root's listener, so the item reported on a tap comes from the
        // row's tag and id rather than from a holder position.
        itemView.setOnClickListener(this);

        return viewHolder;

    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        lastItemPosition = position;
        // Every element must be a newstickr, because any other type throws a ClassCastException
        // here.
        final newstickr menuItem = (newstickr) movies.get(position);
        Log.d("image is: " + position, "image is: " + position);
        holder.progress.setVisibility(View.VISIBLE);
        // A recycled row drops its last item's tag, so it takes no tap before its own image is in.
        holder.itemView.setTag(null);
        // The adapter's context is replaced with the image view's own context on each bind.
        context = holder.imageView.getContext();
        Picasso.get().load(menuItem.getImageLink()).into(holder.imageView, new Callback() {
            @Override
            public void onSuccess() {
                // Counts every successful load, including repeat loads when a recycled row is
                // bound to the same item again. It counts loads, not distinct items.
                loadedCount = loadedCount + 1;
                holder.imageView.setVisibility(View.VISIBLE);
                holder.progress.setVisibility(View.INVISIBLE);
                // The image link is a drawable id. That id is what the click listener receives as
                // drawableId.
                holder.itemView.setTag(Integer.valueOf(menuItem.getImageLink()));
                // The item id is stored as the view id and is passed to the listener as its third
                // argument.
                holder.itemView.setId(menuItem.getId());
                holder.ownsti.setVisibility(View.GONE);

            }

            @Override
            public void onError(Exception e) {

            }
        });
    }

    @Override
    public int getItemCount() {
        return movies.size();
    }

    public ColorDrawable getRandomDrawbleColor() {
        // nextInt over the palette length returns 0 to 7, so every one of the eight colors can be
        // picked.
        int imageCode = new Random().nextInt(vibrantLightColorList.length);
        return vibrantLightColorList[imageCode];
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses the same single view type, so each one is inflated from gallery2.
        return MENU_ITEM_VIEW_TYPE;
    }
    @Override
    public void onClick(final View view) {
        // The tag is only set once the image has loaded
        if (mOnItemClickListener != null && view.getTag() != null) {
            mOnItemClickListener.onItemClick(view, (Integer) view.getTag(), view.getId());
        }
    }
    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int drawableId, int id);
    }

    /**
     * A static holder that only caches the row's image view, label and spinner; it has no access
     * to the adapter's state.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public TextView ownsti;
        ProgressBar progress;

        public ViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.item_sticker);
            ownsti = itemView.findViewById(R.id.ownsti);
            progress = itemView.findViewById(R.id.progress);
        }
    }
}
