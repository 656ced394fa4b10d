package binding;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.ruralrobo.musicxbass.R;

/** The equalizer screen's binding under the name most of its listeners use; its views are databinding.EqualizerBinding's. */
public final class EqualizerBinding extends databinding.EqualizerBinding {
    private EqualizerBinding(android.view.View root) {
        super(root);
    }

    public static EqualizerBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        return new EqualizerBinding(inflater.inflate(R.layout.fragment_equalizer, parent, false));
    }
}
