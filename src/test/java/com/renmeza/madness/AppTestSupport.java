package com.renmeza.madness;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.Signature;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import android.widget.Button;
import android.widget.EditText;

import com.bumptech.glide.Glide;
import com.renmeza.madness.activity.ActivityHome;
import com.renmeza.madness.activity.ActivityLogin;
import com.renmeza.madness.activity.ActivitySplashScreen;
import com.renmeza.madness.audioplayer.service.SongService;
import com.renmeza.madness.audioplayer.util.PlayerConstants;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.time.Duration;
import java.util.concurrent.Callable;

import apiserver.ApiServer;

/**
 * Starts the API replacement once, points the app at it, and drives the app the way Android
 * would: launcher first, then each activity it starts.
 */
public abstract class AppTestSupport {

    @Before
    public void pointAppAtServer() throws Exception {
        if (System.getProperty("madness.api") == null) {
            String base = ApiServer.start(0);
            System.setProperty("madness.api", base);
            System.setProperty("twitter4j.oauth.requestTokenURL", base + "/twitter/oauth/request_token");
            System.setProperty("twitter4j.oauth.authorizationURL", base + "/twitter/oauth/authorize");
            System.setProperty("twitter4j.oauth.accessTokenURL", base + "/twitter/oauth/access_token");
            System.setProperty("twitter4j.restBaseURL", base + "/twitter/1.1/");
        }
        // As a device would: media report their duration, an installed app is signed, binding the
        // player gets its service, and a new process has played nothing yet and has a new Glide.
        // Robolectric drops the main looper's messages between tests, so a load whose result was
        // posted as a test ended would stay pending in a shared Glide and hold back every later
        // load of the same picture at the same size.
        Field glide = Glide.class.getDeclaredField("glide");
        glide.setAccessible(true);
        glide.set(null, null);
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(120000, 0));
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName())
                .signatures = new Signature[] {new Signature("0123456789abcdef")};
        SongService service = Robolectric.buildService(SongService.class).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), SongService.class), service.onBind(null));
        PlayerConstants.SONG_NUMBER = 0;
    }

    /**
     * Runs the main looper until the condition holds (a non-null, non-false value), for 20 s at
     * most. The looper's clock moves on with the real one, so frames and delayed work run as on a
     * device.
     */
    public static <T> T waitFor(Callable<T> condition) {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                T value = condition.call();
                if (value != null && !Boolean.FALSE.equals(value)) {
                    return value;
                }
            } catch (Exception ignored) {
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs the main looper for a while, so that answers that should not come have had their chance. */
    public static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The next activity the app started, created and resumed as Android would. */
    public static <A extends android.app.Activity> A startNext(Class<A> type) {
        Intent intent = waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        if (!intent.getComponent().getClassName().equals(type.getName())) {
            throw new AssertionError("started " + intent.getComponent().getClassName());
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The launcher, then the home screen it opens once the catalogue menus have loaded. */
    public static ActivityHome launchHome() {
        Robolectric.buildActivity(ActivitySplashScreen.class).setup();
        return startNext(ActivityHome.class);
    }

    /** Runs steps with the app pointed at a local port where nothing listens, as when the server cannot be reached. */
    public static void serverUnreachable(Runnable steps) throws Exception {
        String api = System.getProperty("madness.api");
        try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            System.setProperty("madness.api", "http://127.0.0.1:" + closed.getLocalPort());
        }
        try {
            steps.run();
        } finally {
            System.setProperty("madness.api", api);
        }
    }

    /** The launcher, then the home screen it opens, kept so that it can be recreated as on a rotation. */
    public static ActivityController<ActivityHome> homeController() {
        Robolectric.buildActivity(ActivitySplashScreen.class).setup();
        Intent intent = waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        return Robolectric.buildActivity(ActivityHome.class, intent).setup();
    }

    /** Registers an account on the server directly (the register screen's own job has its test). */
    public static void registerAccount(String email, String password) throws Exception {
        String body = "userName=" + URLEncoder.encode(email, "UTF-8") + "&email=" + URLEncoder.encode(email, "UTF-8")
                + "&password=" + URLEncoder.encode(password, "UTF-8") + "&firstName=Test&lastName=Listener";
        HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty("madness.api") + "/api/register").openConnection();
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        if (connection.getResponseCode() != 200) {
            throw new AssertionError("register answered " + connection.getResponseCode());
        }
        connection.getInputStream().close();
    }

    /** Logs in on the login screen with e-mail and password; returns the home screen it opens. */
    public static ActivityHome logIn(ActivityLogin login, String email, String password) {
        ((EditText) login.findViewById(R.id.et_email)).setText(email);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        ((Button) login.findViewById(R.id.btn_login)).performClick();
        return startNext(ActivityHome.class);
    }

    /** Registers a fresh account and logs in through the app's own login screen. */
    public static ActivityHome launchHomeLoggedIn(String email) throws Exception {
        launchHome();
        registerAccount(email, "secret12");
        return logIn(Robolectric.buildActivity(ActivityLogin.class).setup().get(), email, "secret12");
    }

    /** The texts of the shown views under root, in layout order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    public interface Change {
        void apply(JSONObject response) throws Exception;
    }

    /** Points the app at a server that passes every call on to the real one, changing the replies to one call. */
    public static AutoCloseable replying(String call, Change change) throws Exception {
        String real = System.getProperty("madness.api");
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(real + exchange.getRequestURI()).openConnection();
                connection.setRequestMethod(exchange.getRequestMethod());
                byte[] body = exchange.getRequestBody().readAllBytes();
                if (body.length > 0) {
                    connection.setDoOutput(true);
                    connection.getOutputStream().write(body);
                }
                JSONObject reply = new JSONObject(new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
                if (exchange.getRequestURI().getPath().equals("/api/" + call)) {
                    change.apply(reply.getJSONObject("response"));
                }
                byte[] out = reply.toString().getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                exchange.sendResponseHeaders(200, out.length);
                exchange.getResponseBody().write(out);
            } catch (Exception e) {
                exchange.sendResponseHeaders(500, -1);
            } finally {
                exchange.close();
            }
        });
        server.start();
        System.setProperty("madness.api", "http://127.0.0.1:" + server.getAddress().getPort());
        return () -> {
            System.setProperty("madness.api", real);
            server.stop(0);
        };
    }
}
