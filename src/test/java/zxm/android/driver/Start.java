package zxm.android.driver;

import android.content.Intent;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import standin.backend.StandInServer;

/**
 * The start command (see README): runs the stand-in backend and the app under Robolectric from its launcher,
 * then reads commands on standard input. Not a test: surefire's default names leave it out of `mvn test`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {
    static final String HELP = "commands: tap <id|text> | type <id|text|hint> <text> | back | texts | shot <file.png> | wait | quit";

    public static void main(String[] args) {
        System.exit(JUnitCore.runClasses(Start.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        StandInServer server = StandInServer.start(Integer.getInteger("backend.port", 0));
        System.setProperty("backend.url", server.url());
        System.out.println("stand-in backend at " + server.url());
        AppDriver app = new AppDriver(RuntimeEnvironment.getApplication());
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        app.start(launcher);
        show(app);
        System.out.println(HELP);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
        String line;
        while (true) {
            System.out.print("> ");
            System.out.flush();
            if ((line = in.readLine()) == null) break;
            String[] words = line.trim().split("\\s+", 2);
            String arg = words.length > 1 ? words[1] : "";
            try {
                switch (words[0]) {
                    case "tap":
                        if (!app.tap(arg)) System.out.println("no view " + arg);
                        break;
                    case "type":
                        String[] parts = arg.split("\\s+", 2);
                        if (!app.type(parts[0], parts.length > 1 ? parts[1] : "")) System.out.println("no field " + parts[0]);
                        break;
                    case "back":
                        app.back();
                        break;
                    case "texts":
                        break;
                    case "shot":
                        app.screenshot(arg.isEmpty() ? "screen.png" : arg);
                        System.out.println("saved " + (arg.isEmpty() ? "screen.png" : arg));
                        continue;
                    case "wait":
                        app.settle();
                        break;
                    case "quit":
                    case "exit":
                        server.stop();
                        return;
                    case "":
                        continue;
                    default:
                        System.out.println(HELP);
                        continue;
                }
            } catch (Exception e) {
                System.out.println("error: " + e);
            }
            if (app.top() == null) {
                System.out.println("(the app has closed)");
                break;
            }
            show(app);
        }
        server.stop();
    }

    private static void show(AppDriver app) {
        String toast = app.newToast();
        if (toast != null) System.out.println("toast: " + toast);
        for (String line : app.texts()) System.out.println(line);
    }
}
