// Stand-in for the translation server (ajax/services/language/translate) and the translate_tts
// speech address, which can't be reached here. It listens on 127.0.0.1 and is reached through the
// JVM's http.proxyHost/http.proxyPort settings, so the app's own addresses stay. A translation is
// only the text marked with its target language, e.g. "[en] 안녕"; speech is made by Debian's
// espeak-ng in the requested language, its WAV bytes as the body.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import static java.nio.charset.StandardCharsets.UTF_8;

public class TranslateServer {

	private final HttpServer server;

	/** Starts the server on a free port of 127.0.0.1. */
	public TranslateServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/ajax/services/language/translate", this::translate);
		server.createContext("/translate_tts", this::speak);
		server.start();
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	/** Answers a POST of v=1.0&langpair=FROM|TO&q=TEXT with the text marked with TO. */
	private void translate(HttpExchange exchange) throws IOException {
		Map<String, String> form = parse(new String(exchange.getRequestBody().readAllBytes(), UTF_8));
		String pair = form.get("langpair");
		String text = "[" + pair.substring(pair.indexOf('|') + 1) + "] " + form.get("q");
		String json = "{\"responseData\":{\"translatedText\":\"" + text.replace("\\", "\\\\").replace("\"", "\\\"")
				.replace("\n", "\\n").replace("\r", "\\r")
				+ "\"},\"responseDetails\":null,\"responseStatus\":200}";
		reply(exchange, 200, json.getBytes(UTF_8));
	}

	/** Answers a GET of tl=LANG&q=TEXT with espeak-ng's WAV of the text, or 500 when it fails. */
	private void speak(HttpExchange exchange) throws IOException {
		Map<String, String> query = parse(exchange.getRequestURI().getRawQuery());
		Process espeak = new ProcessBuilder("espeak-ng", "-v", query.get("tl"), "--stdin", "--stdout").start();
		try (OutputStream text = espeak.getOutputStream()) {
			text.write(query.get("q").getBytes(UTF_8));
		}
		byte[] wav = espeak.getInputStream().readAllBytes();
		try {
			reply(exchange, espeak.waitFor() == 0 ? 200 : 500, wav);
		} catch (InterruptedException e) {
			throw new IOException(e);
		}
	}

	private static Map<String, String> parse(String form) {
		Map<String, String> values = new HashMap<String, String>();
		for (String pair : form.split("&")) {
			int eq = pair.indexOf('=');
			values.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), UTF_8));
		}
		return values;
	}

	private static void reply(HttpExchange exchange, int status, byte[] body) throws IOException {
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
