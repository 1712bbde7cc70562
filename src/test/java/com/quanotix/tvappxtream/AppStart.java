package com.quanotix.tvappxtream;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.KeyEvent;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start: the stand-in server and MainActivity under Robolectric, the app's host here.
 * mvn -B -q test -Dtest=AppStart [-Dstart.update=6] [-Dstart.steps="type:et_username=demo;click:btn_submit;wait:2;key:BACK;shot:menu;restart"]
 * (start.update/start.force: the version code and force flag of the server's update record)
 * Runs the main looper a few seconds, then each step (a remote-control key, text typed into a field,
 * a click, a wait, a new start of the activity); "shot" and the end write target/screens/NAME.png
 * and print the texts the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    private AppHost host;

    @Test
    public void start() throws Exception {
        if (System.getProperty("start.update") != null) {
            AppHost.server().setUpdate(Integer.getInteger("start.update"), Integer.getInteger("start.force", 0));
        }
        host = new AppHost();
        host.run(Double.parseDouble(System.getProperty("start.seconds", "3")));
        for (String step : System.getProperty("start.steps", "").split(";")) {
            String[] s = step.trim().split(":", 2);
            String arg = s.length > 1 ? s[1] : "";
            switch (s[0]) {
                case "type": host.type(arg.substring(0, arg.indexOf('=')), arg.substring(arg.indexOf('=') + 1)); break;
                case "click": host.click(arg); break;
                case "key": host.key(KeyEvent.keyCodeFromString("KEYCODE_" + arg)); break;
                case "wait": host.run(Double.parseDouble(arg)); break;
                case "shot": shot(arg); break;
                case "restart": host.controller.pause().stop().destroy(); host = new AppHost(); host.run(2); break;
                default: break;
            }
        }
        shot("screen");
    }

    private void shot(String name) throws Exception {
        View root = host.activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && dialog.getWindow() != null) {
            View top = dialog.getWindow().getDecorView();
            canvas.translate((root.getWidth() - top.getWidth()) / 2f, (root.getHeight() - top.getHeight()) / 2f);
            top.draw(canvas);
        }
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("SCREEN " + file + " " + root.getWidth() + "x" + root.getHeight() + " " + host.texts());
    }
}
