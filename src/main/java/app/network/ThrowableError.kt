package app.network

/** An error the server answered with: its HTTP status code and the message it gave. */
open class ThrowableError(val statusCode: Int, val errorMessage: String) : Throwable(errorMessage)
