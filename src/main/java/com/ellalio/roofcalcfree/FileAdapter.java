/*
 * Shows a list of file names as rows and reports taps and long presses on them. The adapter keeps
 * the list it was given, so removeItem edits that same list. Each ViewHolder binds one name and is
 * its own click listener. It forwards taps, with the current adapter position, to the registered
 * listener. A long press stores the row's position in selectedPosition, which getSelectedPosition
 * then returns.
 */
package com.ellalio.roofcalcfree;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Rows of file names. A tap goes to the click listener; a long press records the row for the
 * context menu, which then opens.
 */
public class FileAdapter extends RecyclerView.Adapter<FileAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /** Marks a screen that opens a context menu on a long-pressed row. */
    public interface OnItemLongClickListener {
    }

    private final List<String> names;
    private final LayoutInflater inflater;
    private OnItemClickListener clickListener;
    /**
     * Stays NO_POSITION until a row is long-pressed; removeItem does not change it.
     */
    private int selectedPosition = RecyclerView.NO_POSITION;

    public FileAdapter(Context context, List<String> names) {
        this.inflater = LayoutInflater.from(context);
        this.names = names;
    }

    public void setClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void removeItem(int position) {
        names.remove(position);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_file, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.name.setText(names.get(position));
    }

    @Override
    public int getItemCount() {
        return names.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        final TextView name;

        ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.fileName);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Without a registered listener a tap does nothing. The position is read at tap time,
            // not at bind time, so it follows rows that have moved since they were bound.
            if (clickListener != null) clickListener.onItemClick(view, getAdapterPosition());
        }

        @Override
        public boolean onLongClick(View view) {
            selectedPosition = getAdapterPosition();
            // Returning false leaves the long press unconsumed, so the view goes on to open its
            // context menu.
            return false;
        }
    }
}
