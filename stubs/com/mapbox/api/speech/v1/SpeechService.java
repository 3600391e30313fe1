// Stands in for the Mapbox voice web service, on this machine's loopback address. GET
// /voice/v1/speak/<text>?textType&language&access_token answers a WAV file (8-bit, 8 kHz) with a
// square-wave tone of 80 samples for each character of the text, pitched by the character; a
// request without a token is refused with 401. Start: main(port), then set the system property
// voice.base_url to the address it prints.
package com.mapbox.api.speech.v1;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class SpeechService {
  private static final String PATH = "/voice/v1/speak/";
  private static final int SAMPLES_PER_CHAR = 80;
  private final HttpServer server;
  /** The last request's path and query, as received. */
  public volatile String lastRequest;

  public SpeechService(int port) throws IOException {
    server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
    server.createContext(PATH, this::handle);
    server.start();
  }

  /** The address to put in voice.base_url. */
  public String baseUrl() {
    return "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort();
  }

  public void stop() {
    server.stop(0);
  }

  private void handle(HttpExchange exchange) throws IOException {
    lastRequest = exchange.getRequestURI().getRawPath() + "?" + exchange.getRequestURI().getRawQuery();
    String query = exchange.getRequestURI().getQuery();
    byte[] body;
    if (query == null || !query.matches("(.*&)?access_token=[^&]+.*")) {
      exchange.sendResponseHeaders(401, -1);
      exchange.close();
      return;
    }
    body = wave(exchange.getRequestURI().getPath().substring(PATH.length()));
    exchange.getResponseHeaders().set("Content-Type", "audio/wav");
    exchange.sendResponseHeaders(200, body.length);
    try (OutputStream out = exchange.getResponseBody()) {
      out.write(body);
    }
  }

  private static byte[] wave(String text) {
    int samples = text.length() * SAMPLES_PER_CHAR;
    ByteBuffer b = ByteBuffer.allocate(44 + samples).order(ByteOrder.LITTLE_ENDIAN);
    b.put("RIFF".getBytes()).putInt(36 + samples).put("WAVEfmt ".getBytes()).putInt(16)
        .putShort((short) 1).putShort((short) 1).putInt(8000).putInt(8000).putShort((short) 1)
        .putShort((short) 8).put("data".getBytes()).putInt(samples);
    for (int i = 0; i < samples; i++) {
      int period = 4 + text.charAt(i / SAMPLES_PER_CHAR) % 32;
      b.put((byte) (i % period < period / 2 ? 0xC0 : 0x40));
    }
    return b.array();
  }

  public static void main(String[] args) throws IOException {
    SpeechService service = new SpeechService(args.length > 0 ? Integer.parseInt(args[0]) : 0);
    System.out.println(service.baseUrl());
  }
}
