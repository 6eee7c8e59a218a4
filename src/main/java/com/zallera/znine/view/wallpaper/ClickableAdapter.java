package com.zallera.znine.view.wallpaper;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Adapter that reports a tap on an item through onItemClick. The listener is set when the item
 * is attached, so subclasses may bind without calling super.
 */
public abstract class ClickableAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public abstract void onItemClick(int position, View view);

    @Override
    public void onViewAttachedToWindow(@NonNull VH holder) {
        super.onViewAttachedToWindow(holder);
        // The listener is set on every attach, replacing the one before, so a recycled holder
        // never keeps an old listener.
        holder.itemView.setOnClickListener(v -> {
            // The position is read at tap time, so an item moved since its attach reports where it
            // is now. A tap with NO_POSITION is dropped.
            int position = holder.getBindingAdapterPosition();
            if (position != RecyclerView.NO_POSITION) {
                onItemClick(position, v);
            }
        });
    }
}
