package sjz.zhht.ipark.android.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.github.chrisbanes.photoview.PhotoView;

import sjz.zhht.ipark.android.GlideApp;

/**
 * One picture full screen, zoomable: a web address, or "drawable://<resource id>" for a picture
 * of the app.
 */
public class ImageFragment extends Fragment {

    private static final String DRAWABLE = "drawable://";

    /**
     * Arguments survive the fragment being recreated, unlike a constructor parameter.
     */
    public static ImageFragment newInstance(String imageUrl) {
        ImageFragment fragment = new ImageFragment();
        Bundle args = new Bundle();
        args.putString("imageUrl", imageUrl);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PhotoView photoView = new PhotoView(getActivity());
        String imageUrl = getArguments().getString("imageUrl");
        if (imageUrl != null && imageUrl.startsWith(DRAWABLE)) {
            // The part after the prefix must be a decimal resource id, since Integer.valueOf
            // throws on anything else.
            GlideApp.with(getActivity()).load(Integer.valueOf(imageUrl.substring(DRAWABLE.length()))).into(photoView);
        } else {
            GlideApp.with(getActivity()).load(imageUrl).into(photoView);
        }
        return photoView;
    }
}
