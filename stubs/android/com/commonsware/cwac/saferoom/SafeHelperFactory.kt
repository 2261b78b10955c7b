// Stand-in for CWAC SafeRoom's SafeHelperFactory (com.commonsware.cwac.saferoom), which Maven Central
// does not serve. Its encrypted SQLite (SQLCipher) cannot load here, so it opens plain SQLite through
// androidx.sqlite's framework helper; the passphrase is taken and not used.
package com.commonsware.cwac.saferoom

import android.text.Editable
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory

class SafeHelperFactory(passphrase: CharArray) : SupportSQLiteOpenHelper.Factory {
    private val delegate = FrameworkSQLiteOpenHelperFactory()

    override fun create(configuration: SupportSQLiteOpenHelper.Configuration): SupportSQLiteOpenHelper =
        delegate.create(configuration)

    companion object {
        /** Takes the passphrase from user input and clears the input, as the encrypted factory does. */
        @JvmStatic
        fun fromUser(editor: Editable): SafeHelperFactory {
            val chars = CharArray(editor.length)
            editor.getChars(0, editor.length, chars, 0)
            editor.clear()
            return SafeHelperFactory(chars)
        }
    }
}
