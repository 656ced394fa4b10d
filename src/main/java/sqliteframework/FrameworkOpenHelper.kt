package sqliteframework

import android.content.Context
import sqlite.OpenHelper
import sqlite.OpenHelperCallback

/** The open helper over the platform's SQLite. */
class FrameworkOpenHelper(
    @JvmField val context: Context,
    @JvmField val name: String?,
    @JvmField val callback: OpenHelperCallback,
    @JvmField val useNoBackupDirectory: Boolean,
) : OpenHelper
