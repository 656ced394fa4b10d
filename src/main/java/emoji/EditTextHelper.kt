package emoji

import android.widget.EditText

/** The helper attached to an edit text. */
class EditTextHelper(@JvmField val editText: EditText)
