// Replacement for the app's own server: its catalogue and in-memory state (see ApiServer).
package apiserver;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.ZoneOffset;
import java.util.*;
import java.util.function.Function;
import java.util.function.Predicate;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The catalogue (catalogue.json) and the state kept in memory while the server runs: accounts,
 * favourites, follows, playlists, stat counters and searched keywords. Each call returns the whole
 * reply, {"response":{"status","statusMessage","data"}}.
 *
 * The app reads every field with getString, so each object carries every key any screen reads,
 * each scalar a JSON string: dates as epoch seconds, counts as whole numbers. Song-like objects
 * carry both spellings the screens use (listen_count/play_count, views_count/view_count). Share
 * links point at the element's own media here (a song's audio, a mixtape's or artist's picture;
 * an artist's fb_url, the link its page shares, too). Store links come from catalogue.json's
 * optional "itunes" key.
 */
final class Store {
    record Named(String id, String name, String desc) {}

    record Artist(String id, String name, String knownAs, String born, String yearActive, String bio, String catId, String created) {}

    record Song(String id, String title, String artistId, String featuredId, String mixtapeId, String catId, String genreId,
                String release, String created, int track) {}

    record Mixtape(String id, String title, String artistId, String catId, String genreId, String release, String created,
                   String credits, List<Song> tracks) {}

    static final class User {
        String id, userName, email = "", salt, hash, fname = "", lname = "", pic = "", loginType, identifier = "";
        long created;
    }

    static final class Playlist {
        String id, userId, name, desc;
        long created, updated;
        final List<String[]> entries = new ArrayList<>(); // {playlist_track_id, song_id}
    }

    private static final List<String> ACTIONS = List.of("Listen", "View", "Download");

    private final String base, since;
    private final Map<String, Named> categories = new LinkedHashMap<>(), genres = new LinkedHashMap<>();
    private final Map<String, Artist> artists = new LinkedHashMap<>();
    private final Map<String, Mixtape> mixtapes = new LinkedHashMap<>();
    private final Map<String, Song> singles = new LinkedHashMap<>(), songs = new HashMap<>();
    private final Map<String, String> itunes = new HashMap<>(); // mixtape or single id -> its optional "itunes" store link

    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, LinkedHashSet<String>> favourites = new HashMap<>(); // user -> "Single:id" / "Mixtape:id"
    private final Map<String, Set<String>> followers = new HashMap<>(); // artist -> users
    private final Map<String, Playlist> playlists = new LinkedHashMap<>();
    private final Map<String, long[]> stats = new HashMap<>(); // "Song:id" -> {listens, views, downloads}
    private final Map<String, long[]> searches = new LinkedHashMap<>(); // lower-case keyword -> {count, order}
    private final Map<String, String> searchText = new HashMap<>(); // lower-case keyword -> as last typed
    private final SecureRandom random = new SecureRandom();
    private int nextUser = 1, nextPlaylist = 1, nextEntry = 1, nextSearch = 1;

    Store(String base) {
        this.base = base;
        try (InputStream in = ApiServer.class.getResourceAsStream("catalogue.json")) {
            JSONObject root = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            since = root.getString("created");
            for (JSONObject o : list(root, "categories")) categories.put(g(o, "id"), new Named(g(o, "id"), g(o, "name"), ""));
            for (JSONObject o : list(root, "genres")) genres.put(g(o, "id"), new Named(g(o, "id"), g(o, "name"), g(o, "desc")));
            for (JSONObject o : list(root, "artists"))
                artists.put(g(o, "id"), new Artist(g(o, "id"), g(o, "name"), g(o, "knownas"), g(o, "born"),
                        g(o, "year_active"), g(o, "bio"), g(o, "category"), g(o, "created")));
            for (JSONObject o : list(root, "mixtapes")) {
                String id = g(o, "id");
                List<Song> tracks = new ArrayList<>();
                JSONArray titles = o.getJSONArray("tracks");
                for (int n = 1; n <= titles.length(); n++) // track ids: mixtape id * 100 + track number
                    tracks.add(new Song(id + String.format("%02d", n), titles.getString(n - 1), g(o, "artist"), "", id,
                            g(o, "category"), g(o, "genre"), g(o, "release"), g(o, "created"), n));
                itunes.put(id, o.optString("itunes"));
                mixtapes.put(id, new Mixtape(id, g(o, "title"), g(o, "artist"), g(o, "category"), g(o, "genre"),
                        g(o, "release"), g(o, "created"), g(o, "credits"), tracks));
                for (Song t : tracks) songs.put(t.id(), t);
            }
            for (JSONObject o : list(root, "singles")) {
                Song s = new Song(g(o, "id"), g(o, "title"), g(o, "artist"), g(o, "featured"), "",
                        g(o, "category"), g(o, "genre"), g(o, "release"), g(o, "created"), 1);
                singles.put(s.id(), s);
                itunes.put(s.id(), o.optString("itunes"));
                songs.put(s.id(), s);
            }
        } catch (Exception e) {
            throw new IllegalStateException("cannot read catalogue.json beside ApiServer", e);
        }
    }

    /** Answers one API call; null for an unknown endpoint. */
    synchronized JSONObject call(String name, Map<String, String> p) {
        String uid = arg(p, "userId"), pid = arg(p, "playlistId");
        switch (name) {
            case "categories": return ok("Categories", paged(categories.values(), p, c -> obj("category_id", c.id(), "old_category_id", "",
                    "category_name", c.name(), "is_active", "1", "created_datetime", since, "update_datetime", since)));
            case "genres": return ok("Genres", paged(genres.values(), p, g -> obj("genre_id", g.id(), "old_genre_id", "", "genre_name", g.name(),
                    "genre_desc", g.desc(), "top_nav_status", "1", "is_active", "1", "created_datetime", since, "update_datetime", since)));
            case "recentuploads": return ok("Recent uploads", obj("singles", songs(singles.values(), Song::created, x -> true, uid),
                    "mixtapes", mixtapes(x -> true, Mixtape::created, uid)));
            case "mixtapes": return ok("Mixtapes", obj("records", mixtapes(m -> matches(p, m.catId(), m.genreId()), Mixtape::release, uid)));
            case "singles": return ok("Singles", obj("records", songs(singles.values(), Song::release, s -> matches(p, s.catId(), s.genreId()), uid)));
            case "search": return search(arg(p, "keyword"), uid);
            case "fetchTrendingSearchKeywords": return trending();
            case "artist": return artist(arg(p, "artistId"), uid);
            case "followUser": return follow(uid, arg(p, "artistId"), !arg(p, "follow").equals("0"));
            case "favourite": return favourite(uid, arg(p, "elementId"), arg(p, "elementType"), arg(p, "favourite"));
            case "userFavourite": return userFavourites(uid);
            case "playlists": return users.containsKey(uid) ? ok("Playlists", playlistsOf(uid)) : noUser(uid);
            case "playlist": return playlist(uid, pid, null, null);
            case "addplaylist": return addPlaylist(uid, arg(p, "playlistName"), arg(p, "playlistDescription"));
            case "removeplaylist": return playlist(uid, pid, "remove", null);
            case "addplaylistsong": return playlist(uid, pid, "add", arg(p, "songId"));
            case "removeplaylistsong": return playlist(uid, pid, "removesong", arg(p, "songId"));
            case "login": return login(p);
            case "register": return register(p);
            case "forgotpassword": return forgotPassword(arg(p, "email"));
            case "updateStats": return updateStats(arg(p, "elementId"), arg(p, "elementType"), arg(p, "actionType"));
            default: return null;
        }
    }

    // ---- catalogue ----

    private <T> JSONObject paged(Collection<T> items, Map<String, String> p, Function<T, JSONObject> f) {
        List<T> all = new ArrayList<>(items);
        int size = Math.max(1, number(arg(p, "numberOfRecords"), 50)), pages = Math.max(1, (all.size() + size - 1) / size);
        int page = Math.min(Math.max(1, number(arg(p, "page"), 1)), pages);
        JSONArray records = new JSONArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) records.put(f.apply(all.get(i)));
        return obj("records", records, "currentpage", str(page), "totalpages", str(pages), "totalrecords", str(all.size()));
    }

    /** Filter by the categoryId and/or genreId parameters (none given: everything). */
    private static boolean matches(Map<String, String> p, String catId, String genreId) {
        return (arg(p, "categoryId").isEmpty() || arg(p, "categoryId").equals(catId)) && (arg(p, "genreId").isEmpty() || arg(p, "genreId").equals(genreId));
    }

    private JSONArray songs(Collection<Song> from, Function<Song, String> newest, Predicate<Song> keep, String uid) {
        JSONArray out = new JSONArray();
        for (Song s : sorted(from, newest)) if (keep.test(s)) out.put(song(s, uid));
        return out;
    }

    private JSONArray mixtapes(Predicate<Mixtape> keep, Function<Mixtape, String> newest, String uid) {
        JSONArray out = new JSONArray();
        for (Mixtape m : sorted(mixtapes.values(), newest)) if (keep.test(m)) out.put(mixtape(m, uid));
        return out;
    }

    private JSONObject search(String keyword, String uid) {
        if (keyword.isEmpty()) return fail("Please enter something to search for.");
        String k = keyword.toLowerCase(Locale.ROOT);
        long[] count = searches.computeIfAbsent(k, x -> new long[2]);
        count[0]++;
        count[1] = nextSearch++;
        searchText.put(k, keyword);
        Predicate<String> hit = s -> s.toLowerCase(Locale.ROOT).contains(k);
        JSONArray found = new JSONArray();
        for (Artist a : artists.values())
            if (hit.test(a.name()) || hit.test(a.knownAs())) {
                JSONArray ids = new JSONArray();
                for (Mixtape m : mixtapes.values()) if (m.artistId().equals(a.id())) ids.put(m.id());
                found.put(put(artistFields(a, uid), "mixtapes", ids));
            }
        JSONArray m = mixtapes(x -> hit.test(x.title()) || hit.test(artistName(x.artistId())) || x.tracks().stream().anyMatch(t -> hit.test(t.title())),
                Mixtape::release, uid);
        JSONArray s = songs(singles.values(), Song::release,
                x -> hit.test(x.title()) || hit.test(artistName(x.artistId())) || hit.test(artistName(x.featuredId())), uid);
        int n = found.length() + m.length() + s.length();
        return ok(n == 0 ? "No results found for \"" + keyword + "\"." : n + " results",
                obj("Artists", found, "Mixtapes", m, "Singles", s, "Events", new JSONArray()));
    }

    /** The ten most searched keywords, most searched first (ties: most recent first). */
    private JSONObject trending() {
        List<String> keys = new ArrayList<>(searches.keySet());
        keys.sort(Comparator.comparingLong((String k) -> -searches.get(k)[0]).thenComparingLong(k -> -searches.get(k)[1]));
        JSONArray data = new JSONArray();
        for (String k : keys.subList(0, Math.min(10, keys.size())))
            data.put(obj("search_keyword", searchText.get(k), "search_count", str(searches.get(k)[0])));
        return ok("Trending keywords", data);
    }

    private JSONObject artist(String id, String uid) {
        Artist a = artists.get(id);
        if (a == null) return fail("Artist not found.");
        JSONObject o = artistFields(a, uid);
        put(o, "mixtapes", mixtapes(m -> m.artistId().equals(id), Mixtape::created, uid));
        put(o, "singles", songs(singles.values(), Song::created, s -> s.artistId().equals(id), uid));
        return ok("Artist profile", new JSONArray().put(o));
    }

    // ---- follows, favourites, playlists ----

    private JSONObject follow(String uid, String artistId, boolean follow) {
        Artist a = artists.get(artistId);
        if (!users.containsKey(uid)) return noUser(uid);
        if (a == null) return fail("Artist not found.");
        Set<String> set = followers.computeIfAbsent(artistId, x -> new HashSet<>());
        boolean changed = follow ? set.add(uid) : set.remove(uid);
        String msg = follow ? (changed ? "You are now following " : "You are already following ")
                : (changed ? "You have unfollowed " : "You are not following ");
        return ok(msg + a.name() + ".", obj("follow_status", follow ? "1" : "0", "followers", str(set.size())));
    }

    private JSONObject favourite(String uid, String id, String type, String flag) {
        if (!users.containsKey(uid)) return noUser(uid);
        String key;
        if (type.equals("Mixtape")) {
            // The player sends a mixtape track's song id with type Mixtape: that marks its mixtape.
            String mid = mixtapes.containsKey(id) ? id : songs.containsKey(id) ? songs.get(id).mixtapeId() : "";
            if (mid.isEmpty()) return fail("Mixtape not found.");
            key = "Mixtape:" + mid;
        } else if (type.equals("Single") || type.equals("Song")) {
            if (!songs.containsKey(id)) return fail("Song not found.");
            key = "Single:" + id;
        } else {
            return fail("Unknown element type.");
        }
        if (!flag.equals("0") && !flag.equals("1")) return fail("favourite must be 1 or 0.");
        Set<String> set = favourites.computeIfAbsent(uid, x -> new LinkedHashSet<>());
        if (flag.equals("1")) set.add(key); else set.remove(key);
        return ok(flag.equals("1") ? "Added to your favourites." : "Removed from your favourites.", obj("favorite_status", flag));
    }

    private JSONObject userFavourites(String uid) {
        if (!users.containsKey(uid)) return noUser(uid);
        List<String> keys = new ArrayList<>(favourites.getOrDefault(uid, new LinkedHashSet<>()));
        Collections.reverse(keys); // newest first
        JSONArray m = new JSONArray(), s = new JSONArray();
        for (String k : keys) {
            String id = k.substring(k.indexOf(':') + 1);
            if (k.startsWith("Mixtape:")) m.put(mixtape(mixtapes.get(id), uid)); else s.put(song(songs.get(id), uid));
        }
        return ok(keys.isEmpty() ? "You have no favourites yet." : "Favourites", obj("mixtape", m, "single", s));
    }

    private JSONArray playlistsOf(String uid) {
        JSONArray data = new JSONArray();
        for (Playlist pl : playlists.values()) if (pl.userId.equals(uid)) data.put(playlistJson(pl, null));
        return data;
    }

    private JSONObject addPlaylist(String uid, String name, String desc) {
        if (!users.containsKey(uid)) return noUser(uid);
        if (name.isEmpty()) return fail("Please enter a playlist name.");
        for (Playlist pl : playlists.values())
            if (pl.userId.equals(uid) && pl.name.equalsIgnoreCase(name)) // a client retry moments later gets the same playlist
                return now() - pl.created <= 30 ? ok("Playlist created.", new JSONArray().put(playlistJson(pl, null)))
                        : fail("You already have a playlist named \"" + pl.name + "\".");
        Playlist pl = new Playlist();
        pl.id = str(nextPlaylist++);
        pl.userId = uid;
        pl.name = name;
        pl.desc = desc;
        pl.created = pl.updated = now();
        playlists.put(pl.id, pl);
        return ok("Playlist created.", new JSONArray().put(playlistJson(pl, null)));
    }

    /** Shows one playlist, or first removes it ("remove") or adds ("add") or removes ("removesong") a song. */
    private JSONObject playlist(String uid, String pid, String action, String songId) {
        Playlist pl = playlists.get(pid);
        if (!users.containsKey(uid)) return noUser(uid);
        if (pl == null || !pl.userId.equals(uid)) return fail("Playlist not found.");
        if ("remove".equals(action)) {
            playlists.remove(pid);
            return ok("Playlist removed.", playlistsOf(uid));
        }
        if ("add".equals(action)) {
            if (!songs.containsKey(songId)) return fail("Song not found.");
            for (String[] e : pl.entries) if (e[1].equals(songId)) return ok("This song is already in " + pl.name + ".", obj("playlist_track_id", e[0]));
            pl.entries.add(new String[] {str(nextEntry++), songId});
            pl.updated = now();
            return ok("Song added to " + pl.name + ".", obj("playlist_track_id", str(nextEntry - 1)));
        }
        if ("removesong".equals(action) && pl.entries.removeIf(e -> e[1].equals(songId))) pl.updated = now();
        return ok(action == null ? "Playlist" : "Song removed from " + pl.name + ".", new JSONArray().put(playlistJson(pl, uid)));
    }

    /** Summary (song ids) when uid is null, detail (song objects) otherwise. */
    private JSONObject playlistJson(Playlist pl, String uid) {
        JSONArray list = new JSONArray();
        for (String[] e : pl.entries)
            list.put(uid == null ? e[1] : put(put(song(songs.get(e[1]), uid), "playlist_id", pl.id), "playlist_track_id", e[0]));
        return obj("playlist_id", pl.id, "user_id", pl.userId, "playlist_name", pl.name, "playlist_dec", pl.desc,
                "created_datetime", str(pl.created), "updated_datetime", str(pl.updated), "songs", list);
    }

    // ---- accounts ----

    private JSONObject register(Map<String, String> p) {
        String userName = arg(p, "userName"), email = arg(p, "email"), password = p.getOrDefault("password", "");
        if (userName.isEmpty() || email.isEmpty() || password.isEmpty() || arg(p, "firstName").isEmpty() || arg(p, "lastName").isEmpty())
            return fail("Please fill in all the fields.");
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return fail("Please enter a valid email address.");
        if (byEmail(email) != null) return fail("This email address is already registered.");
        for (User x : users.values()) if (x.userName.equalsIgnoreCase(userName)) return fail("This user name is already taken.");
        User u = newUser("Email", userName);
        u.email = email;
        u.fname = arg(p, "firstName");
        u.lname = arg(p, "lastName");
        u.salt = Long.toHexString(random.nextLong());
        u.hash = hash(u.salt, password);
        return ok("Your account has been created. You can now log in.", obj("user_id", u.id));
    }

    private JSONObject login(Map<String, String> p) {
        String type = arg(p, "loginType"), email = arg(p, "email"), ident = arg(p, "accountIdentifier");
        if (type.isEmpty() || type.equals("Email")) {
            String password = p.getOrDefault("password", "");
            if (email.isEmpty() || password.isEmpty()) return fail("Please enter your email address and password.");
            User u = byEmail(email);
            if (u == null) return fail("No account is registered with this email address.");
            if (u.hash == null) return fail("This account signs in with " + u.loginType + ".");
            return u.hash.equals(hash(u.salt, password)) ? ok("Login successful.", userJson(u)) : fail("Incorrect password.");
        }
        if (!type.equals("Facebook") && !type.equals("Twitter")) return fail("Unknown login type.");
        if (email.isEmpty() && ident.isEmpty()) return fail("Missing account identifier.");
        // Social sign-in: the account with that e-mail when one is sent, else the one of that type and identifier.
        User u = byEmail(email);
        if (email.isEmpty()) for (User x : users.values()) if (type.equals(x.loginType) && ident.equals(x.identifier)) u = x;
        boolean created = u == null;
        if (created) {
            String name = (arg(p, "firstName") + arg(p, "lastName")).toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]", "");
            u = newUser(type, name.isEmpty() ? type.toLowerCase(Locale.ROOT) : name);
            u.email = email;
            u.identifier = ident;
        }
        if (!arg(p, "firstName").isEmpty()) u.fname = arg(p, "firstName");
        if (!arg(p, "lastName").isEmpty()) u.lname = arg(p, "lastName");
        if (!arg(p, "userProfilePicture").isEmpty()) u.pic = arg(p, "userProfilePicture");
        return ok(created ? "Your account has been created. Login successful." : "Login successful.", userJson(u));
    }

    private JSONObject forgotPassword(String email) {
        if (email.isEmpty()) return fail("Please enter your email address.");
        User u = byEmail(email);
        if (u == null) return fail("No account is registered with this email address.");
        if (u.hash == null) return fail("This account signs in with " + u.loginType + " and has no password.");
        // Nothing is mailed or changed here; the reply only says that instructions were sent.
        return ok("Password reset instructions have been sent to " + u.email + ".", new JSONObject());
    }

    private User newUser(String type, String userName) {
        User u = new User();
        u.id = str(nextUser++);
        u.loginType = type;
        u.userName = type.equals("Email") ? userName : userName + u.id;
        u.created = now();
        users.put(u.id, u);
        return u;
    }

    private User byEmail(String email) {
        for (User u : users.values()) if (!email.isEmpty() && u.email.equalsIgnoreCase(email)) return u;
        return null;
    }

    private JSONObject userJson(User u) {
        return obj("user_id", u.id, "old_user_id", "", "staff_id", "", "username", u.userName, "fname", u.fname, "lname", u.lname,
                "user_email", u.email, "user_pic", u.pic.isEmpty() ? base + "/media/image/user/" + u.id + ".png" : u.pic,
                "user_dob", "", "user_location", "", "user_bio", "", "user_type", "user", "account_type", u.loginType,
                "artist_category", "", "artist_id", "", "followers", "0", "subscribe", "0", "credits", "0", "is_active", "1",
                "activated_at", str(u.created), "created_datetime", str(u.created),
                "facebook_id", u.loginType.equals("Facebook") ? u.identifier : "", "twitter_id", u.loginType.equals("Twitter") ? u.identifier : "",
                "user_fburl", "", "user_twitterurl", "", "user_instaurl", "");
    }

    private JSONObject noUser(String uid) {
        return fail(uid.isEmpty() || uid.equals("0") ? "Please login first." : "Unknown user. Please login again.");
    }

    private static String hash(String salt, String password) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest((salt + ":" + password).getBytes(StandardCharsets.UTF_8));
            return String.format("%064x", new java.math.BigInteger(1, d));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- stats ----

    private JSONObject updateStats(String id, String type, String action) {
        int slot = ACTIONS.indexOf(action);
        if (slot < 0) return fail("Unknown action type.");
        String key = type.equals("Single") ? "Song:" + id : type + ":" + id;
        boolean known = type.equals("Mixtape") ? mixtapes.containsKey(id) : type.equals("Genre") ? genres.containsKey(id)
                : (type.equals("Song") || type.equals("Single")) && songs.containsKey(id);
        if (!known) return fail("Unknown element.");
        stats.computeIfAbsent(key, x -> new long[3])[slot]++;
        long[] c = type.equals("Mixtape") ? mixtapeCounts(mixtapes.get(id)) : counts(key);
        return ok(action + " counted.", obj("listen_count", str(c[0]), "views_count", str(c[1]), "download_count", str(c[2])));
    }

    private long[] counts(String key) {
        return stats.getOrDefault(key, new long[3]).clone();
    }

    /** A mixtape's listens and downloads include its tracks'; its views are its own. */
    private long[] mixtapeCounts(Mixtape m) {
        long[] c = counts("Mixtape:" + m.id());
        for (Song t : m.tracks()) {
            long[] tc = counts("Song:" + t.id());
            c[0] += tc[0];
            c[2] += tc[2];
        }
        return c;
    }

    // ---- records ----

    private JSONObject song(Song s, String uid) {
        Mixtape m = mixtapes.get(s.mixtapeId());
        long[] c = counts("Song:" + s.id());
        String genre = genres.get(s.genreId()).name();
        return obj("song_id", s.id(), "old_song_id", "", "song_title", s.title(), "slugs", slug(s.title()),
                "song_url", base + "/media/audio/" + s.id() + ".wav", "track_file_name", s.id() + ".wav",
                "file_size", str(ApiServer.WAV_SIZE), "duration", ApiServer.DURATION,
                "artist_id", s.artistId(), "artist_name", artistName(s.artistId()),
                "featured_artist_id", s.featuredId(), "featured_artist_name", artistName(s.featuredId()),
                "album_title", m == null ? s.title() : m.title(), "artist_albumid", m == null ? "" : m.id(),
                "image", m == null ? image("single", s.id()) : image("mixtape", m.id()),
                "is_signle", m == null ? "1" : "0", "track_number", str(s.track()), "sorting_order", str(s.track()),
                "category_id", s.catId(), "mcat_id", s.catId(), "category_name", categories.get(s.catId()).name(),
                "genre_id", s.genreId(), "genre_name", genre, "tags", genre.toLowerCase(Locale.ROOT), "year", year(s.release()),
                "release_date", s.release(), "created_datetime", s.created(), "updated_datetime", s.created(),
                "share_url", base + "/media/audio/" + s.id() + ".wav", "itune_url", itunes.getOrDefault(s.id(), ""), "twitter_url", "", "fb_url", "", "video_url", "",
                "is_download", "1", "is_active", "1", "is_embed", "0", "is_playing", "0", "admin_user_id", "1", "ratings", "0",
                "listen_count", str(c[0]), "play_count", str(c[0]), "views_count", str(c[1]), "view_count", str(c[1]),
                "download_count", str(c[2]), "favorite_status", favourite(uid, "Single:" + s.id()));
    }

    private JSONObject mixtape(Mixtape m, String uid) {
        long[] c = mixtapeCounts(m);
        JSONArray tracks = new JSONArray();
        for (Song t : m.tracks()) tracks.put(song(t, uid));
        String genre = genres.get(m.genreId()).name();
        return obj("artist_albumid", m.id(), "old_artist_albumid", "", "album_title", m.title(), "slugs", slug(m.title()),
                "artist_id", m.artistId(), "artist_name", artistName(m.artistId()), "image", image("mixtape", m.id()),
                "info", m.title() + ": " + m.tracks().size() + " tracks by " + artistName(m.artistId()) + ".", "credits", m.credits(),
                "category_id", m.catId(), "category_name", categories.get(m.catId()).name(), "genre_id", m.genreId(),
                "genre_name", genre, "tags", genre.toLowerCase(Locale.ROOT), "release_date", m.release(), "available_date", m.release(),
                "scheduled_date", m.release(), "created_date", m.created(), "share_url", image("mixtape", m.id()),
                "itunes_url", itunes.get(m.id()), "video_url", "", "is_single_download", "1", "recommended_mixtape", "0", "is_download", "1",
                "is_active", "1", "is_embed", "0", "is_playing", "0", "make_available", "1",
                "listen_count", str(c[0]), "play_count", str(c[0]), "views_count", str(c[1]), "view_count", str(c[1]),
                "download_count", str(c[2]), "favorite_status", favourite(uid, "Mixtape:" + m.id()), "songs", tracks);
    }

    private JSONObject artistFields(Artist a, String uid) {
        Set<String> f = followers.getOrDefault(a.id(), Set.of());
        return obj("artist_id", a.id(), "old_artist_id", "", "artist_name", a.name(), "artist_knownas", a.knownAs(),
                "artist_bio", a.bio(), "artist_born", a.born(), "year_active", a.yearActive(), "artist_catid", a.catId(),
                "artist_image", image("artist", a.id()), "rating", "0", "follow_status", f.contains(uid) ? "1" : "0",
                "followers", str(f.size()), "website", "", "youtube", "", "fb_url", image("artist", a.id()), "twitter_url", "", "instagram_url", "",
                "share_url", image("artist", a.id()), "is_active", "1", "created_datetime", a.created());
    }

    private String favourite(String uid, String key) {
        return favourites.getOrDefault(uid, new LinkedHashSet<>()).contains(key) ? "1" : "0";
    }

    private String artistName(String id) {
        Artist a = artists.get(id);
        return a == null ? "" : a.name();
    }

    private String image(String kind, String id) {
        return base + "/media/image/" + kind + "/" + id + ".png";
    }

    // ---- media ----

    synchronized boolean has(String kind, String id) {
        switch (kind) {
            case "artist": return artists.containsKey(id);
            case "mixtape": return mixtapes.containsKey(id);
            case "single": return singles.containsKey(id);
            case "song": return songs.containsKey(id);
            case "user": return true;
            default: return false;
        }
    }

    // ---- helpers ----

    static JSONObject ok(String message, Object data) {
        return obj("response", obj("status", "success", "statusMessage", message, "data", data));
    }

    static JSONObject fail(String message) {
        return obj("response", obj("status", "error", "statusMessage", message, "data", new JSONObject()));
    }

    static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject();
        for (int i = 0; i < kv.length; i += 2) put(o, (String) kv[i], kv[i + 1]);
        return o;
    }

    static JSONObject put(JSONObject o, String key, Object value) {
        try {
            return o.put(key, value == null ? "" : value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private static String g(JSONObject o, String key) throws JSONException {
        return o.getString(key);
    }

    private static List<JSONObject> list(JSONObject o, String key) throws JSONException {
        JSONArray a = o.getJSONArray(key);
        List<JSONObject> out = new ArrayList<>();
        for (int i = 0; i < a.length(); i++) out.add(a.getJSONObject(i));
        return out;
    }

    /** Newest first by an epoch-seconds field. */
    private static <T> List<T> sorted(Collection<T> items, Function<T, String> epoch) {
        List<T> out = new ArrayList<>(items);
        out.sort(Comparator.comparingLong((T x) -> -Long.parseLong(epoch.apply(x))));
        return out;
    }

    private static String arg(Map<String, String> p, String key) {
        return p.getOrDefault(key, "").trim();
    }

    private static int number(String s, int fallback) {
        try {
            return s.isEmpty() ? fallback : Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static String str(long n) {
        return Long.toString(n);
    }

    private static String slug(String s) {
        return s.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]+", "-").replaceAll("^-|-$", "");
    }

    private static String year(String epoch) {
        return str(Instant.ofEpochSecond(Long.parseLong(epoch)).atZone(ZoneOffset.UTC).getYear());
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }
}
