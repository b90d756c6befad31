package edu.evsanix.selfcare;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.net.ssl.HttpsURLConnection;

/**
 * Starts and stops the stand-in API server (stubs/server) in its own JVM on the port the app is
 * pointed at, and reads what it has stored.
 */
public final class StandIn {

    static final int PORT = Integer.getInteger("standin.port", 18443);
    static final File STATE = new File("target/standin-state.json");
    static final File PID = new File("target/standin.pid");

    private StandIn() {
    }

    /** A fresh stand-in with nothing stored, started with the given options. */
    public static void restartEmpty(String... options) throws Exception {
        stop();
        STATE.delete();
        start(options);
    }

    public static void start(String... options) throws Exception {
        if (listening()) {
            return;
        }
        List<String> command = new ArrayList<>(Arrays.asList(
                System.getProperty("java.home") + "/bin/java", "-cp", System.getProperty("java.class.path"),
                "standin.StandInServer", "--port", Integer.toString(PORT), "--state", STATE.getPath()));
        command.addAll(Arrays.asList(options));
        Process process = new ProcessBuilder(command).redirectErrorStream(true)
                .redirectOutput(new File("target/standin.log")).start();
        Files.writeString(PID.toPath(), Long.toString(process.pid()));
        Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
        long end = System.currentTimeMillis() + 30000;
        while (!listening()) {
            if (System.currentTimeMillis() > end || !process.isAlive()) {
                throw new IllegalStateException("the stand-in did not start; see target/standin.log");
            }
            Thread.sleep(100);
        }
    }

    public static void stop() throws Exception {
        if (PID.exists()) {
            ProcessHandle.of(Long.parseLong(Files.readString(PID.toPath()).trim())).ifPresent(p -> {
                p.destroy();
                p.onExit().join();
            });
            PID.delete();
        }
    }

    static boolean listening() {
        try (Socket ignored = new Socket("127.0.0.1", PORT)) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** Posts a JSON body to an API path of the stand-in, as another device would; returns the reply. */
    public static String post(String path, String json) throws IOException {
        HttpsURLConnection connection = (HttpsURLConnection) new URL(
                "https://localhost:" + PORT + "/MAMA/appAPI/IHSC2/" + path).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
        return new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    /** What the stand-in has stored: users, goals, responses, activities, debugLogs, mails. */
    public static JsonObject state() throws IOException {
        return JsonParser.parseString(Files.readString(STATE.toPath())).getAsJsonObject();
    }

    /** Runs the main looper (and so the app's AsyncTask results) until the condition holds. */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the app");
            }
            Thread.sleep(20);
        }
    }
}
