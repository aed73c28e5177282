package com.skplanet.nfc.smarttouch;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import replacement.ReplacementServer;

/**
 * The start: runs the app as a phone would, from the launcher, with Robolectric as its host and the
 * replacement server in place of its servers; prints the screen it waits on and saves a picture of
 * it under target/screens/. Not part of the default test run: `mvn -B test -Dtest=StartApp`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
	@Test
	public void start() throws Exception {
		ReplacementServer server = AppHost.startServer();
		AppHost.preparePhone();
		AppHost host = new AppHost();
		Activity top = host.launch();
		Dialog dialog = AppHost.dialog();
		System.out.println("== on top: " + top.getClass().getName() + (dialog != null ? " with " + dialog.getClass().getName() : ""));
		for (String text : AppHost.texts(top.getWindow().getDecorView(), new ArrayList<String>())) {
			System.out.println("   " + text);
		}
		View screen = top.getWindow().getDecorView();
		Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(picture);
		screen.draw(canvas);
		if (dialog != null) {
			System.out.println("== dialog:");
			for (String text : AppHost.texts(dialog.getWindow().getDecorView(), new ArrayList<String>())) {
				System.out.println("   " + text);
			}
			View window = dialog.getWindow().getDecorView();
			canvas.translate((screen.getWidth() - window.getWidth()) / 2f, (screen.getHeight() - window.getHeight()) / 2f);
			window.draw(canvas);
		}
		File file = new File("target/screens/" + top.getClass().getSimpleName() + ".png");
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("== picture: " + file.getAbsolutePath());
		server.stop();
	}
}
