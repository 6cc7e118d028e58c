package com.mivolix.kalyanbazar.Adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.mivolix.kalyanbazar.Fragment.AllFragment;
import com.mivolix.kalyanbazar.Fragment.MainInFragment;
import com.mivolix.kalyanbazar.Fragment.MainOutFragment;
import com.mivolix.kalyanbazar.R;

/**
 * A pager with three fixed tabs. getItem, getCount and getPageTitle must keep the same position
 * order when tabs are added or moved.
 */
public class TrasactslistAdapter extends FragmentPagerAdapter {

    private final Context mContext;

    public TrasactslistAdapter(Context context, FragmentManager fm) {
        super(fm);
        mContext = context;
    }

    // This determines the fragment for each tab
    @Override
    public Fragment getItem(int position) {
        //The 1st Tab will use the AllFragment, 2nd Tab will use the MainInFragment, 3rd Tab will use MainOutFragment
        if (position == 0){
            // Returns a new fragment on each call. The pager calls getItem only when it holds no
            // fragment for that position.
            return new AllFragment();
        }else if (position == 1){
            return new MainInFragment();
        }else {
            // Every position above 1 lands here. A getCount of 3 keeps positions within 0..2.
            return new MainOutFragment();
        }
    }

    // This determines the number of tabs
    @Override
    public int getCount() {
        return 3;
    }

    // This determines the title for each tab
    @Override
    public CharSequence getPageTitle(int position) {
        // Generate title based on item position
        switch (position) {
            case 0:
                return mContext.getString(R.string.Tradespending);
            case 1:
                return mContext.getString(R.string.Tradescancel);
            case 2:
                return mContext.getString(R.string.Tradescomplete);
            default:
                // Only reached for positions outside 0..2, which getCount never yields.
                return null;
        }
    }

}
