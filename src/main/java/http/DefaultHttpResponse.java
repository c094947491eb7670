/*
 * Value type for an HTTP response: status, headers and an optional body, fixed at construction.
 * equals compares all three fields. hashCode uses only the status's numeric code, the headers'
 * hash, and the body's hash or 0 when body is null; for example, code 200, headers hash h and no
 * body give (200 * 31 + h) * 31.
 */
package http;

import app.auth.util.AuthUtilsLibrary;

import com.google.android.gms.internal.ads.o8_2;

import httpcore.Headers;
import httpcore.HttpStatus;

import status.AdsStatus;

public final class DefaultHttpResponse implements AdsStatus {
    public final AuthUtilsLibrary body;
    public final Headers headers;
    public final HttpStatus status;

    /**
     * Only status and headers are passed to o8_2.j; body may be null, which hashCode and toString
     * both handle.
     */
    public DefaultHttpResponse(HttpStatus httpStatus, Headers headers, AuthUtilsLibrary authUtils) {
        o8_2.j(httpStatus, "status");
        o8_2.j(headers, "headers");
        this.status = httpStatus;
        this.headers = headers;
        this.body = authUtils;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof DefaultHttpResponse) {
                DefaultHttpResponse defaultHttpResponse = (DefaultHttpResponse) obj;
                if (!o8_2.c(this.status, defaultHttpResponse.status) || !o8_2.c(this.headers, defaultHttpResponse.headers) || !o8_2.c(this.body, defaultHttpResponse.body)) {
                    return false;
                }
                return true;
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return (((Integer.hashCode(this.status.code) * 31) + this.headers.hashCode()) * 31) + (this.body == null ? 0 : this.body.hashCode());
    }

    @Override
    public String toString() {
        return "DefaultHttpResponse(status=" + this.status + ", headers=" + this.headers + ", body=" + this.body + ')';
    }
}
