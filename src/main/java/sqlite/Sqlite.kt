package sqlite

import config.ConfigHolder

/** An open helper of a database. */
interface OpenHelper

/** Makes open helpers from configurations. */
interface OpenHelperFactory {
    fun create(configuration: ConfigHolder): OpenHelper
}

/** Told when a database is created or upgraded to [version]. */
abstract class OpenHelperCallback(@JvmField val version: Int)
