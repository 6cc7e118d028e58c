/*
 * Shows NotificationModel items in notificationlist rows, with each message in tvnumber and its
 * insert date in tvdate. The list given to the constructor replaces the empty default, and both
 * the rows and the count come from it.
 */
package com.mivolix.kalyanbazar.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivolix.kalyanbazar.Model.NotificationModel;
import com.mivolix.kalyanbazar.R;

import java.util.ArrayList;
import java.util.Locale;

public class NoticationAdapter extends RecyclerView.Adapter<NoticationAdapter.MyViewHolder> {


    private ArrayList<NotificationModel> result = new ArrayList<>();
    Locale locale;

    /**
     * Only the list is kept; the context argument is not stored.
     */
    public NoticationAdapter(Context context, ArrayList<NotificationModel> userdetail) {

        this.result = userdetail;
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tvdate,tvnumber;
        RelativeLayout rl;

        public MyViewHolder(View view) {
            super(view);
            tvnumber = itemView.findViewById(R.id.tvnumber);
            rl = itemView.findViewById(R.id.rl);
            tvdate = itemView.findViewById(R.id.tvdate);


        }

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.notificationlist, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // The message text goes into the view named tvnumber. The date is written unformatted,
        // exactly as the model holds it.
        holder.tvnumber.setText(result.get(position).getMsg());
        holder.tvdate.setText(result.get(position).getInsert_date());

    }

    @Override
    public int getItemCount() {
        // Reads the size each time it is called, so additions to the shared list appear after the
        // owner calls notify.
        return result.size();
    }


}
