/* Stand-in for the device's media store (Robolectric has none): it keeps the paths whose entries
 * the app deletes, and holds no entries of its own. */
package host;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MediaStoreProvider extends ContentProvider {
    /** the selection arguments of every delete, in order */
    public static final List<String> deleted = new ArrayList<String>();

    @Override
    public boolean onCreate() {
        deleted.clear();
        return true;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        deleted.addAll(Arrays.asList(selectionArgs));
        return selectionArgs.length;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
