/*
 * Lists bid entries in the bitlist layout with the same three typescreen layouts as Bit1Adapter,
 * and lets each row's icon remove its entry. The constructor's Context must implement
 * OnPriceChaged. A tap first tells that callback the row's position, bit id and points. The entry
 * is then removed from the caller's list itself, not a copy, and the removal and the shift of
 * later rows are notified.
 */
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

public class BitKLYNbGTAERsderAdapter extends RecyclerView.Adapter<BitKLYNbGTAERsderAdapter.MyViewHolder> {
    private ArrayList<BitformModel> result = new ArrayList<>();

    /**
     * Set by casting the constructor's Context, so a Context that does not implement OnPriceChaged
     * throws ClassCastException when the adapter is built.
     */
    private final OnPriceChaged onPriceChaged;
    String typescreen;
    Locale locale;

    /**
     * Called once per removal; position is the index before removal, and bit_id and points come
     * from the entry being removed.
     */
    public interface OnPriceChaged {
        void changeItemCount(int position, String bit_id, String points);
    }

    public BitKLYNbGTAERsderAdapter(Context context, ArrayList<BitformModel> result, String typescreen) {
        this.typescreen = typescreen;
        this.onPriceChaged = (OnPriceChaged) context;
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

        // "1" shows session, digits and points on the first card; "1s" leaves out the session; any
        // other code fills the second card.
        if (typescreen.equals("1")) {

            holder.tvpoints.setText(result.get(position).getPoints() + " Points");
            holder.tvtime.setText(result.get(position).getSession());
            holder.rllist.setVisibility(View.VISIBLE);
            holder.tvdigits.setText(result.get(position).getDigits());

            // The listener is given the holder, not the bound position, so a tap after earlier
            // rows were removed still acts on the row now shown.
            holder.img.setOnClickListener(view -> removeBid(holder));
        } else if (typescreen.equals("1s")) {
            holder.tvdigits.setText(result.get(position).getDigits());
            holder.tvpoints.setText(result.get(position).getPoints() + " Points");
            holder.rllist.setVisibility(View.VISIBLE);
            holder.img.setOnClickListener(view -> removeBid(holder));
        } else {
            // The second card also shows the close digits from getDigitsclose.
            holder.tvclosedigits1.setText(result.get(position).getDigitsclose());
            holder.tvpoints1.setText(result.get(position).getPoints() + " Points");
            holder.rllist1.setVisibility(View.VISIBLE);
            holder.tvdigits1.setText(result.get(position).getDigits());
            holder.tvtime1.setText(result.get(position).getSession());

            holder.img1.setOnClickListener(view -> removeBid(holder));
        }
    }

    /**
     * Removes the bid on the tapped row. Its position is read at the tap, so a second tap on a row
     * already removed finds none and removes nothing.
     */
    private void removeBid(MyViewHolder holder) {
        int at = holder.getBindingAdapterPosition();
        if (at == RecyclerView.NO_POSITION) {
            return;
        }
        // The callback runs before remove so that it reads the tapped entry; run after remove, it
        // would read the entry that moved into index at.
        onPriceChaged.changeItemCount(at, result.get(at).getBit_id(), result.get(at).getPoints());
        result.remove(at);
        // The list has already shrunk, so getItemCount agrees with the removal RecyclerView is
        // told about.
        notifyItemRemoved(at);
        // Rebinding the rows from position onward shows them at their shifted positions. For
        // example, removing row 1 of 4 rebinds the old row 2 as position 1.
        notifyItemRangeChanged(at, result.size());
    }

    @Override
    public int getItemCount() {
        return result.size();
    }

    /**
     * Child views are found in field initializers, which run after super(itemView) has set
     * itemView.
     */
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
