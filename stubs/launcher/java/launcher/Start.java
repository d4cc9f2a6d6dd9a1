package launcher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import backend.BackendServer;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The host's part of the start command, and no more: starts the backend stand-in on 127.0.0.1,
 * points the app at it (api.base.url), launches the manifest's launcher activity in Robolectric,
 * follows the activities it opens, and writes a PNG of the screen shown (-Dscreen, default
 * target/screen.png).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {
  @Test
  public void start() throws Exception {
    BackendServer server = BackendServer.start(Integer.getInteger("backend.port", 0));
    System.setProperty("api.base.url", "http://127.0.0.1:" + server.port() + "/");
    Application app = RuntimeEnvironment.getApplication();
    Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    Activity shown = null;
    while (next != null) {
      Class<? extends Activity> screen =
          Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
      shown = Robolectric.buildActivity(screen, next).setup().get();
      System.out.println("started " + screen.getName());
      for (int i = 0; i < 30 && (next = shadowOf(app).getNextStartedActivity()) == null; i++) {
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(100);
      }
    }
    View root = shown.getWindow().getDecorView().getRootView();
    Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
    root.draw(new Canvas(bitmap));
    File file = new File(System.getProperty("screen", "target/screen.png"));
    try (FileOutputStream out = new FileOutputStream(file)) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    System.out.println("screen of " + shown.getClass().getName() + " written to " + file.getAbsolutePath());
    server.stop();
  }
}
