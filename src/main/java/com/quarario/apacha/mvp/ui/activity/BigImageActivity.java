/*
 * Shows a list of image URLs, passed in the launching intent, as full-screen zoomable pages in a
 * swipeable pager, starting at a given index. initParameter reads the index and the URL list from
 * the intent. initView then builds a SectionsPagerAdapter over that list, so initParameter must
 * run first. The adapter makes one PlaceholderFragment per URL. Each fragment loads its image with
 * Glide into a PhotoView, shows a progress bar until the load ends either way, and closes the
 * screen when the photo is tapped. The fragment also forwards its lifecycle and visibility changes
 * to VdsAgent.
 */
package com.quarario.apacha.mvp.ui.activity;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.quarario.apacha.R;
import com.quarario.apacha.annotion.ActivityFragmentInject;
import com.quarario.apacha.base.BaseAppActivity;
import com.quarario.apacha.util.Constance;
import com.quarario.apacha.widget.HackyViewPage;

import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 类描述：viewpager加载图片
 */
@ActivityFragmentInject(
        contentViewId = R.layout.activity_bigimage,
        toolbarTitle = R.string.image)
public class BigImageActivity extends BaseAppActivity {


    /**
     * Filled from R.id.pager when the view binding runs, and set back to null by unbind.
     */
    @BindView(R.id.pager)
    HackyViewPage mViewPager;
    private SectionsPagerAdapter mSectionsPagerAdapter;
    /**
     * Index of the page to open first, taken from the IMAGE_INDEX extra; it is 0 when the extra is
     * absent.
     */
    private int count;
    /**
     * Image URLs from the IMAGE_URL extra; the pager has one page per entry, in list order.
     */
    private List<String> photos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void initParameter() {
        count = getIntent().getIntExtra(Constance.IMAGE_INDEX, 0);
        photos = getIntent().getStringArrayListExtra(Constance.IMAGE_URL);

    }

    @Override
    public void initView() {
        // The adapter reads photos whenever it is asked for pages, so the list must be set before
        // this call.
        mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mSectionsPagerAdapter);
        // Opens on the requested page; for example, index 2 with five URLs shows the third image
        // first.
        mViewPager.setCurrentItem(count);

    }

    @Override
    protected void finishActivity() {
        // The toolbar's finish action behaves the same as the back key.
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    @Override
    public void loadData() {

    }

    /**
     * A placeholder fragment containing a simple view.
     */
    @Instrumented
    public static class PlaceholderFragment extends Fragment {
        private ProgressBar loading;
        /**
         * Adds zoom and tap handling to the PhotoView; a new one is created on each onCreateView.
         */
        private PhotoViewAttacher mAttacher;
        /**
         * The fragment argument holding the image URL.
         */
        private static final String ARG_IMAGE_URL = "section_number";

        /**
         * Puts the URL in the fragment's arguments rather than in a field, so the FragmentManager
         * can give it back when it recreates the fragment.
         */
        public static PlaceholderFragment newInstance(String url) {
            PlaceholderFragment fragment = new PlaceholderFragment();
            Bundle args = new Bundle();
            args.putString(ARG_IMAGE_URL, url);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public void onAttach(Context context) {
            super.onAttach(context);
        }

        @Override
        public void onDetach() {
            super.onDetach();
        }

        @Override
        public void onDestroyView() {
            super.onDestroyView();
        }

        /**
         * The framework recreates fragments through a public no-argument constructor; use
         * newInstance so that the URL is supplied.
         */
        public PlaceholderFragment() {
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.fragment_tabbed, container, false);
            PhotoView imageView = (PhotoView) rootView.findViewById(R.id.photoView);
            loading = (ProgressBar) rootView.findViewById(R.id.loadImage);
            mAttacher = new PhotoViewAttacher(imageView);
            // The spinner is shown before the load starts, and the Glide listener hides it on both
            // success and failure.
            loading.setVisibility(View.VISIBLE);
            mAttacher.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
                @Override
                public void onPhotoTap(View view, float x, float y) {
                    // On Lollipop and later the normal back path closes the activity. Older
                    // versions finish directly and play the hyperspace_in and scale_small
                    // animations instead.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        getActivity().onBackPressed();
                    } else {
                        getActivity().finish();
                    getActivity().overridePendingTransition(R.anim.hyperspace_in, R.anim.scale_small);
                    }
                }

                @Override
                public void onOutsidePhotoTap() {

                }
            });
            // Loads a thumbnail at a tenth of full size first, then the full image; if the load
            // fails, Glide shows R.mipmap.order_01.
            Glide.with(this)
                    .load(getArguments().getString(ARG_IMAGE_URL))
                    .thumbnail(0.1f)
                    .error(R.mipmap.order_01)
                    .listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                            loading.setVisibility(View.GONE);

                            // Returning false lets Glide still apply the error drawable to the
                            // view.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            loading.setVisibility(View.GONE);
                            // Returning false lets Glide put the loaded drawable into the
                            // PhotoView as usual.
                            return false;
                        }

                    })
                    .into(imageView);


            return rootView;
        }

        @Override
        public void onHiddenChanged(boolean hidden) {
            super.onHiddenChanged(hidden);
            VdsAgent.onFragmentHiddenChanged(this, hidden);
        }

        @Override
        public void onPause() {
            super.onPause();
            VdsAgent.onFragmentPause(this);
        }

        @Override
        public void onResume() {
            super.onResume();
            VdsAgent.onFragmentResume(this);
        }

        @Override
        public void setUserVisibleHint(boolean isVisibleToUser) {
            super.setUserVisibleHint(isVisibleToUser);
            // ViewPager calls this as pages become current or stop being current, so VdsAgent
            // learns which image page is on screen.
            VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
        }
    }

    /**
     * A {@link FragmentPagerAdapter} that returns a fragment corresponding to
     * one of the sections/tabs/pages.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {

            // FragmentPagerAdapter keeps the fragments it has created, so this runs only when no
            // fragment exists yet for the position.
            return PlaceholderFragment.newInstance(photos.get(position));
        }

        @Override
        public int getCount() {
            // One page per URL, so the page count follows the list from the intent.
            return photos.size();
        }
    }
}
