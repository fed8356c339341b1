/*
 * Wraps a Twilio ErrorInfo as an exception, using its toString as the message.
 */
package errors

import com.twilio.chat.ErrorInfo

class ChatErrorException(val errorInfo: ErrorInfo) : Exception(errorInfo.toString())
