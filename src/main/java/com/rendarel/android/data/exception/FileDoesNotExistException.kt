package com.rendarel.android.data.exception

/** The server answered a file request with its "file not found" JSON instead of the file. */
class FileDoesNotExistException : RuntimeException("File does not exist")
