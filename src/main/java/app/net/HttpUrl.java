/*
 * Immutable URL whose identity is the string its Builder renders: scheme, optional user info,
 * host, a port only when it differs from the scheme default, and slash-prefixed path segments.
 * equals, hashCode and toString all use that string. The port is the builder's explicit port, or
 * 80 for http and 443 for https. Static helpers percent-decode text through an okio Buffer,
 * optionally turning '+' into a space.
 */
package app.net;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import okio.Buffer;

public final class HttpUrl {
    public final String url;
    public final String host;
    public final int port;

    private HttpUrl(Builder builder) {
        // the decoded components are computed but not kept
        String encodedUsername = decodeComponent(builder.encodedUsername, false);
        String encodedPassword = decodeComponent(builder.encodedPassword, false);
        this.host = builder.host;
        // -1 marks no port: https with -1 gives 443, and an unknown scheme gives -1.
        this.port = builder.port != -1 ? builder.port : defaultPort(builder.scheme);
        List pathSegments = builder.encodedPathSegments;
        List urlPathSegments = decodeList(pathSegments, false);
        this.url = builder.toString();
    }

    public boolean equals(Object other) {
        return other instanceof HttpUrl && ((HttpUrl)other).url.equals(this.url);
    }

    public int hashCode() {
        return this.url.hashCode();
    }

    public String toString() {
        return this.url;
    }

    /**
     * scheme must not be null, and only the exact lowercase names match.
     */
    public static int defaultPort(String scheme) {
        if(scheme.equals("http")) {
            return 80;
        } else {
            return scheme.equals("https")?443:-1;
        }
    }

    public static String decodeComponent(String encoded, boolean plusIsSpace) {
        // encoded must not be null, since its length is read.
        return percentDecode(encoded, 0, encoded.length(), plusIsSpace);
    }

    public final List<String> decodeList(List<String> encodedList, boolean plusIsSpace) {
        ArrayList result = new ArrayList(encodedList.size());
        Iterator iterator = encodedList.iterator();

        while(iterator.hasNext()) {
            String encoded = (String)iterator.next();
            // Null entries stay null, and the returned list cannot be modified.
            result.add(encoded != null?percentDecode(encoded, 0, encoded.length(), plusIsSpace):null);
        }

        return Collections.unmodifiableList(result);
    }

    /**
     * If no '%' is found (and no '+' when plusIsSpace), the range is returned as a plain
     * substring. Otherwise the text before the first match is copied, and the rest is decoded into
     * the buffer: "a%20b" copies "a", then decodes "%20b".
     */
    public static String percentDecode(String encoded, int pos, int limit, boolean plusIsSpace) {
        for(int i = pos; i < limit; ++i) {
            char c = encoded.charAt(i);
            if(c == 37 || c == 43 && plusIsSpace) {
                Buffer out = new Buffer();
                out.writeUtf8(encoded, pos, i);
                percentDecode(out, encoded, i, limit, plusIsSpace);
                return out.readUtf8();
            }
        }

        return encoded.substring(pos, limit);
    }

    private static void percentDecode(Buffer out, String encoded, int pos, int limit, boolean plusIsSpace) {
        int c;
        for(int i = pos; i < limit; i += Character.charCount(c)) {
            c = encoded.codePointAt(i);
            int highDigit;
            int lowDigit;
            // A '%' needs two more characters before limit, so a trailing "%4" is written
            // literally, as is "%zz".
            if(c == 37 && i + 2 < limit) {
                highDigit = hexDigit(encoded.charAt(i + 1));
                lowDigit = hexDigit(encoded.charAt(i + 2));
                if(highDigit != -1 && lowDigit != -1) {
                    // The decoded byte is written raw: "%2F" gives 2*16+15 = 47, '/'. Multi-byte
                    // sequences such as "%C3%A9" rejoin when the buffer is read as UTF-8.
                    out.writeByte((highDigit << 4) + lowDigit);
                    // Together with the loop step for '%', this skips all three characters of the
                    // escape.
                    i += 2;
                    continue;
                }
            } else if(c == 43 && plusIsSpace) {
                out.writeByte(32);
                continue;
            }

            out.writeUtf8CodePoint(c);
        }

    }

    public static int hexDigit(char c) {
        // Returns 0-9 for '0'-'9' and 10-15 for 'a'-'f' or 'A'-'F', else -1.
        return c >= 48 && c <= 57?c - 48:(c >= 97 && c <= 102?c - 97 + 10:(c >= 65 && c <= 70?c - 65 + 10:-1));
    }

    public static final class Builder {
        public String scheme;
        public String encodedUsername = "";
        public String encodedPassword = "";
        public String host;
        public int port = -1;
        public final List<String> encodedPathSegments = new ArrayList();

        public Builder() {
            this.encodedPathSegments.add("");
           
        }

        public String toString() {
            StringBuilder result = new StringBuilder();
            result.append(this.scheme);
            result.append("://");
            // The password appears only with ':' before it, so an empty username with password pw
            // renders ":pw@".
            if(!this.encodedUsername.isEmpty() || !this.encodedPassword.isEmpty()) {
                result.append(this.encodedUsername);
                if(!this.encodedPassword.isEmpty()) {
                    result.append(':');
                    result.append(this.encodedPassword);
                }

                result.append('@');
            }

            // A host containing ':' (58), such as an IPv6 literal, is wrapped in brackets; host
            // must not be null.
            if(this.host.indexOf(58) != -1) {
                result.append('[');
                result.append(this.host);
                result.append(']');
            } else {
                result.append(this.host);
            }

            int effectivePort = this.port != -1?this.port:HttpUrl.defaultPort(this.scheme);
            // http with port 8080 appends ":8080", while port 80 is omitted; an unknown scheme
            // with no port compares -1 to -1 and omits it too.
            if(effectivePort != HttpUrl.defaultPort(this.scheme)) {
                result.append(':');
                result.append(effectivePort);
            }

            List segments = this.encodedPathSegments;
            int segmentCount = segments.size();

            // Every segment gets a leading '/': segments "a","b" render "/a/b".
            for(int i = 0; i < segmentCount; ++i) {
                result.append('/');
                result.append((String)segments.get(i));
            }

            return result.toString();
        }

       
    }
}
