/*
 * Decodes image bytes from an okio Buffer into a mutable Bitmap, decoding into an earlier cached
 * bitmap when possible to avoid a new allocation. Each decode copies the bytes into an internal
 * buffer, read through one long-lived InputStream. A bounds-only pass comes first; the buffer is
 * then cleared and refilled for the full decode. The cached bitmap is used as inBitmap only if it
 * is still alive, mutable and large enough; otherwise it is recycled or dropped. Either way the
 * cache is emptied until cacheBitmap is called again.
 */
package app.player.video;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

import java.io.InputStream;
import java.lang.ref.SoftReference;

public class ReusableBitmapDecoder
{
    BitmapFactory.Options decodeOptions = null;

    /**
     * Soft reference, so the cached bitmap can be reclaimed under memory pressure; set by
     * cacheBitmap and taken by each decode.
     */
    SoftReference<Bitmap> cachedBitmap = null;

    okio.Buffer bufferSource = new okio.Buffer();

    /**
     * Reads from bufferSource, so writing to that buffer makes new bytes available without
     * creating a new stream.
     */
    InputStream inputStream = bufferSource.inputStream();

    private static void prepareOptions(BitmapFactory.Options options, ReusableBitmapDecoder decoder)
    {
        // Mutable output is needed so a decoded bitmap can later pass the isMutable check in
        // getReusableBitmap.
        options.inMutable = true;
        if (decoder != null)
        {
            Bitmap reRecycle = decoder.getReusableBitmap(options);
            if (reRecycle != null)
                options.inBitmap = reRecycle;
        }
    }

    static boolean canReuse(Bitmap currentBitmap, BitmapFactory.Options options)
    {
        if (Build.VERSION.SDK_INT >= 19)
        {
            // from API 19 any bitmap with a large enough allocation can be reused
            int neededByteCount = (options.outWidth / options.inSampleSize)
                    * (options.outHeight / options.inSampleSize)
                    * bytesPerPixel(currentBitmap.getConfig());

            // The size uses the cached bitmap's config; for example, a 1920x1080 image at
            // ARGB_8888 with inSampleSize 1 needs 1920*1080*4 = 8294400 bytes.
            return neededByteCount <= androidx.core.graphics.BitmapCompat.getAllocationByteCount(currentBitmap);
        }
        else
        {
            // Before API 19, reuse requires an exact size match and no subsampling.
            return (currentBitmap.getWidth() == options.outWidth)
                    && (currentBitmap.getHeight() == options.outHeight)
                    && (options.inSampleSize == 1);
        }
    }

    static int bytesPerPixel(Bitmap.Config config)
    {
        if (config == Bitmap.Config.ARGB_8888)
            return 4;
        if (config == Bitmap.Config.RGB_565)
            return 2;
        if (config == Bitmap.Config.ARGB_4444)
            return 2;
        if (config == Bitmap.Config.ALPHA_8);
        // ALPHA_8 and any config not listed above give 1.
        return 1;
    }

    public void cacheBitmap(Bitmap in)
    {
        cachedBitmap = new SoftReference<Bitmap>(in);
    }

    public Bitmap decode(okio.Buffer imageSource)
    {
        // New options each call, so bounds and sample size from a previous image never carry over.
        decodeOptions = new BitmapFactory.Options();
        decodeOptions.inJustDecodeBounds = true;

        try
        {
            // bounds only
            imageSource.copyTo(bufferSource, 0L, imageSource.size());
            // Only outWidth and outHeight are filled; the bounds pass may leave bytes unread,
            // which the clear below discards.
            BitmapFactory.decodeStream(inputStream, null, decodeOptions);
            // Full resolution; canReuse divides by this value, so it must be set before
            // prepareOptions.
            decodeOptions.inSampleSize = 1;
            decodeOptions.inJustDecodeBounds = false;
            // Must follow the bounds pass, because canReuse needs outWidth and outHeight.
            prepareOptions(decodeOptions, this);
            bufferSource.clear();

            // decode
            bufferSource.write(imageSource, imageSource.size());
            Bitmap result = BitmapFactory.decodeStream(inputStream, null, decodeOptions);
            return result;
        }
        finally
        {
            // Runs on failure too, so leftover bytes cannot prefix the next image.
            bufferSource.clear();
        }
    }

    protected Bitmap getReusableBitmap(BitmapFactory.Options options)
    {
        // The soft reference may already have been cleared.
        Bitmap currentBitmap = cachedBitmap != null ? cachedBitmap.get() : null;
        if (currentBitmap != null && currentBitmap.isMutable())
        {
            if (!canReuse(currentBitmap, options))
            {
                // A cached bitmap that is too small is recycled at once, so the caller must no
                // longer be drawing the bitmap it passed to cacheBitmap.
                currentBitmap.recycle();
                currentBitmap = null;
            }
        }
        else
        {
            currentBitmap = null;
        }

        // The cache is one-shot: later decodes reuse nothing until cacheBitmap is called again.
        cachedBitmap = null;

        return currentBitmap;
    }
}
