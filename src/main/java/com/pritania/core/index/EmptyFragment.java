/*
 * Placeholder page that inflates fragment_empty and does no further setup.
 */
package com.pritania.core.index;

import com.pritania.BaseFragment;
import com.pritania.R;

public class EmptyFragment extends BaseFragment {

    @Override
    protected int getLayout() {
        return R.layout.fragment_empty;
    }

    @Override
    protected void initLayout() {

    }
}
