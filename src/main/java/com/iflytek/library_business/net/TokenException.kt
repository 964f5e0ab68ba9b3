package com.iflytek.library_business.net

/**
 * The server rejected the session token (expired or signed out elsewhere); the application's
 * exception handler sends the user to the sign-in page.
 */
class TokenException(message: String = "token invalid") : RuntimeException(message)
