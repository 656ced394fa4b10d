package protocol

/** The HTTP versions a status line names. */
enum class HttpVersion { HTTP_1_0, HTTP_1_1 }
