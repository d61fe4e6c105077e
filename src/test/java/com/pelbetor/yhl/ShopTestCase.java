package com.pelbetor.yhl;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lzy.okgo.OkGo;
import com.pelbetor.yhl.net.CommonParams;
import com.pelbetor.yhl.prefs.UserPrefs;
import com.pelbetor.yhl.server.ShopServer;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** Runs each test against a freshly seeded shop server stand-in, which the yhl.server setting points the app at. */
@RunWith(RobolectricTestRunner.class)
public abstract class ShopTestCase {
    /**
     * Credentials of the user the server seeds.
     */
    protected static final String PHONE = "13800138000";
    protected static final String PASSWORD = "abc12345";

    protected ShopServer server;

    @Before
    public void startServer() throws Exception {
        // The app keeps UserPrefs for the life of its process; each test has a new App, so a new UserPrefs.
        Field prefs = UserPrefs.class.getDeclaredField("instance");
        prefs.setAccessible(true);
        prefs.set(null, null);
        // The prefs are reset above before the server starts and the app reads them. Port 0 picks
        // a free port.
        server = ShopServer.start(0);
        System.setProperty("yhl.server", server.baseUrl());
    }

    @After
    public void stopServer() {
        System.clearProperty("yhl.server");
        server.stop();
    }

    /** Runs the main looper until the condition holds: answers arrive on OkHttp's threads and are posted back. */
    public static void waitFor(BooleanSupplier condition) {
        // Up to 400 rounds of 25 ms, about 10 s, before failing; the looper is drained before each
        // check so posted answers have run.
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("timed out waiting");
    }

    /** Lets every request in flight answer, so a later one cannot overtake it. */
    public static void settle() {
        // Counts only calls on OkGo's client; the final idle runs the callbacks those calls
        // posted.
        waitFor(() -> OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Loads one more page while the server fails it, and waits for the failure to be told. */
    protected void failLoadMore(SmartRefreshLayout refresh, String path) {
        // Makes only the next request to this path fail. The toast record is reset so an earlier
        // failure toast cannot satisfy the wait.
        server.answerNext(path, null);
        ShadowToast.reset();
        // autoLoadMore returns false when no load starts, and waiting would then only time out.
        assertTrue(refresh.autoLoadMore());
        waitFor(() -> "网络异常".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Logs the seeded user in as LoginPresenter does: the session saved, the common params rebuilt. */
    protected void login() throws Exception {
        String json = "{\"phone\":\"" + PHONE + "\",\"password\":\"" + PASSWORD + "\"}";
        // Logs in over HTTP directly, without going through any screen.
        JsonObject data = JsonParser.parseString(post("/login/User/login", json)).getAsJsonObject().getAsJsonObject("data");
        JsonObject user = data.getAsJsonObject("userInfo");
        UserPrefs.getInstance().saveLogin(data.get("token").getAsString(), null,
                user.get("userName").getAsString(), user.get("id").getAsInt());
        UserPrefs.getInstance().setUserPhone(PHONE);
        // Rebuilt after the session is saved, so later OkGo requests carry the new login.
        OkGo.getInstance().addCommonParams(new CommonParams().buildCommonParams());
    }

    /** Posts JSON to the stand-in with the saved token, as the app would; the answer's text. */
    protected String post(String path, String json) throws Exception {
        // The token goes in the query string; before login it is whatever the prefs return.
        Request request = new Request.Builder().url(server.baseUrl() + path + "?token=" + UserPrefs.getInstance().getToken())
                .post(RequestBody.create(MediaType.parse("application/json"), json)).build();
        // A separate, synchronous client, so settle() never waits on these calls.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return response.body().string();
        }
    }

    /** A list row's child view (the row itself for id 0), laid out first so its holder exists. */
    protected static View row(RecyclerView list, int position, int id) {
        // Exact 1080 x 20000 px, so rows are laid out and get holders; a row beyond that height
        // has none and the next line fails.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        View item = list.findViewHolderForAdapterPosition(position).itemView;
        return id == 0 ? item : item.findViewById(id);
    }

    protected static String text(RecyclerView list, int position, int id) {
        return ((TextView) row(list, position, id)).getText().toString();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
