/*
 * Shows a widget's image full screen on a black background, scaled to fit. newInstance resolves
 * the widget URL to a file path through the content provider and stores that path in the
 * arguments. onCreateView decodes the file into a plain ImageView, and a tap pops the parent
 * fragment manager's back stack.
 */
package images;

import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.raltalor.purple.storytellingengine.android.EngineConfig;
import com.raltalor.purple.storytellingengine.android.widget.image.ImageWidget;

/**
 * Shows the image of an image widget over the whole screen; a tap closes it.
 */
public class FullscreenImageFragment extends Fragment {

    private static final String ARG_PATH = "path";

    public static FullscreenImageFragment newInstance(final EngineConfig config, final ImageWidget widget) {
        final Bundle args = new Bundle();
        // The path is resolved once, at creation, so only this string has to survive in the
        // arguments when the fragment is recreated.
        args.putString(ARG_PATH, config.getContentProvider().resolvePath(widget.getUrl()));
        final FullscreenImageFragment fragment = new FullscreenImageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container,
            @Nullable final Bundle savedInstanceState) {
        final ImageView imageView = new ImageView(inflater.getContext());
        imageView.setBackgroundColor(Color.BLACK);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Decodes at full size with no options; if decodeFile returns null, the view shows only
        // the black background.
        imageView.setImageBitmap(BitmapFactory.decodeFile(requireArguments().getString(ARG_PATH)));
        // popBackStack is asynchronous, so the fragment is removed once the pending transaction
        // runs.
        imageView.setOnClickListener(v -> getParentFragmentManager().popBackStack());
        return imageView;
    }
}
