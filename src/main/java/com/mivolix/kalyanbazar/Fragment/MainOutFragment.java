package com.mivolix.kalyanbazar.Fragment;

import androidx.fragment.app.Fragment;

/**
 * A tab of TrasactslistAdapter's pager. No screen shows that pager, so this tab has no content.
 */
public class MainOutFragment extends Fragment {
}
