/*
 * One Robolectric test, with native graphics so decoded bitmaps hold real pixels. It opens the
 * home tab and waits for the first novel's cover to be drawn in the colour its URL suffix names.
 * It then checks that ImageLoader's disk cache folder is imageCache under the external cache dir
 * and holds that URL's file.
 */
package com.pelrinia.shucheng;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelrinia.shucheng.bean.NovelEntity;
import com.pelrinia.shucheng.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import static com.pelrinia.shucheng.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Covers come through ImageLoader, cached on disk in the imageCache folder. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageLoaderTest {

    @Test
    public void coverReachesItsRowAndTheDiskCache() throws Exception {
        Screens.startServer();
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ListView lv = ((PullToRefreshListView) ((ViewPager) activity.findViewById(R.id.my_view_pager)).getChildAt(0)
                .findViewById(R.id.lv_home_fragment)).getRefreshableView();
        // More than five items and more than two children mean data rows are both loaded and laid
        // out, so child 2 exists.
        waitFor(() -> lv.getCount() > 5 && lv.getChildCount() > 2);
        // the first novel's row; its cover is drawn in the colour its file name gives
        ImageView cover = (ImageView) lv.getChildAt(2).findViewById(R.id.iv_item_list_home_layout);
        // Position 2 lines up with child 2 only while the list is scrolled to the top.
        String url = ((NovelEntity) lv.getItemAtPosition(2)).getImage();
        assertTrue(url, url.endsWith("-3f51b5.png"));
        waitFor(() -> centre(cover.getDrawable()) == 0xff3f51b5);

        File cache = ImageLoader.getInstance().getDiskCache().getDirectory();
        assertEquals("imageCache", cache.getName());
        assertEquals(activity.getExternalCacheDir(), cache.getParentFile());
        assertTrue(ImageLoader.getInstance().getDiskCache().get(url).isFile());
    }

    /**
     * Samples the middle pixel. Anything other than a bitmap drawable reads as 0, which never
     * equals an opaque colour, so the wait goes on.
     */
    private static int centre(Drawable drawable) {
        if (!(drawable instanceof BitmapDrawable)) {
            return 0;
        }
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }
}
