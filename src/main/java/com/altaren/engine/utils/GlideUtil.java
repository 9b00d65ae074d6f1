/*
 * Supplies a Glide bitmap transformation that crops images to a circle, or to a rounded rectangle
 * when a radius is set, plus a shared RequestOptions built around it with a default avatar as
 * placeholder and error image. Glide calls transform, which masks the source by first drawing the
 * shape and then drawing the bitmap over it in SRC_IN mode.
 */
package com.altaren.engine.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

import com.altaren.engine.R;

import java.security.MessageDigest;

/**
 * 圆形和圆角矩形
 */
public class GlideUtil {
	/**
	 * Built once by getOptions and then shared by all callers.
	 */
	private static com.bumptech.glide.request.RequestOptions options;

	public static class RoundedTransform extends com.bumptech.glide.load.resource.bitmap.BitmapTransformation {
		/**
		 * 0F selects the circle; nothing in this class changes it, so the circle branch is the one
		 * taken.
		 */
		private float radius = 0F;

		public RoundedTransform(Context context) {
			super();
		}

		private Bitmap roundBitmap(com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool pool, Bitmap source) {
			if (source == null) {
				return null;
			}
			Bitmap result = null;
			if (result == null) {
				// The circle uses the centred square of the source; the rounded rectangle uses the full source.
				int w = radius != 0F ? source.getWidth() : Math.min(source.getWidth(), source.getHeight());
				int h = radius != 0F ? source.getHeight() : Math.min(source.getWidth(), source.getHeight());
				// If this returns null, a new bitmap of the output size is created instead.
				result = pool.get(w, h, Bitmap.Config.ARGB_8888);
				if (result == null) {
					result = Bitmap.createBitmap(w, h,
							Bitmap.Config.ARGB_8888);
				}
				Canvas canvas = new Canvas(result);
				PaintFlagsDrawFilter mRemoveAliasDrawFilter = new PaintFlagsDrawFilter(0,
						Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
				canvas.setDrawFilter(mRemoveAliasDrawFilter);
				Paint paint = new Paint();
				Rect rect = new Rect(0, 0, w, h);
				RectF rectf = new RectF(rect);
				paint.setAntiAlias(true);
				if (radius != 0F) {
					canvas.drawRoundRect(rectf, radius, radius, paint);
				} else {// 圆心处理
					int s = Math.min(source.getWidth(), source.getHeight());
					// Offsets that centre the square: a 200x100 source gives s=100, x=50, y=0.
					int x = (source.getWidth() - s) / 2;
					int y = (source.getHeight() - s) / 2;
					canvas.drawCircle(s / 2f, s / 2f, s / 2f, paint);
					// The crop has to happen before drawBitmap, because the source rectangle is
					// (0,0,s,s); drawing the uncropped 200x100 source would take its left square
					// instead of the centre.
					source = Bitmap.createBitmap(source, x, y, s, s);
				}
				// SRC_IN keeps source pixels only where the shape was drawn, leaving the rest
				// transparent.
				paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
				canvas.drawBitmap(source, rect, rectf, paint);
			}
			return result;
		}

		@Override
		protected Bitmap transform(com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool pool, Bitmap toTransform, int outWidth,
				int outHeight) {
			// outWidth and outHeight are ignored; the result has the source's size, or its centred square for the circle.
			return roundBitmap(pool, toTransform);
		}

		@Override
		public void updateDiskCacheKey(MessageDigest digest) {
		}
	}

	public static com.bumptech.glide.load.resource.bitmap.BitmapTransformation getTransformation(Context context) {
		return new RoundedTransform(context);
	}

	public static com.bumptech.glide.request.RequestOptions getOptions(Context context) {
		// Later calls return the cached options whatever context they pass.
		if (options == null) {
			options = com.bumptech.glide.request.RequestOptions.bitmapTransform(getTransformation(context))
					.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.AUTOMATIC)
					.placeholder(R.drawable.default_avatar).error(R.drawable.default_avatar).dontAnimate();
		}
		return options;
	}
}
