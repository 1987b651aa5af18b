/*
 * Binds a RecyclerView grid to three static lists held by Splash, read at the same index:
 * appnamelist gives each cell's text, appiconList the URL of its icon, and appopenlist the URI
 * opened with ACTION_VIEW when the cell is tapped. getItemCount follows appnamelist alone, so the
 * other two lists must be at least as long. Icons are fetched off the main thread by GetIcon, an
 * AsyncTask. Before it draws, GetIcon checks the ImageView's tag, so a reused cell shows only its
 * own icon.
 */
package com.like.love.doeshelikeme;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The promo grid of Splash: one cell per entry of Splash's three index-aligned lists, showing the
 * app's icon (read from its "banner" URL) and its name. Tapping a cell opens its "ads_link".
 */
public class FrameGridAdapter extends RecyclerView.Adapter<FrameGridAdapter.ViewHolder> {
    Context context;

    public FrameGridAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.frame_grid_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.app_name.setText(Splash.appnamelist.get(position));
        // Clears the previous app's icon from a recycled cell, so the cell stays blank until the
        // new download ends.
        holder.app_icon.setImageDrawable(null);
        // The tag records which URL this cell now wants, and GetIcon.onPostExecute compares its
        // own URL against it.
        holder.app_icon.setTag(Splash.appiconList.get(position));
        new GetIcon(holder.app_icon).execute(Splash.appiconList.get(position));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured at bind time; a new listener replaces the old one on
                // each bind.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(Splash.appopenlist.get(position)));
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The list is read on every call, so it must be non-null by the time the adapter is
        // attached.
        return Splash.appnamelist.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView app_icon;
        TextView app_name;

        ViewHolder(View itemView) {
            super(itemView);
            app_icon = itemView.findViewById(R.id.app_icon);
            app_name = itemView.findViewById(R.id.app_name);
        }
    }

    private static class GetIcon extends AsyncTask<String, Void, Bitmap> {
        ImageView imageView;
        String url;

        GetIcon(ImageView imageView) {
            this.imageView = imageView;
        }

        @Override
        protected Bitmap doInBackground(String... arg) {
            // Kept so that onPostExecute can match it against the view's tag.
            url = arg[0];
            try {
                HttpURLConnection httpURLConnection = (HttpURLConnection) new URL(url).openConnection();
                InputStream inputStream = httpURLConnection.getInputStream();
                // decodeStream gives null for data it cannot decode, and onPostExecute skips that
                // just like a failed fetch.
                Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                inputStream.close();
                httpURLConnection.disconnect();
                return bitmap;
            } catch (IOException e) {
                e.printStackTrace();
            }
            // After an IOException the cell stays blank; nothing retries the download.
            return null;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            // A recycled cell may have been bound to another app since this load started.
            if (bitmap != null && url.equals(imageView.getTag())) {
                imageView.setImageBitmap(bitmap);
            }
        }
    }
}
