package com.cyvivex.hancciar.im.uikit.common.fragment;

import androidx.fragment.app.Fragment;

/**
 * Base of the chat layer's fragments.
 */
public class TFragment extends Fragment {
}
