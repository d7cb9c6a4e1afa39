/*
 * Wraps a response and takes its body reference once, at construction, so the body field and
 * response.body() give the same object for the life of the wrapper.
 */
package http;

import okhttp3.Response;
import okhttp3.ResponseBody;

// Thin holder of an okhttp3.Response: the app reads the response body as the field body.
public final class HttpResponse {
    public final Response response;
    public final ResponseBody body;

    public HttpResponse(Response response) {
        this.response = response;
        this.body = response.body();
    }
}
