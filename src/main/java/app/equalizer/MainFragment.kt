package app.equalizer

import androidx.fragment.app.Fragment

/** The player screen. */
class MainFragment : Fragment()
