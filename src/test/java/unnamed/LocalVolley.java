package unnamed;

import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;

import com.android.volley.ExecutorDelivery;
import com.android.volley.Header;
import com.android.volley.Network;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.NoCache;

import org.robolectric.util.ReflectionHelpers;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

/**
 * For the network, user and stats tests: the app's Volley queue ({@link RequestQueue2}) over a network that answers
 * in this process, so a request the app builds goes through Volley's dispatchers and delivery and no
 * request leaves the machine. Answers are delivered on the main looper, as on a device.
 */
final class LocalVolley {

    interface Answer {
        NetworkResponse answer(Request<?> request) throws Exception;
    }

    static final List<Request<?>> sent = new CopyOnWriteArrayList<>();
    private static volatile Answer answer;
    private static RequestQueue queue;

    private LocalVolley() {
    }

    /**
     * Points the app's queue, and the {@code requestQueue} of each singleton given (they keep the queue
     * they were built with), at a new queue answering with {@code a}.
     */
    static synchronized void install(Answer a, Object... holders) throws Exception {
        answer = a;
        sent.clear();
        if (queue != null) {
            queue.stop();
        }
        Network network = request -> {
            sent.add(request);
            Answer current = answer;
            if (current == null) {
                throw new NoConnectionError();
            }
            try {
                return current.answer(request);
            } catch (VolleyError e) {
                throw e;
            } catch (Exception e) {
                throw new VolleyError(e);
            }
        };
        queue = new RequestQueue(new NoCache(), network, 2, new ExecutorDelivery(new Handler(Looper.getMainLooper())));
        queue.start();
        ReflectionHelpers.setStaticField(RequestQueue2.class, "queue", queue);
        for (Object holder : holders) {
            ReflectionHelpers.setField(holder, "requestQueue", queue);
        }
    }

    /** Hands the app back a real queue of its own, made on its next request. */
    static synchronized void uninstall() {
        if (queue != null) {
            queue.stop();
            queue = null;
        }
        ReflectionHelpers.setStaticField(RequestQueue2.class, "queue", null);
    }

    /** The last request sent that {@code test} picks (the app may send its own requests meanwhile). */
    static Request<?> find(Predicate<Request<?>> test) {
        Request<?> found = null;
        for (Request<?> request : sent) {
            if (test.test(request)) {
                found = request;
            }
        }
        if (found == null) {
            throw new AssertionError("no such request sent");
        }
        return found;
    }

    static long count(Predicate<Request<?>> test) {
        return sent.stream().filter(test).count();
    }

    /** The request's body as UTF-8 text ("" when it has none). */
    static String body(Request<?> request) {
        try {
            byte[] body = request.getBody();
            return body == null ? "" : new String(body, StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    static NetworkResponse ok(String body) {
        return response(200, body);
    }

    static NetworkResponse response(int status, String body) {
        return new NetworkResponse(status, body.getBytes(StandardCharsets.UTF_8), false, 0,
                Collections.<Header>emptyList());
    }

    /** Runs the main looper until {@code done} holds (answers arrive from Volley's threads). */
    static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("no answer reached the callbacks");
            }
            Thread.sleep(5);
        }
    }
}
