/*
 * RecyclerView adapter that shows one text row per string in the given transmitter list. It
 * inflates each row from a layout and binds the string into that row's text view.
 */
package com.obrirex.issdetector;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class TransmitterAdapter extends RecyclerView.Adapter<TransmitterAdapter.ViewHolder> {

    private final Context context;
    private ArrayList<String> tranmitterList;

    public TransmitterAdapter(Context context, ArrayList<String> list) {
        this.context = context;
        // Held by reference, so changes to the list only appear after a notify call on this
        // adapter.
        this.tranmitterList = list;
    }

    @Override
    public int getItemCount() {
        return tranmitterList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Binding only sets the text, so a recycled row fully takes on the new position's name.
        String name = tranmitterList.get(position);
        holder.transmitterName.setText(name);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        return new ViewHolder(LayoutInflater.from(this.context).inflate(R.layout.radio_sat_selection_transmitter_item,
                parent, false));
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView transmitterName;

        public ViewHolder(View itemView) {
            super(itemView);
            // Looked up once per holder, so each bind only has to set text.
            transmitterName = itemView.findViewById(R.id.sat_sel_trans_item);
        }
    }
}
