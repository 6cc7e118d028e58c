/*
 * Binds HomeModel rows into homestarlist items for a RecyclerView. Each row shows its open time as
 * the title, enables the play image only when the message status is "1", and builds a result line
 * from the open and close results. The locale is read from LocaleManager when a holder is created
 * and is then checked during binding. The betting status given to the constructor is kept in a
 * field.
 */
package com.mivolix.kalyanbazar.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivolix.kalyanbazar.Model.HomeModel;
import com.mivolix.kalyanbazar.R;
import com.mivolix.kalyanbazar.Utility.LocaleManager;

import java.util.ArrayList;
import java.util.Locale;

public class HomeStarAdapter extends RecyclerView.Adapter<HomeStarAdapter.MyViewHolder> {
    private final Context context;
    private final ArrayList<HomeModel> categorylist;
    /**
     * Filled in onCreateViewHolder. RecyclerView creates a holder before it binds one, so
     * onBindViewHolder can read it without a null check.
     */
    Locale locale;
    String betting_status = "";

    public HomeStarAdapter(Context context, ArrayList<HomeModel> categorylist,String betting_status) {
        this.categorylist = categorylist;
        this.betting_status = betting_status;
        this.context = context;
    }

    /**
     * Looks up every child view once for each inflated row, so rebinding a recycled row only sets
     * text and state.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView  tvstar2, tvstar3, tvstar4, tvstar5, tvstar6,
                tvstar7, tvstar8,  tvstar9;
        TextView tvtitle;
        RelativeLayout rl1;
        ImageView btnplimg;
        TextView tvstar,tvstar1;

        public MyViewHolder(View view) {
            super(view);
            tvtitle = itemView.findViewById(R.id.tvtitle);
            rl1 = itemView.findViewById(R.id.rl1);
            btnplimg = itemView.findViewById(R.id.btnplimg);
            tvstar = itemView.findViewById(R.id.tvstar);
            tvstar1 = itemView.findViewById(R.id.tvstar1);


            tvstar2 = itemView.findViewById(R.id.tvstar2);
            tvstar3 = itemView.findViewById(R.id.tvstar3);
            tvstar4 = itemView.findViewById(R.id.tvstar4);
            tvstar5 = itemView.findViewById(R.id.tvstar5);
            tvstar6 = itemView.findViewById(R.id.tvstar6);
            tvstar7 = itemView.findViewById(R.id.tvstar7);
            tvstar8 = itemView.findViewById(R.id.tvstar8);
            tvstar9 = itemView.findViewById(R.id.tvstar9);


        }

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.homestarlist, parent, false);
        locale = LocaleManager.getLocale(context.getResources());
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        if (locale.getLanguage().equals("en")) {
            holder.tvtitle.setText(categorylist.get(position).getOpen_time());
        } else {
            holder.tvtitle.setText(categorylist.get(position).getOpen_time());
        }
        // Any status other than exactly "1", including an empty string, disables the image. Both
        // branches set the enabled state, so a recycled row never keeps the previous row's state.
        // getMsg_status() must not return null.
        if(categorylist.get(position).getMsg_status().equals("1")){
            holder.btnplimg.setEnabled(true);
        }else{
            holder.btnplimg.setEnabled(false);
        }
        // Four cases. Both results empty gives "***-*". Both set gives the two joined with no
        // separator, so open "A" and close "B" show "AB". Only open set shows the open value
        // alone. Only close set gives "***-*" plus close, so "B" shows "***-*B". Both getters must
        // return non-null strings.
        if (categorylist.get(position).getOpen_result().equals("") && categorylist.get(position).getClose_result().equals("")){
            holder.tvstar.setText("***-*");
        }else if (!categorylist.get(position).getOpen_result().equals("") && !categorylist.get(position).getClose_result().equals("")){
            holder.tvstar.setText(categorylist.get(position).getOpen_result()+categorylist.get(position).getClose_result());

        }else if (!categorylist.get(position).getOpen_result().equals("")){
            holder.tvstar.setText(categorylist.get(position).getOpen_result());
        }else {
            holder.tvstar.setText("***-*" + categorylist.get(position).getClose_result());
        }


    }

    @Override
    public int getItemCount() {
        // The count follows the list passed to the constructor. Whoever owns that list must call
        // the notify methods after changing it.
        return categorylist.size();
    }


}
