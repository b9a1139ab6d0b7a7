/*
 * Binds a list of Movie items to promotionalpro rows, setting each row's name and loading its
 * image with Glide while skipping Glide's memory cache. When an image arrives, the row's image and
 * button become visible and its spinner is hidden. Taps on the image, the name or the button are
 * handled by the holder, which opens the item's genre string as a URI with ACTION_VIEW. A second,
 * adapter-level click path forwards a view's Integer tag to an optional listener.
 */
package com.ZalbeBex.PIPCameraBlownGlassFrames;

import android.annotation.SuppressLint;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.List;

public class promoAdapter extends RecyclerView.Adapter<promoAdapter.ViewHolder> implements View.OnClickListener {
    private String addurl;
    private Bitmap bitm,dst,gradientBitmap;
    private GradientDrawable gradient;
    public WallpaperManager wallpaperManager;
    public Context context;
    private int[] mResIds;
    private List<Movie> movies;
    /**
     * Stays null until setOnItemClickListener is called. The adapter-level onClick checks for null
     * and does nothing while it is unset.
     */
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    public promoAdapter(Context context, List<Movie> movies) {
        this.context = context;
        // Keeps the caller's list reference, so later changes to that list appear here once the
        // adapter is notified.
        this.movies = movies;
        Log.d(String.valueOf(context),"movies: " + movies);
        gradient = null;
    }
    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.promotionalpro, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final promoAdapter.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        holder.movieName.setText(movies.get(position).getMovieName());
        Glide
                .with(context)
                .load(movies.get(position).getImageLink())
                .skipMemoryCache(true)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        holder.imageView.setVisibility(View.VISIBLE);
                        holder.btn1.setVisibility(View.VISIBLE);
                        holder.progressBar.setVisibility(View.INVISIBLE);
                        return false;
                    }
                })
                .into(holder.imageView);
    }
    @Override
    public void onClick(final View view) {
        if (mOnItemClickListener != null) {
            // The tag is unboxed to int, so any view passed here must carry an Integer tag. A
            // missing tag throws a NullPointerException and any other type throws a
            // ClassCastException.
            mOnItemClickListener.onItemClick(view, (Integer) view.getTag());
        }
    }
    @Override
    public int getItemCount() {
        return movies.size();
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    /**
     * Stores the ids and redraws every row. Binding reads only movies, so the ids do not change
     * what the rows show.
     */
    public void setData(int[] resIds) {
        this.mResIds = resIds;
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an item's id changes whenever it moves.
        return position;
    }

    public void setOnItemClickListener() {

    }

    public interface OnRecyclerViewItemClickListener {

        void onItemClick(View view, int position);
    }
    /**
     * An inner class rather than static, so each holder reads the adapter's current movies and
     * context at tap time.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        public TextView movieName;
        public TextView movieGenre;
        public ImageView imageView;
        public ProgressBar progressBar;
        public Button btn1;
        public ViewHolder(View itemView) {
            super(itemView);
            movieName = itemView.findViewById(R.id.moviename);
            imageView = itemView.findViewById(R.id.image);
            progressBar = itemView.findViewById(R.id.progress);
            System.out.println("pppppppppp"+getItemId());
            btn1 = itemView.findViewById(R.id.btn1);
            // All three views share this holder's listener, so a tap on any of them opens the same
            // link.
            imageView.setOnClickListener(this);
            movieName.setOnClickListener(this);
            btn1.setOnClickListener(this);
        }

        @Override
        public void onClick(final View view) {
            // The position is read at click time, so it follows the item currently bound to this
            // holder; it is NO_POSITION while a data change is pending.
            final int position = this.getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            // addurl is a single adapter-wide field and is overwritten on every tap.
            addurl = movies.get(position).getMovieGenre();
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // A genre field that no installed app can view leaves the tap without effect.
            intent.setData(Uri.parse(addurl));
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
            }

        }
    }
    public class DrawableGradient extends GradientDrawable {
        /**
         * Builds a linear top-to-bottom gradient over the given colors with rounded rectangle
         * corners.
         */
        DrawableGradient(int[] color, int cornerRadius) {
            super(Orientation.TOP_BOTTOM, color);
            try {
                this.setShape(RECTANGLE);
                this.setGradientType(LINEAR_GRADIENT);
                this.setCornerRadius(cornerRadius);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        public DrawableGradient SetTransparency(int Transparency) {
            // Takes a percentage and stores the opposite as alpha. Example: 40 gives 40*255/100 =
            // 102 and an alpha of 153; 0 is fully opaque and 100 is fully transparent.
            int alpha = Transparency * 255 / 100;
            this.setAlpha(255 - alpha);
            return this;
        }
    }
}
