/*
 * Stand-in for the device's MediaStore (the "media" content provider), for running the app under
 * Robolectric, which has no media scanner. It serves the WAV files of one folder as audio rows,
 * each row computed from its file: the title and artist from the file name ("Artist - Title.wav",
 * else the whole name and <unknown>), the album and bucket from the folder's name, the duration
 * from the WAV header, the size and date from the file. The start command and the tests register
 * it for the "media" authority.
 */
package mediastore;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public final class MediaStoreStandIn extends ContentProvider {
    /** The folder whose WAV files are served. */
    public static File folder;

    /** The served files, in _ID order (the first has _ID 1). */
    public static List<File> files() {
        File[] found = folder == null ? null : folder.listFiles((dir, name) -> name.toLowerCase(Locale.ROOT).endsWith(".wav"));
        List<File> list = new ArrayList<>(found == null ? List.of() : Arrays.asList(found));
        list.sort((a, b) -> a.getName().compareTo(b.getName()));
        return list;
    }

    /** The length of a WAV file's sound, in milliseconds: its data size over its byte rate. */
    public static long durationMs(File wav) throws IOException {
        try (RandomAccessFile in = new RandomAccessFile(wav, "r")) {
            byte[] header = new byte[44];
            in.readFully(header);
            return 1000L * littleEndian(header, 40) / littleEndian(header, 28);
        }
    }

    private static long littleEndian(byte[] b, int at) {
        return (b[at] & 0xffL) | (b[at + 1] & 0xffL) << 8 | (b[at + 2] & 0xffL) << 16 | (b[at + 3] & 0xffL) << 24;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        List<Object[]> rows = new ArrayList<>();
        List<File> files = files();
        for (int i = 0; i < files.size(); i++) {
            File file = files.get(i);
            String name = file.getName().substring(0, file.getName().length() - 4);
            int dash = name.indexOf(" - ");
            String title = dash < 0 ? name : name.substring(dash + 3);
            String artist = dash < 0 ? MediaStore.UNKNOWN_STRING : name.substring(0, dash);
            String album = folder.getName();
            Object[] row = new Object[projection.length];
            for (int c = 0; c < projection.length; c++) {
                row[c] = value(projection[c], file, i + 1, title, artist, album);
            }
            rows.add(row);
        }
        // Rows come in TITLE_KEY order, as the app asks.
        rows.sort((a, b) -> String.valueOf(a[Arrays.asList(projection).indexOf(MediaStore.Audio.AudioColumns.TITLE)])
                .compareToIgnoreCase(String.valueOf(b[Arrays.asList(projection).indexOf(MediaStore.Audio.AudioColumns.TITLE)])));
        MatrixCursor cursor = new MatrixCursor(projection);
        for (Object[] row : rows) {
            cursor.addRow(row);
        }
        return cursor;
    }

    private static Object value(String column, File file, int id, String title, String artist, String album) {
        switch (column) {
            case MediaStore.Audio.AudioColumns._ID: return id;
            case MediaStore.Audio.AudioColumns.TITLE: return title;
            case MediaStore.Audio.AudioColumns.ARTIST: return artist;
            case MediaStore.Audio.AudioColumns.ALBUM:
            case MediaStore.Audio.AudioColumns.BUCKET_DISPLAY_NAME: return album;
            case MediaStore.Audio.AudioColumns.ALBUM_ID: return Math.abs((long) album.hashCode());
            case MediaStore.Audio.AudioColumns.DISPLAY_NAME: return file.getName();
            case MediaStore.Audio.AudioColumns.DATA: return file.getAbsolutePath();
            case MediaStore.Audio.AudioColumns.SIZE: return file.length();
            case MediaStore.Audio.AudioColumns.DATE_MODIFIED: return file.lastModified() / 1000;
            case MediaStore.Audio.AudioColumns.TRACK: return id;
            case MediaStore.Audio.AudioColumns.IS_MUSIC: return 1;
            case MediaStore.Audio.AudioColumns.DURATION:
                try {
                    return durationMs(file);
                } catch (IOException e) {
                    return 0;
                }
            default: return null;
        }
    }

    @Override
    public String getType(Uri uri) {
        return "audio/wav";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Inserts give null and add no row, unlike MediaStore, which returns the new row's uri.
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
