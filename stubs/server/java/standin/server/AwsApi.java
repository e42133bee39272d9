/*
 * Part of the backend stand-in (stubs/server): the S3 object store (PUT/HEAD/GET by bucket and key,
 * path-style and virtual-host-style) and the two Cognito identity calls that the AWS SDK's
 * CognitoCachingCredentialsProvider makes (GetId, GetCredentialsForIdentity).
 */
package standin.server;

import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Writes need an access key this Cognito side issued (the signature itself is not checked); reads
 * are open, as the app loads object URLs directly.
 */
final class AwsApi {

    private static final Pattern VIRTUAL_HOST = Pattern.compile("(.+)\\.s3([.-][a-z0-9-]+)?\\.amazonaws\\.com");
    private static final Pattern CREDENTIAL = Pattern.compile("(?:Credential=|^AWS )([^/:,\\s]+)");
    private static final SecureRandom RANDOM = new SecureRandom();

    private final State state;

    AwsApi(State state) {
        this.state = state;
    }

    /**
     * Real Cognito GetId also takes a Logins map and can refuse unauthenticated identities, but
     * here any known pool gets a new identity. Credentials are then issued to any identity that
     * GetId handed out.
     */
    void cognito(BackendServer.Call call) throws IOException {
        String target = String.valueOf(call.header("X-Amz-Target"));
        JsonObject body = call.jsonBody();
        JsonObject reply = new JsonObject();
        synchronized (state) {
            if (target.endsWith(".GetId")) {
                String pool = body.has("IdentityPoolId") ? body.get("IdentityPoolId").getAsString() : "";
                if (!state.identityPools.contains(pool)) {
                    cognitoError(call, "ResourceNotFoundException", "IdentityPool '" + pool + "' not found.");
                    return;
                }
                String identity = pool.substring(0, pool.indexOf(':') + 1) + UUID.randomUUID();
                state.identities.put(identity, pool);
                reply.addProperty("IdentityId", identity);
            } else if (target.endsWith(".GetCredentialsForIdentity")) {
                String identity = body.has("IdentityId") ? body.get("IdentityId").getAsString() : "";
                if (!state.identities.containsKey(identity)) {
                    cognitoError(call, "ResourceNotFoundException", "Identity '" + identity + "' not found.");
                    return;
                }
                String accessKey = "ASIA" + random(16).toUpperCase(Locale.ROOT);
                state.accessKeys.put(accessKey, identity);
                JsonObject credentials = new JsonObject();
                credentials.addProperty("AccessKeyId", accessKey);
                credentials.addProperty("SecretKey", random(40));
                credentials.addProperty("SessionToken", random(64));
                credentials.addProperty("Expiration", System.currentTimeMillis() / 1000 + 3600);
                reply.addProperty("IdentityId", identity);
                reply.add("Credentials", credentials);
            } else {
                cognitoError(call, "UnknownOperationException", "unsupported operation " + target);
                return;
            }
        }
        call.send(200, "application/x-amz-json-1.1", reply.toString().getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Real S3 also serves DELETE, multipart uploads and bucket requests such as listing. Here only
     * one object's PUT, GET and HEAD are answered, and the rest get 400 or 405.
     */
    void s3(BackendServer.Call call) throws IOException {
        Matcher virtual = VIRTUAL_HOST.matcher(call.host);
        String bucket;
        String key;
        String path = URLDecoder.decode(call.path.replace("+", "%2B"), StandardCharsets.UTF_8);
        if (virtual.matches()) {
            bucket = virtual.group(1);
            key = path.substring(1);
        } else {
            int slash = path.indexOf('/', 1);
            bucket = slash < 0 ? path.substring(1) : path.substring(1, slash);
            key = slash < 0 ? "" : path.substring(slash + 1);
        }
        synchronized (state) {
            Map<String, State.S3Object> objects = state.buckets.get(bucket);
            if (objects == null) {
                s3Error(call, 404, "NoSuchBucket", bucket);
            } else if (key.isEmpty()) {
                s3Error(call, 400, "InvalidRequest", "bucket operations are not served");
            } else if (call.method.equals("PUT")) {
                put(call, objects, bucket, key);
            } else if (call.method.equals("GET") || call.method.equals("HEAD")) {
                get(call, objects.get(key), key);
            } else {
                s3Error(call, 405, "MethodNotAllowed", call.method);
            }
        }
    }

    /** storage.example / assets.example: public URLs of one bucket's objects. */
    void publicObject(BackendServer.Call call, String bucket) throws IOException {
        String key = URLDecoder.decode(call.path, StandardCharsets.UTF_8).substring(1);
        synchronized (state) {
            get(call, state.buckets.get(bucket).get(key), key);
        }
    }

    private void put(BackendServer.Call call, Map<String, State.S3Object> objects, String bucket, String key) throws IOException {
        String auth = call.header("Authorization");
        Matcher credential = CREDENTIAL.matcher(auth == null ? "" : auth);
        if (!credential.find() || !state.accessKeys.containsKey(credential.group(1))) {
            s3Error(call, 403, "InvalidAccessKeyId", "The AWS Access Key Id you provided does not exist in our records.");
            return;
        }
        byte[] data = call.body;
        String sha = String.valueOf(call.header("x-amz-content-sha256"));
        String encoding = String.valueOf(call.header("Content-Encoding"));
        // Real S3 rejects a body that does not match x-amz-content-sha256 or Content-MD5. Here
        // that header only decides whether the body is chunk-decoded.
        if (sha.startsWith("STREAMING-") || encoding.contains("aws-chunked")) data = decodeChunked(data);
        String etag = "\"" + md5(data) + "\"";
        String type = call.header("Content-Type");
        objects.put(key, new State.S3Object(data, type == null ? "binary/octet-stream" : type, System.currentTimeMillis(), etag));
        call.responseHeaders().set("ETag", etag);
        call.send(200, null, null);
    }

    private void get(BackendServer.Call call, State.S3Object object, String key) throws IOException {
        // Real S3 honours Range and If-None-Match, answering 206 or 304, but this stub always
        // sends the whole object with 200.
        if (object == null) {
            s3Error(call, 404, "NoSuchKey", key);
            return;
        }
        call.responseHeaders().set("ETag", object.etag);
        call.responseHeaders().set("Last-Modified", DateTimeFormatter.RFC_1123_DATE_TIME
                .format(Instant.ofEpochMilli(object.lastModified).atOffset(ZoneOffset.UTC)));
        if (call.method.equals("HEAD")) call.responseHeaders().set("Content-Length", String.valueOf(object.data.length));
        call.send(200, object.contentType, object.data);
    }

    /** The SigV4 streaming body: "<hex size>;chunk-signature=...\r\n<data>\r\n" until size 0. */
    private static byte[] decodeChunked(byte[] body) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int pos = 0;
        while (pos < body.length) {
            int lineEnd = pos;
            while (lineEnd + 1 < body.length && !(body[lineEnd] == '\r' && body[lineEnd + 1] == '\n')) lineEnd++;
            String header = new String(body, pos, lineEnd - pos, StandardCharsets.US_ASCII);
            // Real S3 verifies each chunk-signature, but here everything after ';' is dropped and
            // parsing stops at the zero-size chunk.
            int size = Integer.parseInt(header.split(";")[0].trim(), 16);
            if (size == 0) break;
            out.write(body, lineEnd + 2, size);
            pos = lineEnd + 2 + size + 2;
        }
        return out.toByteArray();
    }

    private static void s3Error(BackendServer.Call call, int status, String code, String message) throws IOException {
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><Error><Code>" + code + "</Code><Message>" + message
                + "</Message><RequestId>" + UUID.randomUUID() + "</RequestId></Error>";
        call.send(status, "application/xml", xml.getBytes(StandardCharsets.UTF_8));
    }

    private static void cognitoError(BackendServer.Call call, String type, String message) throws IOException {
        JsonObject reply = new JsonObject();
        reply.addProperty("__type", type);
        reply.addProperty("message", message);
        call.send(400, "application/x-amz-json-1.1", reply.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static String md5(byte[] data) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String random(int length) {
        String alphabet = "abcdefghijklmnopqrstuvwxyz0123456789";
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < length; i++) out.append(alphabet.charAt(RANDOM.nextInt(alphabet.length())));
        return out.toString();
    }
}
