package com.calberio.feature.interop.ridesharing.legacy;

import androidx.fragment.app.Fragment;

/**
 * An ad-creation screen, which tells its listener when it is done.
 */
public abstract class CreateAdFragment extends Fragment {

    public abstract void setListener(CreateAdCallback listener);
}
