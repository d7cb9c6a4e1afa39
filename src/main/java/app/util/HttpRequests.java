/*
 * Blocking HTTP helpers built on OkHttp. get2 and post build a request with the default header
 * list, run it synchronously on the calling thread and wrap the result in HttpResponse; getJson
 * parses a GET body as a JSON object. All calls share one OkHttpClient with 10-second connect and
 * read timeouts, created lazily by getClient and cached in clientRef. Because execute blocks,
 * these methods must run off the Android main thread, where network access throws
 * NetworkOnMainThreadException.
 */
package app.util;

import config.EmojiFontConfig;

import okhttp3.OkHttpClient;

import okhttp3.Request;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import http.HttpResponse;


import android.util.Log;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;

public abstract class HttpRequests {
    /**
     * Holds the single shared OkHttpClient once getClient has created it; it is null until then.
     */
    public static final AtomicReference clientRef;

    static {
        new HeaderList(0);
        clientRef = new AtomicReference<>();
    }

    /**
     * Sends a GET with the HeaderList(1) headers. It throws IOException on connection failure or
     * timeout; a non-2xx status does not throw here.
     */
    public static HttpResponse get2(String url) throws java.io.IOException {
        ArrayList headers = new HeaderList(1);

        Log.e("请求", url);

        OkHttpClient client = getClient();

        EmojiFontConfig builder = new EmojiFontConfig(3);

        builder.url(url);

        builder.method("GET", null);

        // 列表中按 键、值 交替存放请求头
        for (int i = 0; i < headers.size(); i += 2) {
            // The list must hold an even number of entries; an odd trailing key would make get(i +
            // 1) throw IndexOutOfBoundsException.
            String key = (String) headers.get(i);
            String value = (String) headers.get(i + 1);
            builder.addHeader(key, value);
        }

        Request request = builder.build();

        return new HttpResponse(client.newCall(request).execute());
    }

    /**
     * Reads the whole body as a string and parses it as a JSON object. An array or non-JSON body
     * throws JSONException.
     */
    public static JSONObject getJson(String url) throws Exception {
        HttpResponse response = get2(url);

        return new JSONObject(response.body.string());
    }

    /**
     * Lock-free lazy init. Concurrent first callers may each build a client, but only the one
     * whose compareAndSet from null succeeds is stored. The others return the stored one, so all
     * callers share one instance.
     */
    public static OkHttpClient getClient() {
        for (;;) {
            AtomicReference ref = clientRef;

            if (ref.get() != null) {
                return (OkHttpClient) ref.get();
            }

            OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();

            TimeUnit timeUnit = TimeUnit.SECONDS;

            clientBuilder.connectTimeout(10, timeUnit);

            clientBuilder.readTimeout(10, timeUnit);

            OkHttpClient newClient = clientBuilder.build();

            // Fails only when another thread stored its client first. The check below then returns
            // that client, and the extra one is dropped.
            if (ref.compareAndSet(null, newClient)) {
                return newClient;
            }

            if (ref.get() != null) {
                return (OkHttpClient) ref.get();
            }
        }
    }

    /**
     * Sends data as a form-urlencoded UTF-8 POST body with the same default headers as get2. The
     * data is logged in full before sending.
     */
    public static HttpResponse post(String url, String data) throws java.io.IOException {
        Log.e("请求", url);
        Log.e("数据", data);

        OkHttpClient client = getClient();

        MediaType mediaType;
        try {
            // A type that can't be parsed falls back to null, and the body is then created with no
            // content type.
            mediaType = MediaType.parse("application/x-www-form-urlencoded; charset=utf-8");
        } catch (IllegalArgumentException e) {
            mediaType = null;
        }

        Charset charset = StandardCharsets.UTF_8;

        // Uses the type's own charset parameter when it names a known charset. Otherwise it
        // encodes as UTF-8 and appends "; charset=utf-8" so the header matches the bytes. The type
        // above already carries charset=utf-8, so UTF-8 is used as is.
        if (mediaType != null) {
            Charset cs;
            try {
                String c = mediaType.parameter("charset");
                if (c != null) {
                    cs = Charset.forName(c);
                } else {
                    cs = null;
                }
            } catch (IllegalArgumentException e) {
                cs = null;
            }
            if (cs == null) {
                charset = StandardCharsets.UTF_8;

                MediaType newMediaType;
                try {
                    String newStr = mediaType + "; charset=utf-8";
                    newMediaType = MediaType.parse(newStr);
                } catch (IllegalArgumentException e) {
                    newMediaType = null;
                }
                mediaType = newMediaType;
            } else {
                charset = cs;
            }
        }

        // The byte count, not data.length(), is the body length: "é" is one char but 2 UTF-8
        // bytes.
        byte[] bytes = data.getBytes(charset);
        int length = bytes.length;

        long offset = 0;
        // 核对偏移和长度是否在字节数组范围内
        if ((offset | length) < 0L || offset > bytes.length || bytes.length - offset < length) {
            throw new ArrayIndexOutOfBoundsException();
        }

        // The body spans the whole array, from byte 0 to length.
        RequestBody body = RequestBody.create(bytes, mediaType, 0, length);

        EmojiFontConfig builder = new EmojiFontConfig(3);

        builder.url(url);

        builder.method("POST", body);

        // Headers come from HeaderList(1) as alternating key and value entries, as in get2; a new
        // list is built for each read.
        for (int i = 0; i < new HeaderList(1).size(); i += 2) {
            String key = (String) new HeaderList(1).get(i);
            String value = (String) new HeaderList(1).get(i + 1);
            builder.addHeader(key, value);
        }

        Request request = builder.build();

        return new HttpResponse(client.newCall(request).execute());
    }
}
