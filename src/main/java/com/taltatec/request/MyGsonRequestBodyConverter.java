/*
 * Serializes a value to JSON through the given Gson type adapter into an in-memory buffer as
 * UTF-8, then wraps the bytes in an OkHttp request body tagged as JSON.
 */
package com.taltatec.request;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonWriter;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import okio.Buffer;

import retrofit2.Converter;

// Converter that uses GSON to convert beans to request body sent over HTTP.
public final class MyGsonRequestBodyConverter<T> implements Converter<T, RequestBody> {
  private static final MediaType MEDIA_TYPE;
  private static final Charset UTF_8 = StandardCharsets.UTF_8;

  static {
    MediaType mediaType;
    try {
      mediaType = MediaType.get("application/json; charset=UTF-8");
    } catch (IllegalArgumentException ignored) {
      mediaType = null;
    }
    MEDIA_TYPE = mediaType;
  }

  private final Gson gson;
  private final TypeAdapter<T> adapter;

  public MyGsonRequestBodyConverter(Gson gson, TypeAdapter<T> adapter) {
    this.gson = gson;
    this.adapter = adapter;
  }

  @Override public RequestBody convert(T value) throws IOException {
    Buffer buffer = new Buffer();
    Writer writer = new OutputStreamWriter(buffer.outputStream(), UTF_8);
    // Creating the writer through gson applies that Gson instance's writer settings to the output.
    JsonWriter jsonWriter = gson.newJsonWriter(writer);
    adapter.write(jsonWriter, value);
    // Closing flushes the character writer so all encoded bytes reach the buffer before they are
    // read out.
    jsonWriter.close();
    return RequestBody.create(MEDIA_TYPE, buffer.readByteArray());
  }
}
