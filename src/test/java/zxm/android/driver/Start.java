package zxm.android.driver;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.provider.MediaStore;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import standin.backend.StandInServer;

/**
 * The start command (see README): runs the stand-in backend and the app under Robolectric from its launcher,
 * on a device whose user allows what the app asks, whose gallery holds a few photos, whose Download folder holds a
 * document for its file picker ({@link DocumentPicker}) and which has a media store,
 * then reads commands on standard input. Not a test: surefire's default names leave it out of `mvn test`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {
    static final String HELP = "commands: tap <id|text> | type <id|text|hint> <text> | swipe <id|text> <dx> <dy> | back"
            + " | texts | shot <file.png> | wait | quit";

    public static void main(String[] args) {
        System.exit(JUnitCore.runClasses(Start.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        StandInServer server = StandInServer.start(Integer.getInteger("backend.port", 0));
        System.setProperty("backend.url", server.url());
        System.out.println("stand-in backend at " + server.url());
        Application device = RuntimeEnvironment.getApplication();
        // The user allows: each permission the manifest asks for is granted, as after a tap on Allow.
        shadowOf(device).grantPermissions(device.getPackageManager()
                .getPackageInfo(device.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        takePhotos();
        putAgreement();
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        Robolectric.setupContentProvider(DocumentPicker.Documents.class, DocumentPicker.Documents.AUTHORITY);
        AppDriver app = new AppDriver(device);
        Intent launcher = device.getPackageManager().getLaunchIntentForPackage(device.getPackageName());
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
                    case "swipe":
                        String[] drag = arg.split("\\s+");
                        if (drag.length != 3) System.out.println(HELP);
                        else if (!app.swipe(drag[0], Float.parseFloat(drag[1]), Float.parseFloat(drag[2]))) {
                            System.out.println("no view " + drag[0]);
                        }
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

    /**
     * A few photos in the device's Pictures folder, as a camera leaves them. As on a phone, the public folders are
     * the ones under external storage (Robolectric keeps them apart unless told).
     */
    private static void takePhotos() throws IOException {
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        int[] colours = {Color.RED, Color.GREEN, Color.BLUE};
        for (int i = 0; i < colours.length; i++) {
            Bitmap photo = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
            photo.eraseColor(colours[i]);
            try (FileOutputStream out = new FileOutputStream(new File(pictures, "IMG_000" + (i + 1) + ".jpg"))) {
                photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
        }
    }

    /** A short PDF (one blank page) in the device's Download folder, as a browser leaves a downloaded agreement. */
    private static void putAgreement() throws IOException {
        String[] objects = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 4\n0000000000 65535 f \n");
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format("%010d 00000 n \n", pdf.length()));
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int start = pdf.length();
        pdf.append(xref).append("trailer\n<< /Size 4 /Root 1 0 R >>\nstartxref\n").append(start).append("\n%%EOF\n");
        File download = DocumentPicker.folder();
        download.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(download, "agreement.pdf"))) {
            out.write(pdf.toString().getBytes("US-ASCII"));
        }
    }

    private static void show(AppDriver app) {
        String toast = app.newToast();
        if (toast != null) System.out.println("toast: " + toast);
        for (String line : app.texts()) System.out.println(line);
    }
}
