/*
 * Serializes name/value pairs as an OkHttp form-urlencoded request body. Builder.add URL-encodes
 * each pair, and build hands both lists to FormBody. writeTo and contentLength both go through
 * writeBody. One writes into the sink's buffer, and the other writes into a scratch Buffer only to
 * count bytes.
 */
package app.raltatix

import java.io.IOException
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okio.Buffer
import okio.BufferedSink

class FormBody internal constructor(
  private val encodedNames: List<String>,
  private val encodedValues: List<String>
) : RequestBody() {

  override fun contentType(): MediaType {
    return CONTENT_TYPE
  }

  @Throws(IOException::class)
  override fun writeTo(sink: BufferedSink) {
    writeBody(sink, false)
  }

  /**
   * With countBytes true the bytes go to a fresh Buffer and sink may be null; otherwise sink must be
   * non-null and 0 is returned.
   */
  fun writeBody(sink: BufferedSink?, countBytes: Boolean): Long {
    // The counting path needs no sink. The writing path appends straight to the sink's own buffer.
    val buffer = if (countBytes) Buffer() else sink!!.buffer

    var byteCount = 0L
    val size = encodedNames.size
    for (i in 0..<size) {
      // Pairs are joined as name=value separated by '&'. For example, pairs a→1 and b→"x y" are
      // stored encoded and written as a=1&b=x+y, which is 9 bytes.
      if (i > 0) buffer.writeByte('&'.code)
      buffer.writeUtf8(encodedNames[i])
      buffer.writeByte('='.code)
      buffer.writeUtf8(encodedValues[i])
    }

    if (countBytes) {
      byteCount = buffer.size

      // The scratch buffer exists only for counting, so its bytes are dropped once the size is
      // read.
      buffer.clear()
    }

    return byteCount
  }


  /**
   * The length comes from serializing the whole body a second time, so each call costs a full
   * pass.
   */
  override fun contentLength(): Long {
    return writeBody(null, true)
  }

  class Builder() {
    private val names: MutableList<String> = ArrayList<String>()
    private val values: MutableList<String> = ArrayList<String>()

    @Throws(UnsupportedEncodingException::class)
    fun add(name: String, value: String): Builder {
      // Names and values are stored already encoded, and writeBody writes them verbatim.
      names.add(
        URLEncoder.encode(name, "utf-8"),
      )
      values.add(
        URLEncoder.encode(value, "utf-8"),
      )
      return this
    }

    fun build() = FormBody(names, values)
  }

  companion object {
    private val CONTENT_TYPE: MediaType = "application/x-www-form-urlencoded; charset=UTF-8".toMediaTypeOrNull()!!
  }
}
