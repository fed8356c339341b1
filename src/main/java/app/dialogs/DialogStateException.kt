/*
 * An unchecked exception type that carries no message or cause.
 */
package app.dialogs

class DialogStateException : RuntimeException()
