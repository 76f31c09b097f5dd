package com.jaltatia.tpmifi.ui.fragment;

import androidx.fragment.app.Fragment;

/**
 * Base of the fragments that need nothing from the app's other fragment bases.
 */
public class BasicFragment extends Fragment {
}
