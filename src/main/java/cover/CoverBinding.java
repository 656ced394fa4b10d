package cover;

import android.view.View;

import com.google.android.material.imageview.ShapeableImageView;
import com.ruralrobo.musicxbass.R;

/** The player screen's cover (cover_image), which ItemActionHandler kind 2 sets. */
public final class CoverBinding {
    public final ShapeableImageView coverImage;

    public CoverBinding(View root) {
        // Null if the root has no cover_image; findViewById does not throw.
        this.coverImage = root.findViewById(R.id.cover_image);
    }
}
