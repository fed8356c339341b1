package app.api

import app.network.ThrowableError

/** The server refused to add a donated item; errorMessage says why (e.g. the contract's item limit). */
class CHItemLimitError(statusCode: Int, errorMessage: String) : ThrowableError(statusCode, errorMessage)
