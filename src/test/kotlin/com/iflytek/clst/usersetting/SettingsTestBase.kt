package com.iflytek.clst.usersetting

import com.iflytek.clst.AppTest
import com.iflytek.library_business.storage.SharedPreferenceStorage
import server.Accounts

/** Account settings tests: a signed-in user the way a log-in leaves the device. */
abstract class SettingsTestBase : AppTest() {
    val accounts: Accounts get() = Accounts.of(server)

    fun signIn(login: String, password: String): Accounts.Account {
        val account = accounts.create(login, password)
        SharedPreferenceStorage.sessionToken = accounts.issueToken(account)
        SharedPreferenceStorage.userNickname = account.nickname
        return account
    }
}
