/*
 * Mutable holder of the login answer; every field stays null until it is set.
 */
package com.co.melrevio.model.retrofit

/**
 * Answer of the login (getTA). errField carries the server code; the token fields stay null when
 * the login fails.
 */
class Authentication {
    var errField: Err? = null
    var expirationDate: String? = null
    var sign: String? = null
    var token: String? = null
}
