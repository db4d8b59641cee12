package com.hihonor.hm.h5.container.preload

/**
 * A web resource that may be served from a pre-downloaded local file: the path suffix it is
 * recognised by and the MIME type it is answered with. LocalResourceLoader reads the ordinal, so
 * keep the order.
 */
enum class ResourceType(
    val suffix: String,
    val mimeType: String,
) {
    JS("js", "application/javascript"),
    MJS("mjs", "application/javascript"),
    PNG("png", "image/png"),
    JPG("jpg", "image/jpeg"),
    ICO("ico", "image/x-icon"),
    MP4("mp4", "video/mp4"),
    SVG("svg", "image/svg+xml"),
    GIF("gif", "image/gif"),
    WebP("webp", "image/webp"),
    JSON("json", "application/json"),
    XML("xml", "text/xml"),
    MP3("mp3", "audio/mpeg"),
    WAV("wav", "audio/x-wav"),
    AVI("avi", "video/x-msvideo"),
    MOV("mov", "video/quicktime"),
    PDF("pdf", "application/pdf"),
}
