/*
 * RecyclerView adapter that shows each NoiseSettings preview in a noise_list_item row and reports
 * taps to a listener. Each view holder sets its click handler once, when it is created, and looks
 * up the tapped item in the shared noises list by the holder's adapter position at the time of the
 * click.
 */
package com.fensatec.noiselibrary;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.fensatec.noiselibrary.noise.NoiseSettings;

import java.util.List;

public class NoiseListAdapter extends RecyclerView.Adapter<NoiseListAdapter.NoiseViewHolder> {

    /**
     * The list passed in is kept by reference, so changes made through it show up in getItemCount
     * and later binds.
     */
    public List<NoiseSettings> noises;


    public interface OnNoiseClickListener {
        public void onNoiseClick(NoiseSettings noiseSetting);
    }

    public class NoiseViewHolder extends RecyclerView.ViewHolder {
        private AppCompatImageView imageView;


        public NoiseViewHolder(View itemView) {

            super(itemView);
            // noise_list_item must contain noise_item_list_image, otherwise imageView is null and
            // bindNoise fails.
            imageView = itemView.findViewById(R.id.noise_item_list_image);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // With a null listener, or while the item has no position, clicks are ignored.
                    if(listener != null && getAdapterPosition() != RecyclerView.NO_POSITION)
                        listener.onNoiseClick(noises.get(getAdapterPosition()));
                }
            });
        }

        public void bindNoise(NoiseSettings noise) {
            imageView.setImageDrawable(noise.getPreview());
        }
    }

    private OnNoiseClickListener listener;
    public NoiseListAdapter(List<NoiseSettings> noises, OnNoiseClickListener listener) {
        this.noises = noises;
        this.listener = listener;
        Log.d("NoisesRecyclerViewAdapt", "NoisesRecyclerViewAdapter: creating rec view");
    }


    @Override
    public int getItemCount() {
        // noises must be non-null; the constructor stores whatever it is given.
        return noises.size();
    }

    @Override
    public void onBindViewHolder(NoiseViewHolder holder, int position) {
        // Rebinding sets the drawable again, so a recycled row never keeps the previous noise's
        // image.
        holder.bindNoise(noises.get(position));
    }

    @Override
    public NoiseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView adds the row itself; parent is passed only
        // for its layout params.
        View noiseView = inflater.inflate(R.layout.noise_list_item, parent, false);
        return new NoiseViewHolder(noiseView);
    }

}
