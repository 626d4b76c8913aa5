package zxm.android.driver;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import java.io.File;
import java.io.FileNotFoundException;
import java.util.Arrays;

/**
 * The device's file picker, as a phone answers a request for a document ({@code ACTION_GET_CONTENT}): it lists the
 * files of the Download folder, and a tapped one goes back as the result, a content:// URI of {@link Documents}; back
 * cancels.
 */
public class DocumentPicker extends Activity {
    public static File folder() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String[] names = folder().list();
        if (names == null) names = new String[0];
        Arrays.sort(names);
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        String[] files = names;
        list.setOnItemClickListener((parent, view, position, id) -> {
            setResult(RESULT_OK, new Intent().setData(Documents.uri(files[position])));
            finish();
        });
        setContentView(list);
    }

    /**
     * The device's provider of the Download folder's documents: each one's name and size, and its content. It is
     * read-only, answering writes as the media store stand-in does.
     */
    public static class Documents extends MediaStoreProvider {
        public static final String AUTHORITY = "com.android.providers.downloads.documents";

        static Uri uri(String name) {
            return new Uri.Builder().scheme("content").authority(AUTHORITY).appendPath("document").appendPath(name).build();
        }

        private static File file(Uri uri) {
            return new File(folder(), uri.getLastPathSegment());
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[] {OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE});
            File file = file(uri);
            if (file.isFile()) cursor.addRow(new Object[] {file.getName(), file.length()});
            return cursor;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            return ParcelFileDescriptor.open(file(uri), ParcelFileDescriptor.MODE_READ_ONLY);
        }
    }
}
