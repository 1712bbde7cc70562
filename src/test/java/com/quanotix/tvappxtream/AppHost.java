package com.quanotix.tvappxtream;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quanotix.tvappxtream.data.local.TvLiveChannelsDatabase;
import com.quanotix.tvappxtream.stubs.xtream.XtreamServer;
import com.quanotix.tvappxtream.ui.main.MainActivity;

import java.io.IOException;
import java.net.ServerSocket;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The host's part for tests and the start: the stand-in server, the settings that point the app at
 * this machine, the activity, the clock and the remote control.
 */
public class AppHost {
    public static XtreamServer server;

    public final ActivityController<MainActivity> controller;
    public final MainActivity activity;

    /** Starts the stand-in server once and points the app's HTTP and connectivity probe at it. */
    public static XtreamServer server() throws IOException {
        if (server == null) {
            server = XtreamServer.start(0, Path.of("stubs/xtream/xtream-data.txt"));
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        System.setProperty("tvappxtream.probe.host", "127.0.0.1");
        System.setProperty("tvappxtream.probe.port", String.valueOf(server.port()));
        // as on a device: Retrofit then answers on the main thread
        System.setProperty("java.vm.name", "Dalvik");
        return server;
    }

    /** A port of this machine where nothing listens. */
    public static int closedPort() throws IOException {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    private static android.app.Application app;

    public AppHost() throws IOException {
        server();
        if (app != RuntimeEnvironment.getApplication()) {
            // a new test is a new install: the last one's background work and process-wide singletons go
            app = RuntimeEnvironment.getApplication();
            io.reactivex.schedulers.Schedulers.shutdown();
            io.reactivex.schedulers.Schedulers.start();
            TvLiveChannelsDatabase.Companion.setINSTANCE(null);
            MainActivity.sharedObject.INSTANCE.setMainAccount(0);
            MainActivity.sharedObject.INSTANCE.setUid(0);
            MainActivity.sharedObject.INSTANCE.setM3u(false);
            org.robolectric.util.ReflectionHelpers.setStaticField(org.greenrobot.eventbus.EventBus.class, "defaultInstance", null);
            org.robolectric.util.ReflectionHelpers.setStaticField(androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory.class, "sInstance", null);
        }
        // the user allows the storage the app asks for
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE);
        // as on a device: the public Downloads folder lies in the external storage
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageDirectory(android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_DOWNLOADS).getParentFile().toPath());
        // a TV has no touch screen: its windows start out of touch mode, so lists show a selection
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        run(1);
    }

    /** Lets real time and the app's clock run together, so network answers and delays both arrive. */
    public void run(double seconds) {
        for (long end = System.nanoTime() + (long) (seconds * 1e9); System.nanoTime() < end; ) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /** Runs until the condition holds, at most the given seconds; returns whether it held. */
    public boolean until(double seconds, java.util.function.BooleanSupplier condition) {
        for (int i = 0; i < seconds * 10; i++) {
            if (condition.getAsBoolean()) return true;
            run(0.1);
        }
        return condition.getAsBoolean();
    }

    public <T extends View> T view(String idName) {
        int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
        Dialog dialog = ShadowDialog.getLatestDialog();
        T found = dialog != null && dialog.isShowing() && dialog.getWindow() != null ? dialog.getWindow().getDecorView().findViewById(id) : null;
        return found != null ? found : activity.findViewById(id);
    }

    public void type(String idName, String text) {
        TextView field = view(idName);
        field.setText(text);
    }

    public void click(String idName) {
        view(idName).performClick();
        run(0.3);
    }

    /** A key of the remote control: down and up through the activity, as the system sends it. */
    public void key(int keyCode) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        run(0.3);
    }

    /** Logs in on the login screen as the code expects: the first press asks the server, the second acts on the answer. */
    public void login(String username, String password) {
        type("et_username", username);
        type("et_password", password);
        click("btn_submit");
        // the login screen keeps the account answer (auth) of the first press; the second press reads it
        androidx.fragment.app.Fragment login = screen();
        until(20, () -> org.robolectric.util.ReflectionHelpers.getField(login, "auth") != null);
        click("btn_submit");
        run(2);
    }

    /** The screen (fragment) the app shows now. */
    @SuppressWarnings("unchecked")
    public <T extends androidx.fragment.app.Fragment> T screen() {
        return (T) activity.getSupportFragmentManager().findFragmentById(R.id.my_nav_host_fragment)
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** The rows of an SQL query on the app's database, each row's columns joined by "|". */
    public List<String> rows(String sql) {
        List<String> out = new ArrayList<>();
        try (android.database.Cursor c = TvLiveChannelsDatabase.Companion.getInstance(activity).getOpenHelper().getReadableDatabase().query(sql)) {
            while (c.moveToNext()) {
                StringBuilder row = new StringBuilder();
                for (int i = 0; i < c.getColumnCount(); i++) row.append(i > 0 ? "|" : "").append(c.getString(i));
                out.add(row.toString());
            }
        }
        return out;
    }

    public int destination() {
        return androidx.navigation.Navigation.findNavController(activity, R.id.my_nav_host_fragment).getCurrentDestination().getId();
    }

    /** The texts the screen shows: the activity, then the dialog on top of it. */
    public List<String> texts() {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && dialog.getWindow() != null) {
            collect(dialog.getWindow().getDecorView(), out);
        }
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text == null || text.length() == 0) text = ((TextView) view).getHint();
            if (text != null && text.length() > 0) out.add(text.toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
        }
    }
}
