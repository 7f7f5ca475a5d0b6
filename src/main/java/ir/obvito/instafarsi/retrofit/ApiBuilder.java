/*
 * Builds the form bodies for the POST calls in ApiInterface. queryBuilder turns a JSON string into
 * a URL-encoded form string. requestBuilder wraps that string as an OkHttp body. MediaService
 * chains the two in that order.
 */
package ir.obvito.instafarsi.retrofit;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ApiBuilder {

    /**
     * The API takes a JSON query as the form field signed_body.
     */
    public static String queryBuilder(String json) {
        try {
            // For example, the JSON {"a":1} becomes
            // signed_body=%7B%22a%22%3A1%7D&sig_key_version=4. Encoding escapes the braces, quotes
            // and colons so they survive as one form value.
            return "signed_body=" + URLEncoder.encode(json, "UTF-8") + "&sig_key_version=4";
        } catch (UnsupportedEncodingException e) {
            // Every Java runtime must support UTF-8, so this branch is not expected to run.
            // Wrapping the exception keeps the checked exception out of the method's signature.
            throw new IllegalStateException(e);
        }
    }

    public static RequestBody requestBuilder(String query) {
        // The body's media type is fixed to form encoding, whatever the Content-Type header the
        // caller also passes.
        return RequestBody.create(MediaType.parse("application/x-www-form-urlencoded; charset=UTF-8"), query);
    }
}
