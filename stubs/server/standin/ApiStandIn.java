package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

/**
 * Stands in for the network's private HTTP API (under /api/v1/), its web profile JSON
 * ({username}/?__a=1), its image and video addresses (under /media/, a solid-colour PNG) and the
 * app's update file (/newversion.apk, a few bytes).
 * Listens on 127.0.0.1; its state comes from a seed JSON file and changes with the calls.
 * Run: java -cp <test classes>:<gson jar> standin.ApiStandIn [port, 0 = free] [seed file].
 */
public class ApiStandIn {

    public static final int PAGE = 15;

    public static class User {
        public long pk;
        public boolean is_private;
        public String username, full_name, password, biography, external_url;
    }

    public static class Post {
        public long pk, user, views;
        public int media_type;
        public String caption;
    }

    public static class Comment {
        public long pk, media, user;
        public Long replied_to_comment_id;
        public String text;
    }

    /** The seed file's shape; likes and saves are [post, user] pairs, follows [follower, followed]. */
    public static class State {
        public List<User> users = new ArrayList<>();
        public List<Post> posts = new ArrayList<>();
        public List<Comment> comments = new ArrayList<>();
        public List<long[]> likes = new ArrayList<>(), saves = new ArrayList<>(), follows = new ArrayList<>();
    }

    static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    public State state;
    private final Map<String, Long> sessions = new HashMap<>();
    private final HttpServer server;
    private final File seed;
    private final Gson gson = new Gson();

    public ApiStandIn(File seed, int port) throws IOException {
        this.seed = seed;
        reset();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "api-stand-in");
            t.setDaemon(true);
            return t;
        }));
        server.start();
    }

    public static void main(String[] args) throws IOException {
        ApiStandIn s = new ApiStandIn(new File(args.length > 1 ? args[1] : "stubs/server/seed.json"),
                args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("API stand-in at " + s.base());
    }

    public String base() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public synchronized void reset() throws IOException {
        state = gson.fromJson(new String(Files.readAllBytes(seed.toPath()), StandardCharsets.UTF_8), State.class);
        sessions.clear();
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        int code = 200;
        byte[] out;
        String type = "application/json; charset=utf-8";
        try {
            // Every /media/ path gets a 64x64 PNG, including the .jpg image and .mp4 video URLs
            // that post and user hand out. This is unlike the real service, whose media URLs
            // return JPEG photos and MP4 videos.
            if (path.startsWith("/media/")) {
                out = png(path);
                type = "image/png";
            } else if (path.equals("/newversion.apk")) {
                out = ("update stand-in " + UUID.randomUUID()).getBytes(StandardCharsets.UTF_8);
                type = "application/vnd.android.package-archive";
            } else {
                Map<String, String> query = form(ex.getRequestURI().getRawQuery());
                JsonObject body = body(ex.getRequestBody());
                Long viewer = sessions.get(cookie(ex.getRequestHeaders().getFirst("Cookie"), "sessionid"));
                JsonObject reply;
                if (path.startsWith("/api/v1/"))
                    reply = api(path.substring(8).split("/"), query.get("max_id"), body, viewer, ex);
                else if (query.containsKey("__a"))
                    reply = obj("user", obj("id", String.valueOf(user(path.replace("/", "")).pk), "username", path.replace("/", "")));
                else
                    throw new Fail(404, "Page not found");
                reply.addProperty("status", "ok");
                out = reply.toString().getBytes(StandardCharsets.UTF_8);
            }
        } catch (RuntimeException e) {
            code = e instanceof Fail ? ((Fail) e).code : 400;
            out = obj("message", String.valueOf(e.getMessage()), "status", "fail").toString().getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private JsonObject api(String[] s, String maxId, JsonObject body, Long viewer, HttpExchange ex) {
        switch (s[0]) {
            case "accounts":
                return login(body, ex);
            case "users":
                return obj("user", profile(user(Long.parseLong(s[1]))));
            case "friendships":
                if (s[1].equals("show")) {
                    User u = user(Long.parseLong(s[2]));
                    return obj("following", viewer != null && has(state.follows, viewer, u.pk),
                            "followed_by", viewer != null && has(state.follows, u.pk, viewer), "is_private", u.is_private);
                }
                return followList(viewer, visible(viewer, user(Long.parseLong(s[1]))), s[2].equals("followers"), maxId);
            case "feed":
                if (s[1].equals("user")) {
                    long pk = visible(viewer, user(Long.parseLong(s[2]))).pk;
                    return page(posts(p -> p.user == pk), maxId, p -> p.pk + "_" + p.user, "items", p -> post(p, viewer));
                }
                return tagFeed(s[2], maxId, viewer);
            case "media":
                return media(s, maxId, body, viewer);
        }
        throw new Fail(404, "Page not found");
    }

    private JsonObject login(JsonObject body, HttpExchange ex) {
        User u = find(state.users, x -> x.username.equals(str(body, "username")));
        if (u == null || u.password == null || !u.password.equals(str(body, "password")))
            throw new Fail(400, "The password you entered is incorrect.");
        String csrf = UUID.randomUUID().toString().replace("-", ""), session = UUID.randomUUID().toString().replace("-", "");
        sessions.put(session, u.pk);
        ex.getResponseHeaders().add("Set-Cookie", "csrftoken=" + csrf + "; Path=/");
        ex.getResponseHeaders().add("Set-Cookie", "sessionid=" + session + "; Path=/; HttpOnly");
        return obj("logged_in_user", user(u));
    }

    private JsonObject media(String[] s, String maxId, JsonObject body, Long viewer) {
        long pk = Long.parseLong(s[1].split("_")[0]);
        Post p = find(state.posts, x -> x.pk == pk);
        if (p == null)
            throw new Fail(404, "Media not found or unavailable");
        visible(viewer, user(p.user));
        String action = s.length > 2 ? s[2] : "";
        if (action.equals("info"))
            return obj("items", arr(post(p, viewer)), "num_results", 1);
        if (action.equals("comments")) {
            JsonObject o = page(comments(p.pk), maxId, c -> String.valueOf(c.pk), "comments", this::comment);
            o.add("has_more_comments", o.get("more_available"));
            o.addProperty("comment_count", comments(p.pk).size());
            return o;
        }
        if (viewer == null)
            throw new Fail(403, "login_required");
        switch (action) {
            case "like":
            case "save":
                if (!has(pairs(action), p.pk, viewer))
                    pairs(action).add(new long[]{p.pk, viewer});
                return new JsonObject();
            case "unlike":
            case "unsave":
                pairs(action).removeIf(x -> x[0] == p.pk && x[1] == viewer);
                return new JsonObject();
            case "delete":
                if (p.user != viewer)
                    throw new Fail(403, "Not allowed");
                state.posts.remove(p);
                state.comments.removeIf(c -> c.media == p.pk);
                state.likes.removeIf(x -> x[0] == p.pk);
                state.saves.removeIf(x -> x[0] == p.pk);
                return obj("did_delete", true);
            case "comment":
                return s.length > 4 ? deleteComment(p, Long.parseLong(s[3]), viewer) : addComment(p, body, viewer);
        }
        throw new Fail(404, "Page not found");
    }

    private JsonObject addComment(Post p, JsonObject body, long viewer) {
        Comment c = new Comment();
        c.text = str(body, "comment_text");
        if (c.text == null || c.text.trim().isEmpty())
            throw new Fail(400, "Comment is empty");
        String target = str(body, "replied_to_comment_id");
        if (target != null && !target.isEmpty()) {
            c.replied_to_comment_id = Long.parseLong(target);
            if (find(comments(p.pk), x -> x.pk == c.replied_to_comment_id) == null)
                throw new Fail(400, "Reply target not found");
        }
        c.pk = state.comments.stream().mapToLong(x -> x.pk).max().orElse(0) + 1;
        c.media = p.pk;
        c.user = viewer;
        state.comments.add(c);
        return obj("comment", comment(c));
    }

    private JsonObject deleteComment(Post p, long id, long viewer) {
        Comment c = find(comments(p.pk), x -> x.pk == id);
        if (c == null)
            throw new Fail(404, "Comment not found");
        if (c.user != viewer && p.user != viewer)
            throw new Fail(403, "Not allowed");
        state.comments.remove(c);
        return new JsonObject();
    }

    private JsonObject tagFeed(String tag, String maxId, Long viewer) {
        Pattern tagged = Pattern.compile("#" + Pattern.quote(tag) + "(?![\\p{L}\\p{N}_])", Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
        List<Post> all = posts(p -> p.caption != null && tagged.matcher(p.caption).find() && canSee(viewer, user(p.user)));
        return page(all, maxId, p -> p.pk + "_" + p.user, "items", p -> post(p, viewer));
    }

    private JsonObject followList(Long viewer, User u, boolean followers, String maxId) {
        List<User> list = state.follows.stream().filter(f -> f[followers ? 1 : 0] == u.pk)
                .map(f -> user(f[followers ? 0 : 1])).sorted(Comparator.comparingLong(x -> x.pk)).collect(Collectors.toList());
        return page(list, maxId, x -> String.valueOf(x.pk), "users", this::user);
    }

    private <T> JsonObject page(List<T> all, String maxId, Function<T, String> key, String name, Function<T, JsonElement> json) {
        int from = 0;
        if (maxId != null && !maxId.isEmpty()) {
            while (from < all.size() && !key.apply(all.get(from)).equals(maxId))
                from++;
            if (from == all.size())
                throw new Fail(400, "Invalid max_id");
            from++;
        }
        int to = Math.min(from + PAGE, all.size());
        JsonArray items = new JsonArray();
        for (T t : all.subList(from, to))
            items.add(json.apply(t));
        JsonObject o = obj(name, items, "num_results", to - from, "more_available", to < all.size());
        if (to < all.size())
            o.addProperty("next_max_id", key.apply(all.get(to - 1)));
        return o;
    }

    private JsonObject post(Post p, Long viewer) {
        String id = p.pk + "_" + p.user;
        JsonObject o = obj("id", id, "pk", p.pk, "code", "C" + Long.toString(p.pk, 36), "media_type", p.media_type,
                "like_count", count(state.likes, p.pk), "comment_count", comments(p.pk).size(),
                "has_liked", viewer != null && has(state.likes, p.pk, viewer),
                "has_viewer_saved", viewer != null && has(state.saves, p.pk, viewer), "user", user(user(p.user)),
                "image_versions2", obj("candidates", arr(obj("url", base() + "media/p/" + id + ".jpg", "width", 640, "height", 640))));
        if (p.caption != null)
            o.add("caption", obj("pk", p.pk, "text", p.caption, "user_id", p.user, "media_id", p.pk));
        if (p.media_type == 2) {
            o.add("video_versions", arr(obj("url", base() + "media/v/" + id + ".mp4", "type", 101, "width", 640, "height", 640)));
            o.addProperty("view_count", p.views);
        }
        JsonArray preview = new JsonArray();
        comments(p.pk).stream().limit(2).forEach(c -> preview.add(comment(c)));
        o.add("preview_comments", preview);
        return o;
    }

    private JsonObject comment(Comment c) {
        JsonObject o = obj("pk", c.pk, "text", c.text, "media_id", c.media, "user_id", c.user, "user", user(user(c.user)));
        if (c.replied_to_comment_id != null)
            o.addProperty("replied_to_comment_id", c.replied_to_comment_id);
        return o;
    }

    private JsonObject user(User u) {
        return obj("pk", u.pk, "username", u.username, "full_name", u.full_name, "is_private", u.is_private,
                "profile_pic_url", base() + "media/u/" + u.pk + ".jpg");
    }

    private JsonObject profile(User u) {
        JsonObject o = user(u), hd = obj("url", base() + "media/u/" + u.pk + "_hd.jpg", "width", 1080, "height", 1080);
        o.addProperty("biography", u.biography);
        o.addProperty("external_url", u.external_url);
        o.addProperty("follower_count", state.follows.stream().filter(f -> f[1] == u.pk).count());
        o.addProperty("following_count", state.follows.stream().filter(f -> f[0] == u.pk).count());
        o.addProperty("media_count", posts(p -> p.user == u.pk).size());
        o.add("hd_profile_pic_versions", arr(obj("url", base() + "media/u/" + u.pk + "_320.jpg", "width", 320, "height", 320), hd));
        o.add("hd_profile_pic_url_info", hd);
        return o;
    }

    private User user(long pk) {
        User u = find(state.users, x -> x.pk == pk);
        if (u == null)
            throw new Fail(404, "User not found");
        return u;
    }

    private User user(String username) {
        User u = find(state.users, x -> x.username.equals(username));
        if (u == null)
            throw new Fail(404, "User not found");
        return u;
    }

    private boolean canSee(Long viewer, User u) {
        return !u.is_private || viewer != null && (viewer == u.pk || has(state.follows, viewer, u.pk));
    }

    private User visible(Long viewer, User u) {
        if (!canSee(viewer, u))
            throw new Fail(400, "Not authorized to view user");
        return u;
    }

    private List<Post> posts(Predicate<Post> filter) {
        return state.posts.stream().filter(filter).sorted(Comparator.comparingLong(p -> -p.pk)).collect(Collectors.toList());
    }

    private List<Comment> comments(long media) {
        return state.comments.stream().filter(c -> c.media == media).sorted(Comparator.comparingLong(c -> -c.pk)).collect(Collectors.toList());
    }

    private List<long[]> pairs(String action) {
        return action.endsWith("like") ? state.likes : state.saves;
    }

    private static boolean has(List<long[]> pairs, long a, long b) {
        return pairs.stream().anyMatch(x -> x[0] == a && x[1] == b);
    }

    private static long count(List<long[]> pairs, long a) {
        return pairs.stream().filter(x -> x[0] == a).count();
    }

    private static <T> T find(List<T> list, Predicate<T> match) {
        return list.stream().filter(match).findFirst().orElse(null);
    }

    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            if (v instanceof JsonElement) o.add((String) kv[i], (JsonElement) v);
            else if (v instanceof Number) o.addProperty((String) kv[i], (Number) v);
            else if (v instanceof Boolean) o.addProperty((String) kv[i], (Boolean) v);
            else o.addProperty((String) kv[i], (String) v);
        }
        return o;
    }

    private static JsonArray arr(JsonElement... items) {
        JsonArray a = new JsonArray();
        for (JsonElement e : items)
            a.add(e);
        return a;
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    private static String cookie(String header, String name) {
        if (header != null)
            for (String part : header.split(";"))
                if (part.trim().startsWith(name + "="))
                    return part.trim().substring(name.length() + 1);
        return "";
    }

    private static Map<String, String> form(String raw) throws UnsupportedEncodingException {
        Map<String, String> m = new HashMap<>();
        if (raw != null && !raw.isEmpty())
            for (String kv : raw.split("&")) {
                int i = kv.indexOf('=');
                m.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8"), i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
            }
        return m;
    }

    /** A form body; its signed_body field holds the JSON query. */
    private JsonObject body(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        for (int n; (n = in.read(b)) > 0; )
            buf.write(b, 0, n);
        Map<String, String> m = form(buf.toString("UTF-8"));
        return m.containsKey("signed_body") ? gson.fromJson(m.get("signed_body"), JsonObject.class) : gson.toJsonTree(m).getAsJsonObject();
    }

    private static byte[] png(String path) throws IOException {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((path.hashCode() & 0xff) / 255f, 0.4f, 0.85f);
        for (int x = 0; x < 64; x++)
            for (int y = 0; y < 64; y++)
                img.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
