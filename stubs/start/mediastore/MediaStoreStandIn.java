/*
 * A stand-in for Android's media store (the device's MediaProvider, authority "media"), used by the
 * tests and the start; the app never registers it. It serves the real files under a folder (root):
 * images (jpg, jpeg, png, heic, webp, gif) at MediaStore.Images.Media.EXTERNAL_CONTENT_URI and
 * videos (mp4, 3gp, mkv, webm) at MediaStore.Video.Media.EXTERNAL_CONTENT_URI, item uri = collection/id.
 * A sub-folder of the root is an album (bucket). Every column is computed from the file.
 *
 *   MediaStoreStandIn.root = folder;   // or MediaStoreStandIn.use(folder), before or after registering
 *   Robolectric.setupContentProvider(MediaStoreStandIn.class, "media");
 *   MediaStoreStandIn.durations.put("clip.mp4", 12_000L);   // a video's duration in ms (default null)
 *
 * MediaStore.createWriteRequest / createDeleteRequest are answered with a PendingIntent for an activity
 * intent of action WRITE_REQUEST / DELETE_REQUEST below, with the uris in the extra "uris".
 */
package mediastore;

import android.app.PendingIntent;
import android.content.ClipData;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import androidx.exifinterface.media.ExifInterface;
import java.io.File;
import java.io.FileNotFoundException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class MediaStoreStandIn extends ContentProvider {
  public static final String WRITE_REQUEST = "android.provider.action.WRITE_REQUEST_STAND_IN";
  public static final String DELETE_REQUEST = "android.provider.action.DELETE_REQUEST_STAND_IN";
  public static final String[] COLUMNS = {"_id", "_display_name", "_data", "_size", "mime_type", "width", "height",
      "bucket_id", "bucket_display_name", "relative_path", "date_added", "date_modified", "datetaken", "duration"};
  /** The folder served. */
  public static File root;
  /** Video durations in ms, keyed by file name; a video not in it has duration null. */
  public static final Map<String, Long> durations = new HashMap<>();

  private final Map<String, Long> ids = new HashMap<>(); // absolute path -> id, kept across renames
  private long nextId = 1;
  private int requests;

  public static void use(File folder) { root = folder; }

  @Override public boolean onCreate() { return true; }

  static String mime(String name) {
    String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
    switch (ext) {
      case "jpg": case "jpeg": return "image/jpeg";
      case "png": return "image/png";
      case "heic": return "image/heic";
      case "webp": return "image/webp";
      case "gif": return "image/gif";
      case "mp4": return "video/mp4";
      case "3gp": return "video/3gpp";
      case "mkv": return "video/x-matroska";
      case "webm": return "video/webm";
      default: return null;
    }
  }

  /** All media files under the root, by id; new files get ids in sorted path order. */
  private synchronized TreeMap<Long, File> scan() {
    List<File> found = new ArrayList<>();
    walk(root, found);
    found.sort(null);
    TreeMap<Long, File> byId = new TreeMap<>();
    for (File f : found) {
      Long id = ids.get(f.getAbsolutePath());
      if (id == null) ids.put(f.getAbsolutePath(), id = nextId++);
      byId.put(id, f);
    }
    return byId;
  }

  private static void walk(File dir, List<File> out) {
    File[] files = dir == null ? null : dir.listFiles();
    if (files == null) return;
    for (File f : files) {
      if (f.isDirectory()) walk(f, out);
      else if (mime(f.getName()) != null) out.add(f);
    }
  }

  private static boolean isVideo(Uri uri) { return "video".equals(uri.getPathSegments().get(1)); }

  private static Long itemId(Uri uri) {
    List<String> s = uri.getPathSegments();
    return s.size() > 3 ? Long.valueOf(s.get(3)) : null;
  }

  /** The files a uri names: a collection's files of its type, or the one item. */
  private TreeMap<Long, File> files(Uri uri) {
    TreeMap<Long, File> out = new TreeMap<>();
    // Only the images and videos themselves are served: thumbnails and other tables are empty.
    if (uri.getPathSegments().size() < 3 || !"media".equals(uri.getPathSegments().get(2))) return out;
    Long id = itemId(uri);
    for (Map.Entry<Long, File> e : scan().entrySet()) {
      if (mime(e.getValue().getName()).startsWith(isVideo(uri) ? "video/" : "image/") && (id == null || id.equals(e.getKey())))
        out.put(e.getKey(), e.getValue());
    }
    return out;
  }

  private File file(Uri uri) { return itemId(uri) == null ? null : files(uri).get(itemId(uri)); }

  // Selection: only "_id=?" / "_id IN (...)" (with ? or numbers) is applied; any other selection and sortOrder are ignored (rows come in id order).
  @Override public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
    Set<Long> wanted = null;
    if (selection != null && selection.trim().startsWith("_id")) {
      wanted = new HashSet<>();
      int arg = 0;
      for (String t : selection.trim().substring(3).replaceAll("(?i)\\bIN\\b|[=()\\s]", " ").trim().split("[ ,]+"))
        if (!t.isEmpty()) wanted.add(Long.valueOf(t.equals("?") ? selectionArgs[arg++] : t));
    }
    String[] cols = projection != null ? projection : COLUMNS;
    MatrixCursor c = new MatrixCursor(cols);
    for (Map.Entry<Long, File> e : files(uri).entrySet()) {
      if (wanted != null && !wanted.contains(e.getKey())) continue;
      Map<String, Object> row = row(e.getKey(), e.getValue());
      Object[] values = new Object[cols.length];
      for (int i = 0; i < cols.length; i++) values[i] = row.get(cols[i]);
      c.addRow(values);
    }
    return c;
  }

  private Map<String, Object> row(long id, File f) {
    Map<String, Object> r = new HashMap<>();
    File dir = f.getParentFile();
    String mime = mime(f.getName());
    boolean image = mime.startsWith("image/");
    String rel = root.getAbsoluteFile().toURI().relativize(dir.getAbsoluteFile().toURI()).getPath();
    r.put("_id", id);
    r.put("_display_name", f.getName());
    r.put("_data", f.getAbsolutePath());
    r.put("_size", f.length());
    r.put("mime_type", mime);
    int w = 0, h = 0;
    if (image) {
      BitmapFactory.Options o = new BitmapFactory.Options();
      o.inJustDecodeBounds = true;
      BitmapFactory.decodeFile(f.getAbsolutePath(), o);
      w = Math.max(o.outWidth, 0);
      h = Math.max(o.outHeight, 0);
    }
    r.put("width", w);
    r.put("height", h);
    r.put("bucket_id", (long) dir.getAbsolutePath().toLowerCase(Locale.ROOT).hashCode());
    r.put("bucket_display_name", dir.getName());
    r.put("relative_path", rel);
    r.put("date_added", f.lastModified() / 1000);
    r.put("date_modified", f.lastModified() / 1000);
    r.put("datetaken", image ? dateTaken(f) : null);
    r.put("duration", image ? null : durations.get(f.getName()));
    return r;
  }

  /** EXIF DateTimeOriginal, else DateTime, as ms (local time); null when absent or unreadable. */
  private static Long dateTaken(File f) {
    try {
      ExifInterface exif = new ExifInterface(f);
      String s = exif.getAttribute(ExifInterface.TAG_DATETIME_ORIGINAL);
      if (s == null) s = exif.getAttribute(ExifInterface.TAG_DATETIME);
      return s == null ? null : new SimpleDateFormat("yyyy:MM:dd HH:mm:ss", Locale.US).parse(s).getTime();
    } catch (Exception e) {
      return null;
    }
  }

  @Override public String getType(Uri uri) {
    if (itemId(uri) == null) return isVideo(uri) ? "vnd.android.cursor.dir/video" : "vnd.android.cursor.dir/image";
    File f = file(uri);
    return f == null ? null : mime(f.getName());
  }

  @Override public Uri insert(Uri uri, ContentValues values) { throw new UnsupportedOperationException("insert"); }

  /** _data moves the file to that path, else _display_name renames it in its folder; the id stays. Other values are ignored. */
  @Override public synchronized int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
    File f = file(uri);
    if (f == null) return 0;
    File to = values.containsKey("_data") ? new File(values.getAsString("_data"))
        : values.containsKey("_display_name") ? new File(f.getParentFile(), values.getAsString("_display_name")) : null;
    if (to == null || to.equals(f)) return 1;
    if (to.exists() || !f.renameTo(to)) return 0;
    ids.put(to.getAbsolutePath(), ids.remove(f.getAbsolutePath()));
    return 1;
  }

  @Override public synchronized int delete(Uri uri, String selection, String[] selectionArgs) {
    File f = file(uri);
    if (f == null || !f.delete()) return 0;
    ids.remove(f.getAbsolutePath());
    return 1;
  }

  @Override public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
    File f = file(uri);
    if (f == null) throw new FileNotFoundException(uri.toString());
    return ParcelFileDescriptor.open(f, ParcelFileDescriptor.parseMode(mode));
  }

  /** Answers MediaStore.createWriteRequest / createDeleteRequest (uris come as ClipData in "clip_data"). */
  @Override public Bundle call(String method, String arg, Bundle extras) {
    String action = "create_write_request".equals(method) ? WRITE_REQUEST : "create_delete_request".equals(method) ? DELETE_REQUEST : null;
    if (action == null) return null;
    ArrayList<Uri> uris = new ArrayList<>();
    ClipData clip = extras.getParcelable("clip_data", ClipData.class);
    for (int i = 0; i < clip.getItemCount(); i++) uris.add(clip.getItemAt(i).getUri());
    Intent intent = new Intent(action).putParcelableArrayListExtra("uris", uris);
    Bundle out = new Bundle();
    out.putParcelable("result", PendingIntent.getActivity(getContext(), ++requests, intent, PendingIntent.FLAG_IMMUTABLE));
    return out;
  }
}
