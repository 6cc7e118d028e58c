package com.mivolix.kalyanbazar.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.mivolix.kalyanbazar.Model.BitformModel;
import com.mivolix.kalyanbazar.R;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Editable list of pending bids. Each row's icon removes that bid and reports it to the hosting
 * screen.
 */
public class BitKLYNbGTAERsderAdapter extends RecyclerView.Adapter<BitKLYNbGTAERsderAdapter.MyViewHolder> {
    private ArrayList<BitformModel> result = new ArrayList<>();

    private final OnPriceChaged OnPriceChaged;
    String typescreen;
    Locale locale;

    public interface OnPriceChaged {
        void changeItemCount(int position, String bit_id, String points);
    }

    public BitKLYNbGTAERsderAdapter(Context context, ArrayList<com.mivolix.kalyanbazar.Model.BitformModel> result, String typescreen) {
        this.typescreen = typescreen;
        // The context must implement OnPriceChaged; any other context fails here with
        // ClassCastException.
        this.OnPriceChaged = (OnPriceChaged) context;
        // The caller's list is kept by reference, so the removals below also shrink the caller's
        // list.
        this.result = result;
    }

    @Override
    public BitKLYNbGTAERsderAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.bitlist, parent, false);
        return new BitKLYNbGTAERsderAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final BitKLYNbGTAERsderAdapter.MyViewHolder holder, final int position) {

        if (typescreen.equals("1")) {

            holder.tvpoints.setText(result.get(position).getPoints() + " Points");
            holder.tvtime.setText(result.get(position).getSession());
            holder.rllist.setVisibility(View.VISIBLE);
            holder.tvdigits.setText(result.get(position).getDigits());

            // position is captured when the row is bound, not when it is clicked.
            holder.img.setOnClickListener(view -> {
                // The callback runs before the removal, so the host still finds the bid at
                // position in the shared list.
                OnPriceChaged.changeItemCount(position, result.get(position).getBit_id(), result.get(position).getPoints());
                result.remove(position);
                notifyItemRemoved(position);
                // Rebinding the rows from position onward gives their listeners the shifted
                // positions. Without it, a later row would remove the wrong bid or run past the
                // end. For example, removing row 1 of 4 rebinds the old row 2 as position 1.
                notifyItemRangeChanged(position, result.size());
            });
        } else if (typescreen.equals("1s")) {
            holder.tvdigits.setText(result.get(position).getDigits());
            holder.tvpoints.setText(result.get(position).getPoints() + " Points");
            holder.rllist.setVisibility(View.VISIBLE);
            holder.img.setOnClickListener(view -> {
                OnPriceChaged.changeItemCount(position, result.get(position).getBit_id(), result.get(position).getPoints());
                result.remove(position);
                notifyItemRemoved(position);
                notifyItemRangeChanged(position, result.size());
            });
        } else {
            holder.tvclosedigits1.setText(result.get(position).getDigitsclose());
            holder.tvpoints1.setText(result.get(position).getPoints() + " Points");
            holder.rllist1.setVisibility(View.VISIBLE);
            holder.tvdigits1.setText(result.get(position).getDigits());
            holder.tvtime1.setText(result.get(position).getSession());

            holder.img1.setOnClickListener(view -> {

                OnPriceChaged.changeItemCount(position, result.get(position).getBit_id(), result.get(position).getPoints());
                result.remove(position);
                notifyItemRemoved(position);
                notifyItemRangeChanged(position, result.size());
            });
        }
    }

    @Override
    public int getItemCount() {
        return result.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvpoints = itemView.findViewById(R.id.tv_points);
        TextView tvtime = itemView.findViewById(R.id.tvtime);
        ImageView img = itemView.findViewById(R.id.img);
        RelativeLayout rl = itemView.findViewById(R.id.relativ1);
        TextView tvdigits = itemView.findViewById(R.id.tv_digits);

        TextView tvdigits1 = itemView.findViewById(R.id.tvdigits1);
        TextView tvpoints1 = itemView.findViewById(R.id.tvpoints1);

        CardView rllist = itemView.findViewById(R.id.relatlist);

        TextView tvclosedigits1 = itemView.findViewById(R.id.tvclosedigits1);

        CardView rllist1 = itemView.findViewById(R.id.rllist1);
        TextView tvtime1 = itemView.findViewById(R.id.tvtime1);

        ImageView img1 = itemView.findViewById(R.id.img1);

        public MyViewHolder(View itemView) {
            super(itemView);
        }
    }
}
