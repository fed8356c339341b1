/*
 * Copies bytes from a file or an already open stream into a destination file, which
 * FileOutputStream creates or truncates first. use closes every stream involved, including the
 * receiver stream, when the copy ends or throws.
 */
package app.util2

import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.InputStream

@Throws(FileNotFoundException::class)
fun File.copyFile(destination: File) {
    FileInputStream(this).use { input ->
        FileOutputStream(destination).use { outputStream ->
            input.copyTo(outputStream)
        }
    }
}

@Throws(FileNotFoundException::class)
fun InputStream.copyStreamToFile(file: File) {
    use { input ->
        FileOutputStream(file).use { output ->
            input.copyTo(output)
        }
    }
}
