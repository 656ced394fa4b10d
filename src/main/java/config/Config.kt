package config

/** Three values and a flag: a database configuration (context, name, callback, no-backup) or a lookup (entry, -, registry). */
class ConfigHolder(@JvmField val first: Any?, @JvmField val second: Any?, @JvmField val third: Any?, @JvmField var flag: Boolean) {
    /** Marks the values as needing a fresh read. */
    fun refresh(force: Boolean) {
        // The flag is sticky: once it is set, a false force never clears it.
        flag = flag || force
    }
}

/** A key to look up. */
class Entry(@JvmField val key: String)

/** Records by key. */
class Registry(private val records: Map<String, Any>) {
    /**
     * Null when the key has no record.
     */
    fun find(key: String): Any? = records[key]
}

/** A found record, as callers read it. */
class RecordView(@JvmField val record: Any)
