/*
 * Shows bid entries from BitformModel objects in rows inflated from the bitlist layout. The
 * typescreen code chosen at construction decides which of two cards each row fills. Codes "1" and
 * "1s" fill the first card, and only "1" adds the session. Any other code fills the second card
 * with open digits, close digits, points and session. The adapter reads the list it is given and
 * never changes it.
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

public class Bit1Adapter extends RecyclerView.Adapter<Bit1Adapter.MyViewHolder> {
    /**
     * Points at the caller's own list, not a copy, so the caller's later changes show once a
     * notify call rebinds the rows.
     */
    private ArrayList<BitformModel> result = new ArrayList<>();
    /**
     * Compared with equals on every bind, so it must not be null; any value other than "1" or "1s"
     * selects the second card.
     */
    String typescreen;

    Locale locale;

    public Bit1Adapter(Context context, ArrayList<BitformModel> result, String typescreen) {
        this.typescreen = typescreen;
        this.result = result;
    }

    @Override
    public Bit1Adapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.bitlist, parent, false);
        return new Bit1Adapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final Bit1Adapter.MyViewHolder holder, final int position) {

        // Each branch sets only its own card to VISIBLE and never hides the other card.
        if (typescreen.equals("1")) {
            holder.rllist.setVisibility(View.VISIBLE);
            holder.tvtime.setText(result.get(position).getSession());
            holder.tvdigits.setText(result.get(position).getDigits());
            // The points value is turned into a label by string concatenation, so 50 becomes "50
            // Points".
            holder.tvpoints.setText(result.get(position).getPoints() + " Points");

            // A tap rebinds every row from the same list, so the list and the rows keep their
            // content.
            holder.img.setOnClickListener(view -> {
                notifyDataSetChanged();
            });
        } else if (typescreen.equals("1s")) {
            holder.tvdigits.setText(result.get(position).getDigits());
            holder.tvpoints.setText(result.get(position).getPoints() + " Points");
            holder.rllist.setVisibility(View.VISIBLE);
            holder.img.setOnClickListener(view -> {
                notifyDataSetChanged();
            });
        } else {
            // The second card is the only one that also shows close digits, read from
            // getDigitsclose.
            holder.tvclosedigits1.setText(result.get(position).getDigitsclose());
            holder.tvpoints1.setText(result.get(position).getPoints() + " Points");
            holder.rllist1.setVisibility(View.VISIBLE);
            holder.tvdigits1.setText(result.get(position).getDigits());
            holder.tvtime1.setText(result.get(position).getSession());

            holder.img1.setOnClickListener(view -> {
            });
        }
    }

    @Override
    public int getItemCount() {
        return result.size();
    }

    /**
     * Child views are found in field initializers, which Java runs after super(itemView) has set
     * itemView, so each lookup happens once per inflated row.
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
