/*
 * Stand-in for the 2D game engine, which no registry serves: a texture made from a drawable. Only
 * the image's size is read, so a missing image fails here; nothing is uploaded.
 */
package com.wiyun.engine.opengl;

import android.graphics.BitmapFactory;

import com.wiyun.engine.BaseObject;
import com.wiyun.engine.nodes.Director;

import java.io.IOException;
import java.io.InputStream;

public class Texture2D extends BaseObject {
	private float width, height;

	public static Texture2D make(int resId) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		try (InputStream in = Director.getInstance().getContext().getResources().openRawResource(resId)) {
			BitmapFactory.decodeStream(in, null, opts);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
		Texture2D t = new Texture2D();
		t.width = opts.outWidth;
		t.height = opts.outHeight;
		return t;
	}

	public float getWidth() {
		return width;
	}

	public float getHeight() {
		return height;
	}
}
