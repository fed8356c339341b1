/*
 * Gives a file's size as a double in bytes, KB or MB, in 1024 steps; a missing file gives 0.0.
 */
package app.util

import java.io.File

fun File.size() = if (exists()) length().toDouble() else 0.0

fun File.sizeInKb() = size() / 1024

fun File.sizeInMb() = sizeInKb() / 1024
