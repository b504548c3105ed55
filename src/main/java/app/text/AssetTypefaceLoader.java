/*
 * Loads typefaces from an AssetManager and turns every creation failure into an IOException, as
 * the TypefaceLoader contract requires.
 */
package app.text;

import android.content.res.AssetManager;
import android.graphics.Typeface;

import java.io.IOException;

public class AssetTypefaceLoader implements TypefaceLoader {

    private final AssetManager assetManager;

    public AssetTypefaceLoader(AssetManager assetManager) {
        this.assetManager = assetManager;
    }

    @Override
    public Typeface load(String path) throws IOException {
        try {
            return Typeface.createFromAsset(assetManager, path);
        } catch (Exception e) {
            throw new IOException(e);
        }
    }
}
