/*
 * Finds the newest media row in the camera bucket, builds a bordered square thumbnail for it, and
 * wraps the result with its content uri. fetchLatest reads one MediaStore row into a Media,
 * decodes a down-sampled bitmap or asks MediaStore for a stored one, and passes it to the private
 * constructor. The constructor calls rotate, which hands off to addBorder, so every Thumbnail's
 * bitmap has been rotated (when possible) and framed on a thumbSize square. Both steps recycle the
 * bitmaps they replace, so a caller must not reuse the bitmap it passes in.
 */
package com.brarara.camerasdk;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import com.brarara.albumsdk.base.CameraStorage;
import com.brarara.library.util.BitmapUtils;

public class Thumbnail
{
  private boolean fromFile = false;
  private final Uri uri;
  private final Bitmap bitmap;
  /**
   * Side length in pixels of the square bitmap that addBorder builds, and the divisor for its
   * scale factor.
   */
  private static int thumbSize = 90;
  private static java.lang.Object lock = new java.lang.Object();

  /**
   * Returns 0 when no camera media is found, 1 when a thumbnail was stored in
   * result[0], and 2 when the uri is unreadable, memory runs out or a null is hit.
   */
  public static int fetchLatest(ContentResolver resolver, Thumbnail[] result)
  {
    Media media = null;
    Cursor cursor = null;
    try
    {
      Uri imagesUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
      Uri localUri2 = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
      // The limit parameter asks the provider for a single row, and only the first row is read in
      // any case.
      Uri latestImageUri = imagesUri.buildUpon().appendQueryParameter("limit", "1").build();
				String[] projection1 = { "_id", "orientation", "datetaken", "_data", "mime_type", "width" };
				String[] projection2 = { "_id", "datetaken", "mime_type" };
				
				// The second OR clause admits any mime type in the camera bucket, so the row found
				// may also be a video or another type.
				String selection = "((mime_type='image/jpeg' OR mime_type='image/mpo') AND bucket_id="
						+ CameraStorage.computeCameraDirKey()
						+ ") OR (bucket_id="
						+ CameraStorage.computeCameraDirKey() + ")";
				Log.e("Thumbnail", "DCIM="+CameraStorage.cameraDirectory);
				Log.e("Thumbnail", "selection="+selection);
				
      try {
	      // Newest datetaken comes first and _id breaks ties, so moveToFirst lands on the latest
	      // capture.
	      cursor = resolver.query(latestImageUri, projection1, selection, null, "datetaken DESC,_id DESC");
	      
        if ((cursor != null) && (cursor.moveToFirst())) {
            long id = cursor.getLong(0);
            int orientation = cursor.getInt(1);
            long datetaken = cursor.getLong(2);
            Uri uri = ContentUris.withAppendedId(imagesUri, id);
            // Column indices follow projection1: 0 _id, 1 orientation, 2 datetaken, 3 _data, 4
            // mime_type, 5 width.
            int mediaType = getMediaType(cursor.getString(4));
            media = new Media(id, orientation, datetaken, uri, mediaType, cursor.getString(3), cursor.getInt(5));

            Log.e("Thumbnail", "selection id="+id);
        }
      } finally {
        // The cursor is closed here, before any decoding, so it is released even if reading a
        // column throws.
        if (cursor != null)
          cursor.close();
      }
      if (media == null) {
        return 0;
      }
      try {
        Bitmap srcBitmap;
        // Only type 2 (an image mime) is decoded from the file; video, other and null-mime rows
        // (4, 6, -1) all take the video thumbnail lookup.
        if (media.mediaType == 2) {
	        try {
			BitmapFactory.Options op = new BitmapFactory.Options();
			// This bounds-only pass fills outWidth and outHeight without allocating pixels, so a
			// sample size toward 96x96 can be chosen before the real decode.
			op.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(media.filePath, op);
			  int simpleSize = BitmapUtils.calculateInSampleSize(op, 96,96);
	          BitmapFactory.Options opts = new BitmapFactory.Options();
	          opts.inSampleSize = simpleSize;
	          srcBitmap = BitmapFactory.decodeFile(media.filePath, opts);
	      } catch (Exception e) {
	    	  // The media store's own thumbnail is asked for when decoding the file fails.
	    	  srcBitmap = MediaStore.Images.Thumbnails.getThumbnail(resolver, media.mediaId, MediaStore.Images.Thumbnails.MINI_KIND, null);
	      }
        } else
          srcBitmap = MediaStore.Video.Thumbnails.getThumbnail(resolver, media.mediaId, MediaStore.Video.Thumbnails.MINI_KIND, null);
        if (CameraUtils.isUriReadable(media.uri, resolver)) {
    	  
    	  // A null srcBitmap makes getWidth throw a NullPointerException, which the outer catch
    	  // turns into 2. Either branch rotates and borders in the constructor.
    	  if(srcBitmap.getWidth() > 300){
	        result[0] = create(media.uri, srcBitmap, media.orientation);
    	  }else{
		    result[0] = new Thumbnail(media.uri, srcBitmap, media.orientation);
    	  }
          return 1;
        }
        return 2;
      } catch (OutOfMemoryError e) {
        // Running out of memory while decoding or framing returns 2 and leaves result[0] unset.
        return 2;
      }
    } catch (NullPointerException e) {
      return 2;
    }
  }

  /**
   * Maps the mime prefix to the codes used by fetchLatest: image/ gives 2, video/ gives 4, any
   * other gives 6, null gives -1.
   */
  private static int getMediaType(String mimeType)
  {
    if (mimeType == null)
      return -1;
    if (mimeType.startsWith("image/"))
      return 2;
    if (mimeType.startsWith("video/"))
      return 4;
    return 6;
  }

  private static Bitmap addBorder(Bitmap bitmap)
  {
    Bitmap result = bitmap;
    try
    {
      int width = result.getWidth();
      int height = result.getHeight();
      float l = Math.min(width, height);
      // Integer scale factor relative to the thumbnail size
      float f = (int) l / thumbSize;
      
      // Continuing the example, the scaled bitmap is 133x100, so its shorter side is about
      // thumbSize.
      Bitmap scaled = Bitmap.createScaledBitmap(result, (int)(width / f), (int)(height * (1.0F / f)), false);
      Canvas canvas = null;
      // RGB_565 has no alpha channel, so the white fill makes the frame opaque.
      Bitmap bordered = Bitmap.createBitmap(thumbSize, thumbSize, Bitmap.Config.RGB_565);
      canvas = new Canvas(bordered);
      canvas.drawColor(Color.WHITE);

      Paint paint = new Paint();
      paint.setAntiAlias(true);
      paint.setColor(Color.WHITE);
      RectF frame = new RectF(0.0F, 0.0F, thumbSize, thumbSize);
      canvas.drawRoundRect( frame, 2.0F, 2.0F, paint);

      // For 133x100, m = (100-90)/2-2 = 3 and n = (133-90)/2 = 21, which picks a centred 90x90
      // window shifted two pixels up.
      int m = (scaled.getHeight() - thumbSize)/2 - 2;
      int n = (scaled.getWidth() - thumbSize)/2;
      // The 90x90 source is squeezed into the 86x86 destination inset by 2, which leaves a
      // two-pixel white frame.
      canvas.drawBitmap(scaled, new Rect(n, m, n+thumbSize, m + thumbSize), new Rect(2, 2, thumbSize - 2, thumbSize - 2), paint);
      scaled.recycle();
      // The input is recycled only after drawing succeeds. If any earlier step throws, the catch
      // returns the input unchanged.
      result.recycle();

      result = bordered;
    } catch (Throwable e) {
		Log.e("Thumbnail", "Failed to addBorder thumbnail", e);
    }
    return result;
  }

  private static Bitmap rotate(Bitmap bm, int orientation) {
	  if (orientation != 0) {
	    // We only rotate the thumbnail once even if we get OOM.
	    Matrix m = new Matrix();
	    // The pivot is the centre, and createBitmap with this matrix yields the rotated bitmap.
	    m.setRotate(orientation, bm.getWidth() * 0.5f, bm.getHeight() * 0.5f);
	    try {
	      Bitmap rotated = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(),
	          bm.getHeight(), m, true);
	      // The input is recycled only when a distinct bitmap came back, so the one returned is
	      // never recycled.
	      if (rotated != bm) {
	        bm.recycle();
	        bm = rotated;
	      }
	    } catch (Throwable t) {
	      Log.w("Thumbnail", "Failed to rotate thumbnail", t);
	    }
	  }
	  // Framing runs even when orientation is 0 or rotation failed.
	  return addBorder(bm);
	}


  public static Thumbnail create(Uri uri, Bitmap bm, int orientation)
  {
	  // A null bitmap yields null instead of a Thumbnail whose constructor would fail on it.
	  if (bm == null) {
	      Log.i("Thumbnail", "Failed to create thumbnail from null bitmap");
	      return null;
	  }
	  
	  return new Thumbnail(uri, bm, orientation);
  }

  private Thumbnail(Uri uri, Bitmap bitmap, int orientation)
  {
    this.uri = uri;
    // The stored bitmap may be a new object, and the one passed in may already be recycled by
    // rotate or addBorder.
    this.bitmap = rotate(bitmap, orientation);
  }

  @Override
public String toString()
  {
    return "Thumbnail(mUri=" + uri + ", mFromFile=" + fromFile + ", mBitmap=" + bitmap + ")";
  }

  public Uri getUri()
  {
    return uri;
  }

  public Bitmap getBitmap()
  {
     return bitmap;
  }

  /**
   * Carries the values of one MediaStore row from the query to the decoding step.
   */
  private static class Media
  {
    public final long mediaId;
    public final int orientation;
    public final long dateTaken;
    public final Uri uri;
    public final int mediaType;
    public final String filePath;
    public final int width;
	
    @Override
	public String toString()
    {
      return new StringBuilder().append("Media(id=").append(mediaId).append(", orientation=").append(orientation).append(", dateTaken=").append(dateTaken).append(", uri=").append(uri).append(", mediaType=").append(mediaType).append(")").toString();
    }

    public Media(long mediaId, int orientation, long dateTaken, Uri uri, int mediaType, String filePath, int width)
    {
      this.mediaId = mediaId;
      this.orientation = orientation;
      this.dateTaken = dateTaken;
      this.uri = uri;
      this.mediaType = mediaType;
      this.filePath = filePath;
	  this.width = width;
    }
  }
}
