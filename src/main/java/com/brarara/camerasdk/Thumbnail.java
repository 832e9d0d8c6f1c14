package com.brarara.camerasdk;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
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
  private static int thumbSize = 90;
  private static java.lang.Object lock = new java.lang.Object();

  /**
   * Returns 0 when no camera media is found, 1 when a thumbnail was stored in
   * paramArrayOfThumbnail[0], and 2 when the uri is unreadable, memory runs out or a null is hit.
   */
  public static int fetchLatest(ContentResolver paramContentResolver, Thumbnail[] paramArrayOfThumbnail)
  {
    Media localMedia = null;
    Cursor localCursor1 = null;
    try
    {
      Uri localUri1 = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
      Uri localUri2 = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
      // The limit parameter asks the provider for a single row.
      Uri localUri3 = localUri1.buildUpon().appendQueryParameter("limit", "1").build();
				String[] projection1 = { "_id", "orientation", "datetaken", "_data", "mime_type", "width" };
				String[] projection2 = { "_id", "datetaken", "mime_type" };
				
				String selection = "((mime_type='image/jpeg' OR mime_type='image/mpo') AND bucket_id="
						+ CameraStorage.computeCameraDirKey()
						+ ") OR (bucket_id="
						+ CameraStorage.computeCameraDirKey() + ")";
				Log.e("Thumbnail", "DCIM="+CameraStorage.cameraDirectory);
				Log.e("Thumbnail", "selection="+selection);
				
      try {
	      // Ties on datetaken fall back to the higher _id, so the first row is the newest entry.
	      localCursor1 = paramContentResolver.query(localUri3, projection1, selection, null, "datetaken DESC,_id DESC");
	      
        if ((localCursor1 != null) && (localCursor1.moveToFirst())) {
            long id = localCursor1.getLong(0);
            int orientation = localCursor1.getInt(1);
            long datetaken = localCursor1.getLong(2);
            Uri uri = ContentUris.withAppendedId(localUri1, id);
            int mediaType = getMediaType(localCursor1.getString(4));
            localMedia = new Media(id, orientation, datetaken, uri, mediaType, localCursor1.getString(3), localCursor1.getInt(5));

            Log.e("Thumbnail", "selection id="+id);
        }
      } finally {
        if (localCursor1 != null)
          localCursor1.close();
      }
      if (localMedia == null) {
        return 0;
      }
      try {
        Bitmap srcBitmap;
        if (localMedia.mediaType == 2) {
	        try {
			BitmapFactory.Options op = new BitmapFactory.Options();
			op.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(localMedia.filePath, op);
			  // A bounds-only decode first, then a sampled decode aimed at about 96x96, keeps
			  // memory low.
			  int simpleSize = BitmapUtils.calculateInSampleSize(op, 96,96);
	          BitmapFactory.Options opts = new BitmapFactory.Options();
	          opts.inSampleSize = simpleSize;
	          srcBitmap = BitmapFactory.decodeFile(localMedia.filePath, opts);
	      } catch (Exception e) {
	    	  // Kind 1 asks the media store for its own thumbnail when decoding the file fails.
	    	  srcBitmap = MediaStore.Images.Thumbnails.getThumbnail(paramContentResolver, localMedia.mediaId, 1, null);
	      }
        } else
          srcBitmap = MediaStore.Video.Thumbnails.getThumbnail(paramContentResolver, localMedia.mediaId, 1, null);
        if (CameraUtils.isUriReadable(localMedia.uri, paramContentResolver)) {
    	  
    	  // Images wider than 300 px go through create(), which returns null for a null bitmap;
    	  // both paths rotate and border the image. A null srcBitmap throws here and is caught
    	  // below as result 2.
    	  if(srcBitmap.getWidth() > 300){
	        paramArrayOfThumbnail[0] = create(localMedia.uri, srcBitmap, localMedia.orientation);
    	  }else{
		    paramArrayOfThumbnail[0] = new Thumbnail(localMedia.uri, srcBitmap, localMedia.orientation);
    	  }
          return 1;
        }
        return 2;
      } catch (OutOfMemoryError e) {
        return 2;
      }
    } catch (NullPointerException e) {
      return 2;
    }
  }

  /**
   * Codes are -1 for null, 2 for image, 4 for video and 6 for anything else.
   */
  private static int getMediaType(String paramString)
  {
    if (paramString == null)
      return -1;
    if (paramString.startsWith("image/"))
      return 2;
    if (paramString.startsWith("video/"))
      return 4;
    return 6;
  }

  private static Bitmap addBorder(Bitmap paramBitmap)
  {
    Bitmap localBitmap1 = paramBitmap;
    try
    {
      int i = localBitmap1.getWidth();
      int k = localBitmap1.getHeight();
      float l = Math.min(i, k);
      // Integer scale factor relative to the thumbnail size
      float f = (int) l / thumbSize;
      
      Bitmap localBitmap2 = Bitmap.createScaledBitmap(localBitmap1, (int)(i / f), (int)(k * (1.0F / f)), false);
      Canvas localCanvas = null;
      Bitmap localBitmap3 = Bitmap.createBitmap(thumbSize, thumbSize, Bitmap.Config.RGB_565);
      localCanvas = new Canvas(localBitmap3);
      localCanvas.drawColor(-1);

      Paint localPaint = new Paint();
      localPaint.setAntiAlias(true);
      localPaint.setColor(-1);
      RectF localRectF = new RectF(0.0F, 0.0F, thumbSize, thumbSize);
      localCanvas.drawRoundRect( localRectF, 2.0F, 2.0F, localPaint);

      // For a 400x400 source scaled to 100x100, m = 3 and n = 5, so the centred 90x90 source area
      // is drawn into the 86x86 inset, leaving a 2 px white edge.
      int m = (localBitmap2.getHeight() - thumbSize)/2 - 2;
      int n = (localBitmap2.getWidth() - thumbSize)/2;
      localCanvas.drawBitmap(localBitmap2, new Rect(n, m, n+thumbSize, m + thumbSize), new Rect(2, 2, thumbSize - 2, thumbSize - 2), localPaint);
      localBitmap2.recycle();
      localBitmap1.recycle();

      localBitmap1 = localBitmap3;
    } catch (Throwable e) {
		Log.e("Thumbnail", "Failed to addBorder thumbnail", e);
    }
    return localBitmap1;
  }

  private static Bitmap rotate(Bitmap bm, int orientation) {
	  if (orientation != 0) {
	    // We only rotate the thumbnail once even if we get OOM.
	    Matrix m = new Matrix();
	    m.setRotate(orientation, bm.getWidth() * 0.5f, bm.getHeight() * 0.5f);
	    try {
	      Bitmap rotated = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(),
	          bm.getHeight(), m, true);
	      // createBitmap may hand back the same instance, so recycle only a distinct copy.
	      if (rotated != bm) {
	        bm.recycle();
	        bm = rotated;
	      }
	    } catch (Throwable t) {
	      Log.w("Thumbnail", "Failed to rotate thumbnail", t);
	    }
	  }
	  // Every path, rotated or not, ends in addBorder.
	  return addBorder(bm);
	}


  public static Thumbnail create(Uri paramUri, Bitmap bm, int paramInt1)
  {
	  if (bm == null) {
	      Log.i("Thumbnail", "Failed to create thumbnail from null bitmap");
	      return null;
	  }
	  
	  return new Thumbnail(paramUri, bm, paramInt1);
  }

  private Thumbnail(Uri paramUri, Bitmap paramBitmap, int paramInt)
  {
    uri = paramUri;
    // The passed bitmap may be recycled by rotate or addBorder, so callers must not reuse it.
    bitmap = rotate(paramBitmap, paramInt);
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
      StringBuilder localStringBuilder = new StringBuilder().append("Media(id=").append(mediaId).append(", orientation=").append(orientation).append(", dateTaken=").append(dateTaken).append(", uri=").append(uri).append(", mediaType=").append(mediaType).append(")");
      String str = localStringBuilder.toString();
      return str;
    }

    public Media(long paramLong1, int paramInt1, long paramLong2, Uri paramUri, int paramInt2, String paramString, int paramInt3)
    {
      mediaId = paramLong1;
      orientation = paramInt1;
      dateTaken = paramLong2;
      uri = paramUri;
      mediaType = paramInt2;
      filePath = paramString;
	  width = paramInt3;
    }
  }
}
